/*
 * Runs a QR or barcode scanner that returns the decoded text to the calling screen. A ZXing
 * CaptureFragment reads codes from the camera into analyzeCallback, and the title bar's right
 * button lets the user pick an image from PhotoChooseActivity, which is decoded in
 * onActivityResult. Both paths end in sendResult, which sets RESULT_OK with the text and closes
 * the screen. A failed camera decode shows a toast and closes the screen. A failed image decode
 * shows a toast and leaves the screen open. onClick switches the torch, and an intent extra
 * decides whether the manual input row is shown.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.melravex.communal.library.util.ToastUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.communal.PhotoChooseActivity;
import com.cyritia.yunqi_t.databinding.ActivityQrCodeScanBinding;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;

public class CustomQRCodeScanAct extends BaseActivity<ActivityQrCodeScanBinding> implements View.OnClickListener {

    /**
     * Read in resetBtns; the rlInput row is shown only when the caller passes true, and a missing
     * extra counts as false.
     */
    public static final String INTENT_KEY_CAN_INPUT = "INTENT_KEY_CAN_INPUT";//是否能手动输入
    public static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";
    /**
     * Request code passed to startActivityForResult for the picker and matched in
     * onActivityResult.
     */
    private static final int GO_2_CHOSE_PICTURE = 0;
    private static final int GO_2_INPUT = 1;
    /**
     * Holds the first path the picker returned, which is the image handed to
     * CodeUtils.analyzeBitmap.
     */
    private String mImagePath;
    private boolean mCanInput;
    /**
     * Torch state, false at start, flipped on each tv_light_on click.
     */
    private boolean mLight;

    /**
     * Receives camera scan results. Success hands the text to sendResult. Failure closes the
     * screen without calling setResult, so the caller gets RESULT_CANCELED.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtil.i(TAG, "解析二维码,条形码," + "结果:" + result);
            sendResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            ToastHelper.showCustomMessage("解析失败!");
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before resetBtns and the fragment transaction, because both
        // need its views, including the fl_my_container host.
        setContentView(R.layout.activity_qr_code_scan);
        setTitleText(getString(R.string.qr_code));
        resetBtns();
        CaptureFragment captureFragment = new CaptureFragment();
        // The custom my_camera layout is put into the fragment's arguments before the fragment is
        // attached.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        mViewBind.setClick(this);
    }

    private void resetBtns() {
        getRightTextView().setVisibility(View.VISIBLE);
        getRightTextView().setText(getString(R.string.photo_album));
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(CustomQRCodeScanAct.this, PhotoChooseActivity.class);
                // Only urls.get(0) is read when the picker returns, so any further paths would be
                // ignored.
                mIntent.putExtra("SURPLUS_COUNT", 1);
                startActivityForResult(mIntent, GO_2_CHOSE_PICTURE);
            }
        });
        mCanInput = getIntent().getBooleanExtra(INTENT_KEY_CAN_INPUT, false);
        mViewBind.rlInput.setVisibility(mCanInput ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tv_light_on:
                // Flip first, then apply the new value to the torch and to the button's selected
                // state; the first click goes from false to true and turns the light on.
                mLight = !mLight;
                CodeUtils.isLightEnable(mLight);
                mViewBind.tvLightOn.setSelected(mLight);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GO_2_CHOSE_PICTURE:
                if (resultCode == RESULT_OK) {
                    try {
                        // With no extras the method returns quietly, with no toast, and the screen
                        // stays open.
                        Bundle extras = data.getExtras();
                        if (extras == null) {
                            return;
                        }
                        ArrayList<String> urls = data.getStringArrayListExtra("images");
                        // A null or empty list also does nothing, so cancelling inside the picker
                        // leaves the scanner running.
                        if (urls != null && urls.size() != 0) {
                           mImagePath = urls.get(0);
                            // The loading view stays up until decoding ends, and each callback
                            // dismisses it.
                            mLoadingView.showLoading();
                            CodeUtils.analyzeBitmap(mImagePath, new CodeUtils.AnalyzeCallback() {
                                @Override
                                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                    mLoadingView.dismiss();
                                    LogUtil.i(TAG, "解析二维码,条形码," + "结果:" + result);
                                    sendResult(result);
                                }

                                @Override
                                public void onAnalyzeFailed() {
                                    mLoadingView.dismiss();
                                    // Unlike the camera path, the screen is not closed here, so
                                    // the user can pick another image or scan again.
                                    ToastUtil.showCustomMessage(AppLoader.getInstance(), "解析失败!");
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showCustomMessage(AppLoader.getInstance(), "解析失败!");
                    }

                }
                break;
        }
    }

    /**
     * Packs result_type 1 and result_string into the result, then finishes. Both decode paths
     * leave the screen here.
     */
    private void sendResult(String result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 1);
        bundle.putString("result_string", result);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
