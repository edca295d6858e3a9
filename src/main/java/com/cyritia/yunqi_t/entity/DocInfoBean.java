/*
 * Holds a prodIntroID and a detail URL string with plain accessors; no serialVersionUID is
 * declared, so the runtime computes one from the class shape.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class DocInfoBean implements Serializable {
    private String prodIntroID;
    private String introDetailUrl;//文档详情连接url

    public String getProdIntroID() {
        return prodIntroID;
    }

    public void setProdIntroID(String prodIntroID) {
        this.prodIntroID = prodIntroID;
    }

    public String getIntroDetailUrl() {
        return introDetailUrl;
    }

    public void setIntroDetailUrl(String introDetailUrl) {
        this.introDetailUrl = introDetailUrl;
    }
}
