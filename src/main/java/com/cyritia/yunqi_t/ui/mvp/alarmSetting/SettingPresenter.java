/*
 * Loads two settings for the selected bike as separate requests and sends each result to the view.
 * The first is the account-level alarm sound flag and the second is the device alarm setting for
 * the bike's IMEI. Each successful result is cached in shared preferences before the view is
 * updated. The requests are started one after another without waiting, so either may finish first.
 * Each observer dismisses the loading view on its own result or error, so the loading view can
 * close before the other request returns.
 */
package com.cyritia.yunqi_t.ui.mvp.alarmSetting;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.SharedPreferencesUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.communal.AppLoader;
import com.cyritia.yunqi_t.entity.DeviceSetting;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;
import com.cyritia.yunqi_t.global_manager.ClientKeyProvider;
import com.cyritia.yunqi_t.green_dao.DBHelper;
import com.cyritia.yunqi_t.utils.Json;
import com.cyritia.yunqi_t.utils.ToastHelper;

import rx.Observable;
import rx.Observer;

public class SettingPresenter implements AlarmContract.Presenter {
    private AlarmContract.View mView;
    private BaseActivity mBaseActivity;

    public SettingPresenter(AlarmContract.View view) {
        mView = view;
        // The activity is taken from the view once, here, and reused for the API, loading view and
        // strings on every later call.
        mBaseActivity = mView.getMainActivity();
    }

    @Override
    public void getSetting(boolean isLoadingShow) {
        // With no bike selected, nothing is requested and the loading view is not shown.
        if (BikeInfoManager.getInstance().getmBikeInfo() == null) return;
        if (isLoadingShow)
            mBaseActivity.getmLoadingView().showLoading();
        Observable<LinkLinkNetInfo> alarmSound = mBaseActivity.getmApi().getAlarmSound(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken());
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mBaseActivity.getmLoadingView().dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mBaseActivity.getmLoadingView().dismiss();
                if (linkLinkNetInfo.isSuccess()) {
                    // The data is read as a single integer, and 1 means sound on; a non-integer
                    // payload throws here.
                    int status = linkLinkNetInfo.getData().getAsInt();
                    if (DBHelper.getInstance(AppLoader.getInstance()).getLoggedUser() != null) {
                        // The sound flag is stored per logged-in account name and is skipped when
                        // no user is logged in, but the view is still updated.
                        SharedPreferencesUtil.getInstance(AppLoader.getInstance()).setAlarmSound(DBHelper.getInstance(AppLoader.getInstance()).getLoggedUser().getAccAcount(), status == 1);
                    }
                    mView.showSoundStatus(status);
                } else {
                    ToastHelper.showCustomMessage(mBaseActivity.getString(R.string.toast_error));
                }
            }
        };
        mBaseActivity.executeTaskAutoRetry(alarmSound, observer);
        final String imei = BikeInfoManager.getInstance().getmBikeInfo().getImei();
        Observable<LinkLinkNetInfo> status = mBaseActivity.getmApi()
                .getDeviceStatus(ClientKeyProvider.getInstance().getClientKey(), ClientKeyProvider.getInstance().getAccessToken(),
                        imei);
        final Observer<LinkLinkNetInfo> alarmSettingObserver = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mBaseActivity.getmLoadingView().dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
                mBaseActivity.getmLoadingView().dismiss();
                if (linkLinkNetInfo.isSuccess()) {
                    com.cyritia.yunqi_t.entity.DeviceSetting setting = Json.fromJson(linkLinkNetInfo.getData(), com.cyritia.yunqi_t.entity.DeviceSetting.class);
                    // The alarm flag is cached under the IMEI of the bike the request was made
                    // for.
                    SharedPreferencesUtil.getInstance(AppLoader.getInstance()).setDeviceAlarm(imei, setting.getIsAlarm() == 1);
                    // The view receives the full parsed DeviceSetting, not just the alarm flag
                    // that was cached.
                    mView.showAlarmStatus(setting);
                } else {
                    ToastHelper.showCustomMessage(mBaseActivity.getString(R.string.toast_error));
                }
            }
        };
        mBaseActivity.executeTaskAutoRetry(status, alarmSettingObserver);
    }
}
