/*
 * Declares the three roles of the real-time speed screen. The view supplies the hosting activity
 * and displays results. The presenter builds the model with that activity and receives its data
 * and duration callbacks. The model runs location tracking and the log requests, reporting back
 * only through the presenter.
 */
package com.cyritia.yunqi_t.ui.mvp.realTimeSpeed;

import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.entity.RealtimeSpeedData;

import java.util.Map;

import rx.Observer;

public interface RealtimeSpeedContract {
    /**
     * Each log call delivers its server reply to the supplied observer.
     */
    interface Model {
        void init();

        void destory();

        void startGpsLog(String imei, Observer<LinkLinkNetInfo> observer);

        void endGpsLog(Map<String, Object> params, Observer<LinkLinkNetInfo> observer);

        void inputGpsLog(Map<String, Object> params, Observer<LinkLinkNetInfo> observer);
    }

    interface View {
        BaseActivity getMainActivity();
        void showToast(String msg);
        void showRealtimeSpeedData(RealtimeSpeedData realtimeSpeedData);
        void showDuration(long duration);
    }

    interface Presenter {
        void init();

        void destory();

        void showRealtimeSpeedData(RealtimeSpeedData realtimeSpeedData);

        void showDuration(long duration);
    }
}
