/*
 * Lets the user pick a region of an image and saves that region as a file. onCreate reads
 * circleCrop, aspectX and aspectY from the intent, decodes the image at the intent's data with
 * downsampling, and shows it in a CropView under the title. CropView keeps one matrix from bitmap
 * pixels to view coordinates. fitToFrame sets it, drags and pinches change it, keepFrameCovered
 * corrects it after each change, and crop inverts it to find the pixels under the frame.
 * onSaveClicked, called by the subclass, writes that region to the cache directory and reports the
 * path.
 */
package com.melravex.communal.library.module.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.melravex.communal.library.module.BaseTitleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image of the intent's data: the user moves and zooms the image under a frame of the
 * "aspectX":"aspectY" ratio (a circle when "circleCrop" is "true"); onSaveClicked cuts out the
 * framed part, saves it (PNG for a circle, else JPEG) and hands its path to onChooseCompleted.
 */
public abstract class BaseCropActivity extends BaseTitleActivity {
    /**
     * Upper bound on the decoded image's longest side, reached by repeated halving in decode.
     */
    private static final int MAX_DECODE_SIZE = 2048;
    /**
     * Width cap of the cropped result; its height follows the aspect.
     */
    private static final int MAX_OUTPUT_SIZE = 800;

    private CropView mCropView;
    private boolean mCircle;

