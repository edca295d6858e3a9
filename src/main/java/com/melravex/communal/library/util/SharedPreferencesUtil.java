/*
 * Process-wide singleton over one private preference file. It gives typed get and put helpers,
 * plus per-account or per-imei keys built by prefixing a fixed name. Writes go through apply, so
 * they change memory at once and reach disk in the background.
 */
package com.melravex.communal.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String NAME = "app_preferences";
    private static SharedPreferencesUtil instance;
    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context) {
        // The application context is used, so the singleton holds on to no Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot create two instances; only the context of the first call
     * is used.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putSessionId(String sessionId) {
        putString("SESSION_ID", sessionId);
    }

    /**
     * 报警灵敏度(显示文字), 按账号或 imei 保存
     */
    public void setAlarmSensivity(String key, String sensivity) {
        // The key is a fixed prefix plus the given key, so each account or imei gets its own
        // entry.
        putString("ALARM_SENSIVITY_" + key, sensivity);
    }

    /**
     * 报警声音开关, 按账号保存
     */
    public void setAlarmSound(String account, boolean on) {
        mPreferences.edit().putBoolean("ALARM_SOUND_" + account, on).apply();
    }

    /**
     * 车辆报警开关, 按 imei 保存
     */
    public void setDeviceAlarm(String imei, boolean on) {
        mPreferences.edit().putBoolean("DEVICE_ALARM_" + imei, on).apply();
    }
}
