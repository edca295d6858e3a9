/*
 * Holds three string fields for an alarm report, each with a plain getter and setter, and
 * implements Serializable so instances can pass through Java serialization.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * Description: 报警上报请求实体类
 */

public class AlarmReportBean implements Serializable {
    /**
     * Fixed serial version keeps serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    //    接口回执
    private String almReceipt;
    //    报警时间
    private String almTime;
    //    保险理赔ID
    private String clmId;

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

    public String getClmId() {
        return clmId;
    }

    public void setClmId(String clmId) {
        this.clmId = clmId;
    }
}
