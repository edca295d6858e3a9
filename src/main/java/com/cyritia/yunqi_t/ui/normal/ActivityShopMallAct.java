/*
 * Shows a shop menu screen in which each entry opens WebViewActivity with a page title and address
 * passed as extras. There are three shops, and two view ids map to each one, so tapping either the
 * row or its label opens the same page.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityShopMallBinding;

/**
 * 功能：商城
 */
public class ActivityShopMallAct extends BaseActivity<ActivityShopMallBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_mall);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.shop_mall_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_jd:
            case R.id.tv_songji:
                // WebViewActivity receives the title under intent_key_title and the page address
                // under intent_key_url. The title comes from string resources.
                startActivity(
                        new Intent(this, WebViewActivity.class)
                                .putExtra("intent_key_title", getString(R.string.shop_mall_jin_dong))
                                .putExtra("intent_key_url", "https://store-one.example/")
                );
                // Applies the slide-in-from-right, slide-out-to-left transition to this launch.
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
            case R.id.rl_sn:
            case R.id.tv_songji_sn:
                // Opens the second shop the same way, but no transition override follows this
                // launch.
                startActivity(
                        new Intent(this, WebViewActivity.class)
                                .putExtra("intent_key_title", getString(R.string.shop_mall_su_ning))
                                .putExtra("intent_key_url", "https://store-two.example/")
                );
                break;
            case R.id.rl_tm:
            case R.id.tv_tianmao:
                startActivity(
                        new Intent(this, WebViewActivity.class)
                                .putExtra("intent_key_title", getString(R.string.shop_mall_tian_mao))
                                .putExtra("intent_key_url", "https://store-three.example/")
                );
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                break;
        }
    }
}
