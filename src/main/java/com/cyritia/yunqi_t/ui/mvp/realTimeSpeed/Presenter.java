/*
 * Ties the speed screen's data to a server-side GPS log. init requests a new log and starts the
 * model, whose updates come back through showRealtimeSpeedData, where the data is shown and its
 * newest point uploaded. destory closes the log with the final distance and time, then stops the
 * model. The log id arrives asynchronously, so any update that comes before it, or after a failed
 * start, is shown but neither uploaded nor closed.
 */
package com.cyritia.yunqi_t.ui.mvp.realTimeSpeed;

import android.text.TextUtils;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.entity.Gps;
import com.cyritia.yunqi_t.entity.RealtimeSpeedData;
import com.cyritia.yunqi_t.global_manager.BikeInfoManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class Presenter implements RealtimeSpeedContract.Presenter {

    private RealtimeSpeedContract.View mView;
    private RealtimeSpeedContract.Model mModel;

    /**
     * Log id returned by the start call; it stays empty if that call fails, which disables uploads
     * and closing.
     */
    private String mGpsId;
    /**
     * Latest data from the model; it stays null until the first successful fix.
     */
    private RealtimeSpeedData mRealtimeSpeedData;

    public Presenter(RealtimeSpeedContract.View view) {
        mView = view;
        mModel = new Model(mView.getMainActivity(), this);
    }

    @Override
    public void init() {
        // The start request goes out before tracking begins, but its reply is asynchronous, so
        // early fixes may still miss the id.
        startGpsLogTask();
        mModel.init();
    }

    private void startGpsLogTask() {
        Observer<LinkLinkNetInfo> observer = new Observer<LinkLinkNetInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.getMainActivity().getmLoadingView().dismiss();
            }

            @Override
            public void onNext(LinkLinkNetInfo info) {
                try {
                    if (info.isSuccess()) {
                        // The response data is read as a string and kept as the id.
                        mGpsId = info.getData().getAsString();
                    } else {
                        // On failure the loading view is dismissed and the server message is
                        // shown; the id stays unset.
                        mView.getMainActivity().getmLoadingView().dismiss();
                        mView.showToast(info.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mModel.startGpsLog(BikeInfoManager.getInstance().getmBikeInfo().getImei(), observer);
    }

    private void endGpsLogTask() {
        // 还没有收到定位数据时没有可提交的里程
        if (TextUtils.isEmpty(mGpsId) || mRealtimeSpeedData == null) {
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
            public void onNext(LinkLinkNetInfo info) {
                try {
                    info.isSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Map<String, Object> params = new HashMap<>();
        // Distance is converted from kilometres to metres, e.g. 0.25 becomes 250.
        params.put("mile", mRealtimeSpeedData.getMile()*1000f);
        // Elapsed time in seconds, as counted by the model's timer.
        params.put("time", mRealtimeSpeedData.getTime());
        params.put("realId", mGpsId);
        mModel.endGpsLog(params, observer);
    }

    private void inputGpsLogTask(RealtimeSpeedData realtimeSpeedData) {
        if (TextUtils.isEmpty(mGpsId)) {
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
            public void onNext(LinkLinkNetInfo info) {
                try {
                    info.isSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The list is never empty here because the model adds a point before calling
        // showRealtimeSpeedData.
        Gps gps = realtimeSpeedData.getmLatLngs().get(realtimeSpeedData.getmLatLngs().size() - 1);
        Map<String, Object> params = new HashMap<>();
        params.put("gpsTime", gps.getGpsTime());
        params.put("lat", gps.getLat());
        params.put("lng", gps.getLng());
        params.put("realId", mGpsId);
        params.put("speed", gps.getSpeed());
        mModel.inputGpsLog(params, observer);
    }

    @Override
    public void destory() {
        // The log is closed before the model stops, using the values from the last update.
        endGpsLogTask();
        mModel.destory();
    }

    @Override
    public void showRealtimeSpeedData(RealtimeSpeedData realtimeSpeedData) {
        mRealtimeSpeedData = realtimeSpeedData;
        mView.showRealtimeSpeedData(realtimeSpeedData);
        inputGpsLogTask(realtimeSpeedData);
    }

    @Override
    public void showDuration(long duration) {
        mView.showDuration(duration);
    }
}
