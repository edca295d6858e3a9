/*
 * Serializable body for editing an existing policy. It repeats the holder, identity, receipt,
 * purchase and IMEI fields of the new-application bean, and adds the policy id. It has no category
 * and no photo list, so those cannot be changed through it. Values are stored as given.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 修改保单时提交的投保人信息
 */
public class PolicyUpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String holderName;// 投保人
    private String idBackImg;// 身份证反面
    private String idCode;// 身份证号
    private String idForeImg;// 身份证正面
    private String imei;
    private String phone;
    /**
     * The policy id names which policy the edit applies to. It is a String, unlike the numeric ids
     * in the polling beans.
     */
    private String plcId;// 保单id
    /**
     * The price is a whole-number int, the same as in the new-application bean.
     */
    private int price;// 购车价格
    /**
     * The purchase date is a String whose format is set by the caller.
     */
    private String purchaseDate;// 购车时间
    private String receipt;// 购车发票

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

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlcId() {
        return plcId;
    }

    public void setPlcId(String plcId) {
        this.plcId = plcId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }
}
