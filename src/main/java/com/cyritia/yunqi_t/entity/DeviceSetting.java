/*
 * Serializable set of four int device options (autoDefense, isAlarm, sensitive and speedAlarm),
 * each read and written through a plain getter and setter.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/***
 * 云启设备信息
 *
 */
public class DeviceSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All four are ints that default to 0 when unset; no range is enforced, so any int value is
     * stored as given, including negatives.
     */
    private int autoDefense;
    private int isAlarm;
    private int sensitive;
    private int speedAlarm;

    public int getSensitive() {
        return sensitive;
    }
    public int getSpeedAlarm() {
        return speedAlarm;
    }
    public void setSpeedAlarm(int speedAlarm) {
        this.speedAlarm = speedAlarm;
    }
    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public int getAutoDefense() {
        return autoDefense;
    }

    public void setAutoDefense(int autoDefense) {
        this.autoDefense = autoDefense;
    }

    public int getIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(int isAlarm) {
        this.isAlarm = isAlarm;
    }
}
