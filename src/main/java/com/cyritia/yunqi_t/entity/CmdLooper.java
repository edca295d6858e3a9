/*
 * Carries what a poll of a sent command needs: which command to ask about, how long to wait
 * between asks, and how many times to ask.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 指令下发后的轮询参数: 指令id, 轮询间隔(秒), 轮询次数
 */
public class CmdLooper implements Serializable {
    private static final long serialVersionUID = 1L;

    private long cmdId;// 指令id
    /**
     * The interval is in seconds, so a millisecond timer needs it multiplied by 1000; for example,
     * 3 becomes 3000.
     */
    private long interval;// 轮询间隔 单位s
    private int count;// 轮询次数

    public long getCmdId() {
        return cmdId;
    }

    public void setCmdId(long cmdId) {
        this.cmdId = cmdId;
    }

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
