/*
 * Serializable record of one saved track: its name and its creation time, each with a plain getter
 * and setter.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 轨迹记录
 */
public class TraceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String trackName;// 轨迹名称
    private long createTime;// 时间

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
