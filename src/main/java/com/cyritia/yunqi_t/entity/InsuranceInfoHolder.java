/*
 * Serializable record of a holder's name, address, phone, idCode and front and back ID image
 * strings, with plain getters and setters and no validation.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class InsuranceInfoHolder implements Serializable {

    private static final long serialVersionUID = 1L;
    private String address;// 地址
    private String holderName;// 持有人姓名
    /**
     * The image fields are plain strings; this class does not fix whether they hold a path or a
     * URL.
     */
    private String idBackImg;// 身份证背面
    /**
     * idCode and phone are kept as strings, so leading zeros and letters survive exactly as given;
     * no format or length check is made.
     */
    private String idCode;
    private String idForeImg;// 身份证正面
    private String phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getIdBackImg() {
        return idBackImg;
    }

    public void setIdBackImg(String idBackImg) {
        this.idBackImg = idBackImg;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getIdForeImg() {
        return idForeImg;
    }

    public void setIdForeImg(String idForeImg) {
        this.idForeImg = idForeImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
