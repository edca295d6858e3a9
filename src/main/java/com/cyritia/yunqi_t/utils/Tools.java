/*
 * Static UI helpers: loading images through Glide or a library BitmapUtil, showing distances and
 * scores on views, parsing a fault string into DeviceErrorCode items, copying a picked image file
 * to a name that does not clash, and testing text for blank or "null". parseErrorCode uses isNull
 * to skip empty input and empty items. resetPath logs copy failures through ExceptionUtil and then
 * returns the path it was given.
 */
package com.cyritia.yunqi_t.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyritia.yunqi_t.entity.DeviceErrorCode;
import com.melravex.communal.library.util.BitmapUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Tools {

    /**
     * 加载网络(或本地)图片
     */
    public static void loadPic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载本地图片, 同一路径的文件可能被替换, 所以不缓存
     */
    public static void loadLoalPic(Context context, String path, ImageView imageView) {
        // With both the memory and disk caches skipped, every call reads the file again.
        Glide.with(context).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * 加载头像, size 为显示大小(dp), 加载中和失败时显示 placeholder
     */
    public static void loadHeadPublicUrl(Context context, String url, ImageView imageView, int size, int placeholder) {
        BitmapUtil.loadHead(context, url, placeholder, placeholder, size, imageView);
    }

    public static void loadHeadUrl(Context context, String url, ImageView imageView, int size) {
        BitmapUtil.loadHead(context, url, 0, 0, size, imageView);
    }

    /**
     * 距离(米): 不足 1000 显示 "xm", 否则 "x.xxkm"
     */
    public static void setDistance(TextView textView, int distance) {
        if (distance >= 1000) {
            // "#0.##" keeps at most two decimals and drops trailing zeros: 1234 gives "1.23km",
            // 1500 gives "1.5km" and 2000 gives "2km".
            textView.setText(DecimalUtil.getDecimal(distance / 1000.0, "#0.##") + "km");
        } else {
            textView.setText(distance + "m");
        }
    }

    /**
     * 体检分数按分段着色: 80 分以上蓝色, 60 分以上橙色, 其余红色
     */
    public static void setScore(Context context, TextView textView, ImageView imageView, int score) {
        int color;
        // The bands are 80 and up, 60 to 79, and below 60. The same colour is given to the text
        // and to the icon tint.
        if (score >= 80) {
            color = Color.parseColor("#0090ff");
        } else if (score >= 60) {
            color = Color.parseColor("#ff9900");
        } else {
            color = Color.parseColor("#ff3300");
        }
        textView.setTextColor(color);
        imageView.setColorFilter(color);
    }

    /**
     * 解析体检故障: 多条以 ";" 分隔, 每条为 "故障码:描述"(描述可省略)
     */
    public static ArrayList<DeviceErrorCode> parseErrorCode(String checkFault) {
        ArrayList<DeviceErrorCode> list = new ArrayList<>();
        if (isNull(checkFault)) {
            return list;
        }
        // Example: "E01:brake;;E02" gives two items: E01 with message "brake", and E02 with an
        // empty message. The empty piece between them is skipped.
        for (String item : checkFault.split(";")) {
            if (isNull(item)) {
                continue;
            }
            // Only the first colon splits the item, so "E1:a:b" keeps "a:b" as its message.
            int index = item.indexOf(':');
            DeviceErrorCode errorCode = new DeviceErrorCode();
            errorCode.setErrorCode((index < 0 ? item : item.substring(0, index)).trim());
            errorCode.setMessage(index < 0 ? "" : item.substring(index + 1).trim());
            list.add(errorCode);
        }
        return list;
    }

    /**
     * 新选的图片与已选图片路径相同时复制一份, 返回不与已选图片重复的路径(复制失败时返回原路径)
     */
    public static String resetPath(ArrayList<String> pathsBefore, String path) {
        // A path that is not in the list, or a null list, is returned as it is, without touching
        // any file.
        if (pathsBefore == null || !pathsBefore.contains(path)) {
            return path;
        }
        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        File target;
        int i = 1;
        // Tries base_1.ext, base_2.ext and so on in the source's folder until a name neither
        // exists on disk nor is already in the list; e.g. /p/a.jpg first tries /p/a_1.jpg. A name
        // without a dot gets no extension.
        do {
            target = new File(source.getParentFile(), base + "_" + i++ + ext);
        } while (target.exists() || pathsBefore.contains(target.getPath()));
        try {
            InputStream in = new FileInputStream(source);
            OutputStream out;
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                // If the output cannot be opened, the input is closed before the exception is
                // rethrown to the outer catch.
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Both streams are closed whether or not the copy finished. A failure on close
                // also reaches the catch below.
                in.close();
                out.close();
            }
            return target.getPath();
        } catch (IOException e) {
            ExceptionUtil.record(e);
            // On any IO failure the caller gets back the original path, the one that clashes.
            return path;
        }
    }

    /**
     * null, 空白或 "null" 都算空
     */
    public static boolean isNull(String text) {
        // Examples: null, "", "  " and " NULL " all count as empty; "0" does not.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || "null".equalsIgnoreCase(text.trim());
    }
}
