/*
 * Serializable latest inspection result: a long checkTime, an int checkScore and a checkFault
 * string, each with a plain getter and setter.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/***
 * 车辆最新检查结果
 *
 */
public class LatestInspection implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * checkTime is a long whose unit and epoch this class does not fix, and it reads 0 until set.
     */
    private long checkTime;
    private int checkScore;
    private String checkFault;

    public String getCheckFault() {
        return checkFault;
    }

    public void setCheckFault(String checkFault) {
        this.checkFault = checkFault;
    }

    public int getCheckScore() {
        return checkScore;
    }

    public void setCheckScore(int checkScore) {
        this.checkScore = checkScore;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

}
