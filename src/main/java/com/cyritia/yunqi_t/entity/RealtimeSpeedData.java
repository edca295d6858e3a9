/*
 * Holds the live figures of one ride: the GPS points so far, the current speed, the distance, the
 * duration and the average speed. Each field has a plain getter and setter, and no figure is
 * computed from another here.
 */
package com.cyritia.yunqi_t.entity;

import java.util.ArrayList;

/**
 * 实时测速数据: 本次骑行的gps点, 实时速度(km/h), 里程(km), 时长(s), 平均速度(km/h)
 */
public class RealtimeSpeedData {

    /**
     * Starts as an empty list, so the getter returns null only after setmLatLngs(null). The getter
     * hands out the live list, so adding to it changes this object.
     */
    private ArrayList<Gps> mLatLngs = new ArrayList<>();// 骑行gps点
    private float realtimeSpeed;// 实时速度
    private float mile;// 里程
    private long time;// 时长
    /**
     * Not derived from mile and time in this class; whoever sets the other fields sets this one
     * too.
     */
    private float averageSpeed;// 平均速度

    public ArrayList<Gps> getmLatLngs() {
        return mLatLngs;
    }

    public void setmLatLngs(ArrayList<Gps> mLatLngs) {
        this.mLatLngs = mLatLngs;
    }

    public float getRealtimeSpeed() {
        return realtimeSpeed;
    }

    public void setRealtimeSpeed(float realtimeSpeed) {
        this.realtimeSpeed = realtimeSpeed;
    }

    public float getMile() {
        return mile;
    }

    public void setMile(float mile) {
        this.mile = mile;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }
}