    protected abstract void onChooseCompleted(String path);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a string extra equal to "true" selects a circle.
        mCircle = "true".equals(getIntent().getStringExtra("circleCrop"));
        int aspectX = getIntent().getIntExtra("aspectX", 1);
        int aspectY = getIntent().getIntExtra("aspectY", 1);
        // A missing side defaults to 1. A circle or a non-positive side forces 1:1, and sides of
        // 16 and 9 give about 1.78.
        float aspect = mCircle || aspectX <= 0 || aspectY <= 0 ? 1f : (float) aspectX / aspectY;
        mCropView = new CropView(this, aspect, mCircle);
        mCropView.setBackgroundColor(Color.BLACK);
        // A null bitmap leaves only the frame drawn and ignores touches. crop then returns null,
        // so saving does nothing.
        mCropView.setBitmap(decode(getIntent().getData()));
        setContentWithTitle(mCropView);
    }

    /**
     * The image at uri, scaled down by powers of two to at most MAX_DECODE_SIZE a side; null when
     * it can't be read.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's size, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample until the longest side divided by it fits. A 5000×3000 image goes
            // 1, 2, 4 and decodes to about 1250×750. An unreadable image leaves the sizes at -1,
            // so the loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cuts out the framed part of the image, saves it and hands its path to onChooseCompleted.
     */
    protected void onSaveClicked() {
        Bitmap cropped = mCropView.crop();
        if (cropped == null) {
            return;
        }
        // The timestamp gives each save its own file, and the extension matches the format chosen
        // below.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + (mCircle ? ".png" : ".jpg"));
        try {
            OutputStream out = new FileOutputStream(file);
            // PNG keeps the transparent corners of a circle crop; JPEG, which has no alpha, is
            // used for rectangles at quality 90.
            cropped.compress(mCircle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after the file was written without an exception.
        onChooseCompleted(file.getAbsolutePath());
    }

    /**
     * The image under a fixed frame in the middle; one finger moves it, two fingers zoom it, and
     * it always covers the frame.
     */
    private static class CropView extends View {
        private final float aspect;
        private final boolean circle;
        /**
         * Maps bitmap pixels to view coordinates. Every pan, zoom and correction is post-applied
         * to it.
         */
        private final Matrix matrix = new Matrix();
        /**
         * The crop frame in view coordinates, set on each size change and empty until the first
         * layout.
         */
        private final RectF frame = new RectF();
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final ScaleGestureDetector scaleDetector;
        private Bitmap bitmap;
        /**
         * Last single-finger point. lastX is NaN after a finger is added or lifted, so the next
         * move only re-anchors.
         */
        private float lastX, lastY;

        CropView(Context context, float aspect, boolean circle) {
            super(context);
            this.aspect = aspect;
            this.circle = circle;
            // Translucent black laid over everything outside the frame.
            maskPaint.setColor(0x99000000);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            // A 2 dp border, converted to pixels.
            borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Zooms about the fingers' midpoint; keepFrameCovered then undoes any zoom-out
                    // that would expose the frame.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    invalidate();
                    return true;
                }
            });
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Before the first layout the frame is empty and fitToFrame does nothing;
            // onSizeChanged fits the image once the size is known.
            fitToFrame();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The frame takes 80% of the width, or less when 80% of the height limits it. On
            // 1080×1600 with aspect 1 it is 864×864; with 16:9 it is 864×486, centred.
            float frameWidth = Math.min(w * 0.8f, h * 0.8f * aspect);
            float frameHeight = frameWidth / aspect;
            frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
            fitToFrame();
        }

        /**
         * Scales the image to just cover the frame, centred on it.
         */
        private void fitToFrame() {
            if (bitmap == null || frame.isEmpty()) {
                return;
            }
            // The larger ratio makes the image cover the frame and overflow on the other side. A
            // 2000×1000 image in an 864×864 frame gets 0.864 and becomes 1728×864.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        private RectF imageBounds() {
            RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(bounds);
            return bounds;
        }

        /**
         * Zooms the image back up and moves it so that no part of the frame is left uncovered.
         */
        private void keepFrameCovered() {
            RectF bounds = imageBounds();
            // A scale above 1 means the image is now smaller than the frame on some side; scaling
            // about the frame's centre restores full cover.
            float scale = Math.max(frame.width() / bounds.width(), frame.height() / bounds.height());
            if (scale > 1f) {
                matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
                bounds = imageBounds();
            }
            float dx = 0, dy = 0;
            // Once the image is at least as large as the frame, at most one edge per axis can fall
            // inside it, so one shift per axis closes the gap.
            if (bounds.left > frame.left) {
                dx = frame.left - bounds.left;
            } else if (bounds.right < frame.right) {
                dx = frame.right - bounds.right;
            }
            if (bounds.top > frame.top) {
                dy = frame.top - bounds.top;
            } else if (bounds.bottom < frame.bottom) {
                dy = frame.bottom - bounds.bottom;
            }
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            // The scale detector sees every event, so pinch zooms run alongside the pan handling
            // below.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A change in finger count would make the next move jump from another finger's
                    // point, so the anchor is dropped.
                    lastX = Float.NaN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pans only with one finger and no pinch under way.
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        if (!Float.isNaN(lastX)) {
                            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                            keepFrameCovered();
                            invalidate();
                        }
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    break;
            }
            // Consuming every event keeps the rest of the gesture coming to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            }
            Path outside = new Path();
            if (circle) {
                outside.addCircle(frame.centerX(), frame.centerY(), frame.width() / 2, Path.Direction.CW);
            } else {
                outside.addRect(frame, Path.Direction.CW);
            }
            // Inverse filling paints everything outside the circle or rectangle, leaving the frame
            // clear.
            outside.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(outside, maskPaint);
            if (circle) {
                canvas.drawCircle(frame.centerX(), frame.centerY(), frame.width() / 2, borderPaint);
            } else {
                canvas.drawRect(frame, borderPaint);
            }
        }

        /**
         * The framed part of the image, at most MAX_OUTPUT_SIZE wide; for a circle, the parts
         * outside it are transparent.
         */
        Bitmap crop() {
            if (bitmap == null || frame.isEmpty()) {
                return null;
            }
            // Inverting the view matrix maps the frame back to bitmap pixels, which are then
            // clamped to the bitmap's edges.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF source = new RectF(frame);
            inverse.mapRect(source);
            Rect src = new Rect(Math.max(0, Math.round(source.left)), Math.max(0, Math.round(source.top)),
                    Math.min(bitmap.getWidth(), Math.round(source.right)), Math.min(bitmap.getHeight(), Math.round(source.bottom)));
            if (src.isEmpty()) {
                return null;
            }
            // A 1000-pixel-wide source becomes 800 wide and 450 tall at 16:9, while a 500-wide
            // source stays 500 wide. The height comes from the aspect and is at least 1.
            int width = Math.min(src.width(), MAX_OUTPUT_SIZE);
            int height = Math.max(1, Math.round(width / aspect));
            Bitmap cut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            RectF dst = new RectF(0, 0, width, height);
            if (!circle) {
                // drawBitmap scales the source rectangle to fill the whole output.
                canvas.drawBitmap(bitmap, src, dst, bitmapPaint);
                return cut;
            }
            // For a circle, the shader maps the source onto the output and only the inscribed
            // circle is painted. The new ARGB_8888 bitmap starts transparent, so the corners stay
            // clear.
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.setRectToRect(new RectF(src), dst, Matrix.ScaleToFit.FILL);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(shader);
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
            return cut;
        }
    }
}
