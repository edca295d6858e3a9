/*
 * Serializable claim record combining an amount, status and clmSTime, the alarm receipt and time,
 * a rejection message, a location image with its update time, a remark, restTime and an imei. Time
 * values come in mixed forms: clmSTime and restTime are longs, while almTime and locationUTime are
 * strings, so callers convert each separately.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and any
 * field change alters it.
 */
public class CompensateInfo implements Serializable {

    /**
     * The amount is a double, so 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3; exact money
     * arithmetic needs conversion first.
     */
    private double clmMoney;
    private int clmStatus;// 理赔状态
    private long clmSTime;
    private String almReceipt;
    private String clmId;
    private String rejectMsg;
    private String almTime;
    private String locImg;
    private String locationUTime;
    private String remark;
    /**
     * restTime is a long whose unit this class does not fix, and it reads 0 until set.
     */
    private long restTime;
    /**
     * Unlike the other string fields, imei starts as an empty string rather than null, so getImei
     * returns non-null until setImei(null) is called.
     */
    private String imei="";

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    public String getClmId() {
        return clmId;
    }

    public void setClmId(String clmId) {
        this.clmId = clmId;
    }

    public int getClmStatus() {
        return clmStatus;
    }

    public void setClmStatus(int clmStatus) {
        this.clmStatus = clmStatus;
    }

    public long getClmSTime() {
        return clmSTime;
    }

    public void setClmSTime(long clmSTime) {
        this.clmSTime = clmSTime;
    }

    public String getRejectMsg() {
        return rejectMsg;
    }

    public void setRejectMsg(String rejectMsg) {
        this.rejectMsg = rejectMsg;
    }

    public String getAlmReceipt() {
        return almReceipt;
    }

    public void setAlmReceipt(String almReceipt) {
        this.almReceipt = almReceipt;
    }

    public String getAlmTime() {
        return almTime;
    }

    public void setAlmTime(String almTime) {
        this.almTime = almTime;
    }

    public String getLocImg() {
        return locImg;
    }

    public void setLocImg(String locImg) {
        this.locImg = locImg;
    }

    public String getLocationUTime() {
        return locationUTime;
    }

    public void setLocationUTime(String locationUTime) {
        this.locationUTime = locationUTime;
    }

    public double getClmMoney() {
        return clmMoney;
    }

    public void setClmMoney(double clmMoney) {
        this.clmMoney = clmMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getRestTime() {
        return restTime;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }
}
