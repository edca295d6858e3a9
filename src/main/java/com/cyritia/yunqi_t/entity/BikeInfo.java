/*
 * Serializable holder for a bike's basic identity: bylId, imei, name, bike model and device model.
 * It has a getter and setter per field and no logic of its own.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class BikeInfo implements Serializable {
    /**
     * Explicit serial version keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No field has a default, so each reads null until set.
     */
    private String bylId;
    private String imei;
    private String bylName;
    private String bylModel;
    private String devModel;

    public String getBylId() {
        return bylId;
    }

    public void setBylId(String bylId) {
        this.bylId = bylId;
    }

    public String getBylModel() {
        return bylModel;
    }

    public void setBylModel(String bylModel) {
        this.bylModel = bylModel;
    }

    public String getBylName() {
        return bylName;
    }

    public void setBylName(String bylName) {
        this.bylName = bylName;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
