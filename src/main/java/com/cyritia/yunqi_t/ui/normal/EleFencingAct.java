/*
 * Shows and switches the electronic fence of the current bike. onCreate fetches the fence scope
 * into tvScope and the on/off status into the switch label, and each request uses the client key,
 * access token and bike IMEI. Tapping the switch calls fencingUpdate. When the server replies with
 * FencChangeData, queryFencingStatus is polled count times, every interval seconds, behind a
 * loading dialog, so the label can catch up with the change. Each request method returns without
 * calling the API when BikeInfoManager has no bike.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.JsonUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityFencingBinding;
import com.cyritia.yunqi_t.entity.EleFencingInfo;
import com.cyritia.yunqi_t.entity.FencChangeData;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EleFencingAct extends BaseActivity<ActivityFencingBinding> implements View.OnClickListener {


    /**
     * Last status code from the server. It is written only by queryFencingStatus's onNext, and 0
     * selects the ele_fencing_on label text.
     */
    private int mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fencing);
        mViewBind.setClick(this);
        setTitleText(getString(R.string.ele_fencing));
        // Both queries start together, and neither waits for the other's reply.
        try {
            queryFencingInfo();
            queryFencingStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void queryFencingInfo() {
        // With no bike selected, no request is made, and the scope text keeps whatever the layout
        // set.
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
            return;
        }
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        // Appending "" makes the scope a string before formatting. If getScope is
                        // numeric, MessageFormat would otherwise format it for the locale, for
                        // example 1500 as 1,500.
                        EleFencingInfo eleFencingInfo = Json.fromJson(linkLinkNetInfo.getData(), EleFencingInfo.class);
                        mViewBind.tvScope.setText(MessageFormat.format(getString(R.string.ele_fencing_scope_format), eleFencingInfo.getScope()+""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executeTaskAutoRetry(mApi.queryFencingInfo(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),
                BikeInfoManager.getInstance().getmBikeInfo().getImei()), observer);
    }

    private void queryFencingStatus() {
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
            return;
        }
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        // getAsInt throws if the data is null or not a single number. The catch
                        // below swallows it, and the label keeps its old text.
                        mStatus = linkLinkNetInfo.getData().getAsInt();
                        // A status of 0 shows ele_fencing_on, and any other value shows
                        // ele_fencing_off.
                        mViewBind.tvFencingSwitch.setText(mStatus == 0 ? getString(R.string.ele_fencing_on) : getString(R.string.ele_fencing_off));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executeTaskAutoRetry(mApi.queryFencingStatus(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),
                BikeInfoManager.getInstance().getmBikeInfo().getImei()), observer);
    }

    private void fencingUpdate() {
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) {
            return;
        }
        // Shown before the request and dismissed in both onError and onNext, so the dialog does
        // not hang after a reply.
        mLoadingView.showLoading();
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                // Dismissing here matters for polling: the first tick then finds the dialog hidden
                // and reopens it with the status-query message.
                mLoadingView.dismiss();
                try {
                    if (linkLinkNetInfo.isSuccess()) {
                        ToastHelper.showCustomMessage(getString(R.string.toast_success));
                        JsonElement data = linkLinkNetInfo.getData();
                        // Without data the success toast is the only effect, and no status polling
                        // starts.
                        if (data != null) {
                            FencChangeData fencChangeData = JsonUtil.fromJson(data, FencChangeData.class);
                            // interval(0, n) fires at once and then every n seconds, and
                            // take(count) stops after count ticks. With interval 3 and count 5,
                            // status is queried at 0, 3, 6, 9 and 12 seconds, then onCompleted
                            // closes the dialog. With count 0 it completes at once and makes no
                            // query.
                            getmSubscriptions().add(Observable.interval(0, fencChangeData.getInterval(), TimeUnit.SECONDS)
                                    .take(fencChangeData.getCount())
                                    .observeOn(Schedulers.io())
                                    .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                        @Override
                                        public void onCompleted() {
                                            System.out.println();
                                            // observeOn(Schedulers.io()) delivers these callbacks
                                            // off the main thread, so each dialog call is posted
                                            // back with runOnUiThread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mLoadingView.dismiss();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mLoadingView.dismiss();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            System.out.println();
                                            // Only the first tick, or one after the dialog was
                                            // closed elsewhere, reopens it; later ticks leave it
                                            // showing.
                                            if (!mLoadingView.isShowing()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mLoadingView.showLoading("正在查询电子围栏状态");
                                                    }
                                                });
                                            }
                                            // Each tick requests a fresh status, and that reply
                                            // updates mStatus and the switch label.
                                            queryFencingStatus();
                                        }
                                    }));
                        }
                    } else {
                        // A rejected update shows the server's message and starts no polling.
                        ToastHelper.showCustomMessage(linkLinkNetInfo.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executeTaskAutoRetry(mApi.fencingUpdate(ClientKeyProvider.getInstance().getClientKey(),
                ClientKeyProvider.getInstance().getAccessToken(),
                BikeInfoManager.getInstance().getmBikeInfo().getImei()), observer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fencing_switch:
                // With no bike selected the tap does nothing, and no loading dialog appears.
                if (BikeInfoManager.getInstance().getmBikeInfo() == null){
                    return;
                }
                fencingUpdate();
                break;
        }
    }
}
