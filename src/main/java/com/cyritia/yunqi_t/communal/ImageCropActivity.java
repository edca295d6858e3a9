/*
 * Supplies the screen-specific parts of a crop screen built on BaseCropActivity: a title bar with
 * a save text button and a back button, the status-bar height and colour, and the result sent back
 * once cropping yields a file path. The path goes into an intent with action "inline-data" under
 * INTENT_KEY_CROPED_IMAGE_PATH, returned with RESULT_OK.
 */
package com.cyritia.yunqi_t.communal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melravex.communal.library.module.ImageCrop.BaseCropActivity;
import com.cyritia.yunqi_t.R;

public class ImageCropActivity extends BaseCropActivity implements View.OnClickListener {

    public static final String INTENT_KEY_CROPED_IMAGE_PATH = "data-src";


    @Override
    protected View getTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.base_common_title_bar, null);
        ((TextView) view.findViewById(R.id.commen_bar_title)).setText(R.string.iamge_crop);
        TextView tvRight = (TextView) view.findViewById(R.id.commen_bar_tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.crop_save);
        tvRight.setOnClickListener(this);
        view.findViewById(R.id.commen_bar_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The right-hand text shows the save label, so it hands off to the inherited
            // onSaveClicked; back finishes without setting any result.
            case R.id.commen_bar_tv_right:
                onSaveClicked();
                break;
            case R.id.commen_bar_back:
                finish();
                break;
            default:
                break;
        }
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
    protected void onChooseCompleted(String path) {

        // Wrapping the path in a Bundle puts it in the same extras the caller reads with
        // getStringExtra and the key above.
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_CROPED_IMAGE_PATH, path);
        setResult(
                RESULT_OK,
                new Intent().setAction("inline-data").putExtras(bundle)
        );
        // Picks the slide-in-left and slide-out-right animation for leaving this screen.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

}
