/*
 * Serializable entry holding an h5Url, an int plcCate, and plcDesc, plcImg, plcName, proUrl and
 * plcSimpleName strings. Each has a plain getter and setter, and nothing is done beyond storing
 * the value.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class InsuranceIndex implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both URL fields are raw strings with no format check, so malformed or null values pass
     * straight through to whatever reads them.
     */
    private String h5Url;
    /**
     * plcCate defaults to 0 when unset, so an unset category reads the same as category 0.
     */
    private int plcCate;
    private String plcDesc;
    private String plcImg;
    private String plcName;
    private String proUrl;
    private String plcSimpleName;

    public String getPlcSimpleName() {
        return plcSimpleName;
    }

    public void setPlcSimpleName(String plcSimpleName) {
        this.plcSimpleName = plcSimpleName;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getPlcCate() {
        return plcCate;
    }

    public void setPlcCate(int plcCate) {
        this.plcCate = plcCate;
    }

    public String getPlcDesc() {
        return plcDesc;
    }

    public void setPlcDesc(String plcDesc) {
        this.plcDesc = plcDesc;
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

    public String getProUrl() {
        return proUrl;
    }

    public void setProUrl(String proUrl) {
        this.proUrl = proUrl;
    }
}
