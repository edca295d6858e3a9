/*
 * Supplies the view and helper parts of an image viewer built on BaseSkimImageActivity: a title
 * bar whose back button closes the screen, the status-bar settings, and a save flow. A long press
 * opens a yes/no dialog, and confirming it snapshots what the viewPager is showing. The snapshot
 * is encoded as JPEG, written through BitmapUtil, and the new file is passed to scanDirAsync so
 * the album refreshes.
 */
package com.cyritia.yunqi_t.communal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melravex.communal.library.module.SkimImage.BaseSkimImageActivity;
import com.melravex.communal.library.util.BitmapUtil;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.util.ToastUtil;
import com.melravex.communal.library.widget.Dialogs.CustomSimpleDialog;
import com.melravex.communal.library.widget.Dialogs.DialogBtnCallback;
import com.cyritia.yunqi_t.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 这里完成View的实现和一些工具方法的实现，
 */

public class SkimImageActivity extends BaseSkimImageActivity implements View.OnClickListener {

    public static final String IAMGE_PATH = "IAMGE_PATH";
    public static final String POSITION = "POSITION";

    @Override
    public View getTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.base_common_title_bar, null);

        ((TextView) view.findViewById(R.id.commen_bar_title)).setText("图片");
        view.findViewById(R.id.commen_bar_back).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public int getStatusBarHeight() {
        return AppLoader.getStateBarHeight();
    }

    @Override
    public int getStatusBarColor() {
        int color = Color.parseColor("#ff378DDA");
        return color;
    }

    @Override
    public void onLongClick() {
        showDownDialog();
    }

    /**
     * Only the yes button leads to a save; the cancel callback is left empty, so declining just
     * closes the dialog.
     */
    private void showDownDialog() {
        CustomSimpleDialog dialog = new CustomSimpleDialog(SkimImageActivity.this,
                "保存图片", "是否保存该图片到手机中?", "是", "否",
                false, new DialogBtnCallback() {

                    @Override
                    public void handleSubmit(Object obj) {
                        downImgToSdcard();
                    }

                    @Override
                    public void handleCancel() {

                    }
                });
        dialog.show();
    }

    /**
     * 保存图片到Sdcard
     */
    private void downImgToSdcard() {
        // With no pager there is nothing to capture, so the method returns without any message.
        if (viewPager != null) {
            // 获取ViewPage里图片的ImageView的绘图缓存
            viewPager.setDrawingCacheEnabled(true);
            // The cache holds the pager as rendered on screen, so the saved image is the current
            // page's pixels, not the source file.
            Bitmap bitmap = viewPager.getDrawingCache();
            if (bitmap == null) {
                ToastUtil.showCustomMessage(this, "保存失败");
                return;
            }
            // Copies the bitmap first, because disabling the drawing cache below destroys the
            // cache bitmap.
            bitmap = Bitmap.createBitmap(bitmap);
            // 把bitmap转换成字节流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the JPEG maximum, and the whole encoded image is held in memory
            // before writing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            viewPager.setDrawingCacheEnabled(false);
            // 将字节流转存到sd卡上
            File file = BitmapUtil.writeToSDCard(baos.toByteArray());
            // A null file means the write failed, and it is reported with the same toast as a
            // missing cache.
            if (file != null) {
                ToastUtil.showCustomMessage(this, "成功保存到"
                        + Constants.QD_PERSONAL_DIR + "目录中");
                // 刷新相册
                scanDirAsync(file);
            } else {
                ToastUtil.showCustomMessage(this, "保存失败");
            }
        }
    }

}
