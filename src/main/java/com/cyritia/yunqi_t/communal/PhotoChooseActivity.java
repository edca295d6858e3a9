/*
 * Fills in a photo-album picker built on BasePhoneChooseActivity: the title bar, the status-bar
 * settings and the result sent back when selection ends. The chosen paths are added to the
 * launching intent under INTENT_KEY_IMAGES and returned with RESULT_OK.
 */
package com.cyritia.yunqi_t.communal;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melravex.communal.library.module.PhotoChoose.BasePhoneChooseActivity;
import com.cyritia.yunqi_t.R;

import java.util.ArrayList;

public class PhotoChooseActivity extends BasePhoneChooseActivity implements View.OnClickListener {

    public static final String INTENT_KEY_IMAGES = "images";

    @Override
    public void onChooseCompleted(ArrayList<String> selectImgs) {
        // Reuses the launching intent, so any extras the caller passed come back alongside the
        // path list.
        Intent intent = getIntent();
        intent.putExtra(INTENT_KEY_IMAGES,selectImgs);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public View getTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.base_common_title_bar, null);

        ((TextView) view.findViewById(R.id.commen_bar_title)).setText(R.string.photo_album);

        TextView tvRight = (TextView) view.findViewById(R.id.commen_bar_tv_right);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.cancel_);
        tvRight.setOnClickListener(this);

        view.findViewById(R.id.commen_bar_back).setOnClickListener(this);

        return view;
    }

    /**
     * Both the right-hand cancel text and the back button route here, so no id check is needed;
     * finishing without setResult gives the caller RESULT_CANCELED.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public int getStatusBarHeight() {
        return AppLoader.getStateBarHeight();
    }

    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#ff378DDA");
    }
}
