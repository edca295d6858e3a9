/*
 * Adds a bike to the account in two network steps. A QR scan yields an id string, getBikeInfo
 * looks up and displays that bike, and bind sends the looked-up id to link it. mBikeDetailsInfo
 * carries the state between the steps: it is set only after a successful lookup, and the bind
 * button is enabled only at that point. A cancelled or empty scan resets the layout to the scan
 * prompt.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityAddBikeBinding;
import com.cyritia.yunqi_t.entity.BikeDetailInfo;
import com.cyritia.yunqi_t.global_manager.ActiveHandler;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.text.MessageFormat;

import rx.Observable;
import rx.Observer;

/**
 * 功能：添加车辆
 */
public class AddBikeAct extends BaseActivity<ActivityAddBikeBinding> implements View.OnClickListener {

    /**
     * Request code used to match the scanner's result in onActivityResult.
     */
    private final static int ADD_BIKE = 0;

    /**
     * Details from the last successful lookup. bind() reads the id from them, so they must be
     * non-null before bind runs.
     */
    private BikeDetailInfo mBikeDetailsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bike);
        setTitleText(getString(R.string.add_bike));
        mViewBind.setClick(this);
        // Binding stays disabled until a lookup succeeds.
        mViewBind.tvBind.setEnabled(false);
        // Opens the scanner automatically 200 ms after creation, so the user lands straight in
        // scanning. The scan row starts the same request again.
        mViewBind.tvBind.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AddBikeAct.this, CustomQRCodeScanAct.class);
                startActivityForResult(intent, ADD_BIKE);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_go_to_scan:
                Intent intent = new Intent(AddBikeAct.this, CustomQRCodeScanAct.class);
                startActivityForResult(intent, ADD_BIKE);
                break;
            case R.id.tv_bind:
                // Without looked-up details there is no id to bind, so the tap does nothing.
                if (mBikeDetailsInfo != null)
                    bind();
                break;
        }
    }

    private void bind() {//绑定车辆

        // The loading view shown here is dismissed in both onError and onNext.
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                if (info.isSuccess()) {
                    ToastHelper.showCustomMessage(getString(R.string.toast_success));
                    // After success the button is disabled so the same bike cannot be bound again
                    // from this screen. The activation status is then queried.
                    mViewBind.tvBind.setEnabled(false);
                    new ActiveHandler(AddBikeAct.this).queryActivateStatus();//获取激活状态
                } else {
                    ToastHelper.showCustomMessage(info.getMessage());
                }
            }
        };
        // The client key and access token come from the shared ClientKeyProvider. The bike id
        // comes from the looked-up details, not from the raw scan string.
        Observable<LinkLinkNetInfo> observable = mApi.bind(ClientKeyProvider.getInstance().getClientKey()
                , ClientKeyProvider.getInstance().getAccessToken(), mBikeDetailsInfo.getBylId());
        executeTaskAutoRetry(observable, observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_BIKE) {
            if (resultCode == RESULT_OK && (data != null)) {
                //获取字符串
                String result = data.getStringExtra("result_string");
                LogUtil.i(TAG, "获取字符串,结果:" + result);
                // A null or empty string falls to scanFailed, as does a cancelled scan or missing
                // data.
                if (!TextUtils.isEmpty(result)) {
                    getBikeInfo(result);
                } else {
                    scanFailed();
                }
            } else {
                scanFailed();
            }
        }
    }

    private void getBikeInfo(String bll_id) {
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
                ToastHelper.showCustomMessage(getString(R.string.toast_error));
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                mLoadingView.dismiss();
                if (info.isSuccess()) {
                    // The data payload is parsed into BikeDetailInfo. If parsing gives null, the
                    // loading view is still closed, but the screen stays unchanged and no message
                    // is shown.
                    BikeDetailInfo bikeDetailsInfo = Json.fromJson(info
                            .getData(), BikeDetailInfo.class);
                    if (bikeDetailsInfo != null) {
                        mBikeDetailsInfo = bikeDetailsInfo;
                        // Switches from the scan prompt to the bike panel and enables binding.
                        mViewBind.tvBind.setEnabled(true);
                        mViewBind.rlGoToScan.setVisibility(View.INVISIBLE);
                        mViewBind.rlBikeData.setVisibility(View.VISIBLE);
                        // format_name receives the name and the model as its two arguments;
                        // format_device_id receives the id.
                        String name = MessageFormat.format(getString(R.string.format_name),
                                bikeDetailsInfo.getBylName(), bikeDetailsInfo.getBylModel());
                        mViewBind.tvModel.setText(name);
                        String id = MessageFormat.format(getString(R.string.format_device_id),
                                bikeDetailsInfo.getBylId());
                        mViewBind.tvId.setText(id);
                    }
                } else {
                    ToastHelper.showCustomMessage(info.getMessage());
                }
            }
        };
        // The scanned string is sent as the id for the lookup.
        Observable<LinkLinkNetInfo> observable = mApi.getBikeInfo(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider
                .getInstance().getAccessToken(), bll_id);
        executeTaskAutoRetry(observable, observer);
    }

    private void scanFailed() {
        // Disables binding and shows the scan prompt again. Earlier details stay in
        // mBikeDetailsInfo, but a disabled button delivers no clicks, so bind cannot run.
        mViewBind.tvBind.setEnabled(false);
        mViewBind.rlGoToScan.setVisibility(View.VISIBLE);
        mViewBind.rlBikeData.setVisibility(View.INVISIBLE);
        ToastHelper.showCustomMessage(getString(R.string.hint_go_to_scan));
    }

}
