/*
 * Request body for an evidence report. It links a claim id to one photo and the place it was
 * taken, with latitude and longitude as separate doubles.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * Description: 取证上报请求实体类
 */
public class EvidenceReportBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String clmId;// 保险理赔ID
    /**
     * The photo is a String, so it holds whatever reference or encoding the caller supplies.
     */
    private String locImg;// 取证照片
    /**
     * Latitude and longitude default to 0.0 when unset, and that value is sent as a real
     * coordinate.
     */
    private double locLat;// 纬度
    private double locLng;// 经度

    public String getClmId() {
        return clmId;
    }

    public void setClmId(String clmId) {
        this.clmId = clmId;
    }

    public String getLocImg() {
        return locImg;
    }

    public void setLocImg(String locImg) {
        this.locImg = locImg;
    }

    public double getLocLat() {
        return locLat;
    }

    public void setLocLat(double locLat) {
        this.locLat = locLat;
    }

    public double getLocLng() {
        return locLng;
    }

    public void setLocLng(double locLng) {
        this.locLng = locLng;
    }
}
