/*
 * Defines the contract between the alarm-settings view and its presenter: the presenter loads
 * settings and pushes alarm and sound state back to the view.
 */
package com.cyritia.yunqi_t.ui.mvp.alarmSetting;

import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.entity.DeviceSetting;

public interface AlarmContract {

    interface View {
        void showAlarmStatus(com.cyritia.yunqi_t.entity.DeviceSetting data);

        void showSoundStatus(int status);

        void showToast(String msg);

        BaseActivity getMainActivity();
    }


    interface Presenter {
        void getSetting(boolean isLoadingShow);
    }
}
