/*
 * Serializable summary holding plcId, plcImg, plcName, an int status and a statusDesc text, with
 * plain accessors.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class MyInsurance implements Serializable {
    private static final long serialVersionUID = 1L;

    private String plcId;
    private String plcImg;
    private String plcName;
    /**
     * status and statusDesc are set independently; nothing here keeps the text in step with the
     * number.
     */
    private int status;
    private String statusDesc;

    public String getPlcId() {
        return plcId;
    }

    public void setPlcId(String plcId) {
        this.plcId = plcId;
    }

    public String getPlcImg() {
        return plcImg;
    }

    public void setPlcImg(String plcImg) {
        this.plcImg = plcImg;
    }

    public String getPlcName() {
        return plcName;
    }

    public void setPlcName(String plcName) {
        this.plcName = plcName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Static accessor returning the class's fixed serial version constant, 1, callable without an
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
