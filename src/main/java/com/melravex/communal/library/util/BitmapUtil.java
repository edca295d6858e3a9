/*
 * Image helpers that set drawable bounds, compress JPEGs to a size limit, save bytes under the
 * external storage root, build thumbnails and load avatars with Glide. The helpers do not depend
 * on each other.
 */
package com.melravex.communal.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 取资源图片并设好边界, 供 setCompoundDrawables 使用
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Without bounds, a drawable passed to setCompoundDrawables is drawn at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 存储根目录
     */
    public static String getSDcard() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 逐步降低 JPEG 质量, 直到不超过 maxBytes(最低质量 10)
     */
    public static byte[] compressBmpToBytes(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down from 100 by 10 to a floor of 10, which is at most nine
        // recompressions. If quality 10 is still too large, those bytes are returned, so the
        // result can exceed maxBytes.
        while (baos.size() > maxBytes && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 写入 Constants.QD_PERSONAL_DIR 目录下的新 jpg 文件, 失败返回 null
     */
    public static File writeToSDCard(byte[] data) {
        try {
            File dir = new File(getSDcard(), Constants.QD_PERSONAL_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closed in finally so a failed write still releases the stream. The IOException
                // then reaches the outer catch, which returns null.
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缩小到 width x height 以内(保持比例)的 JPEG 数据
     */
    public static ByteArrayOutputStream getThumbData(String path, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the dimensions without allocating pixels. Non-positive sizes
        // mean the file is missing or is not an image.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new FileNotFoundException(path);
        }
        int sampleSize = 1;
        // Doubles sampleSize while halving again still leaves both sides at or above the target.
        // For 4000x3000 toward 500x500, 2000x1500 and 1000x750 pass but 500x375 fails, so 4 is
        // used.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // Scale never exceeds 1, so small images are not enlarged. In the example above, 1000x750
        // gives min(0.5, 0.667) = 0.5, which yields 500x375; each side is at least 1 pixel.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos;
    }

    /**
     * 加载头像, size 为显示大小(dp); placeholder/error 为 0 时不显示
     */
    public static void loadHead(Context context, String path, int placeholder, int error, int size, ImageView imageView) {
        int px = DensityUtil.dp2px(context, size);
        // Width and height both equal the dp size in pixels, and centerCrop fills that square.
        Glide.with(context).load(path).placeholder(placeholder).error(error).override(px, px).centerCrop().into(imageView);
    }
}
