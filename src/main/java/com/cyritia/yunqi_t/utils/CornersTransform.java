/*
 * Glide transformation that scales the source bitmap until it covers the requested size, centres
 * it, and draws it into a bitmap of exactly that size with rounded corners. The radius is given in
 * dp and turned into pixels once, in the constructor. The radius is also part of the cache id, so
 * different radii are cached apart.
 */
package com.cyritia.yunqi_t.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide圆角变换: centre-crops the picture to the target size and rounds its corners (radius in dp).
 */
public class CornersTransform extends BitmapTransformation {

    private float radius;

    public CornersTransform(Context context, int radius) {
        super(context);
        // Converted from dp to pixels with the screen density; e.g. 8 dp at density 2.0 gives 16
        // px.
        this.radius = context.getResources().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = outWidth;
        int height = outHeight;
        // Uses a bitmap from Glide's pool when one of this size and config is free; otherwise it
        // creates a new one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Scale so that the picture covers the whole target, then centre it.
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        // Example: a 200×100 source into 100×100 gives scale max(0.5, 1.0) = 1.0, dx = (100 − 200)
        // / 2 = −50 and dy = 0. The left and right 50 px are cut off.
        float dx = (width - toTransform.getWidth() * scale) / 2f;
        float dy = (height - toTransform.getHeight() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        // The picture already fills the whole rect at the cover scale, so CLAMP only affects edge
        // pixels.
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Adding the radius means that two instances with different radii do not share cached
        // results.
        return getClass().getName() + radius;
    }
}
