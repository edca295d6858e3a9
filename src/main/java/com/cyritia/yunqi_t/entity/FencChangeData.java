/*
 * Polling parameters returned after a fence change: the seconds between polls and the number of
 * polls. It is the same pair as the command poll bean, but without a command id.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 围栏修改后的轮询参数
 */
public class FencChangeData implements Serializable {
    private static final long serialVersionUID = 1L;

    private long interval;// 轮询间隔 单位s
    private int count;// 轮询次数

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
