/*
 * Serializable body for a new insurance application. It holds the holder's contact and identity
 * data, image references for the id card and purchase receipt, purchase details, the device IMEI,
 * a policy category and a list of numbered vehicle photos. Setters store values unchanged, so any
 * required-field checks have to happen before it is sent.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 投保时提交的保单信息
 */
public class PolicyPo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String holderName;// 投保人
    private String phone;
    private String address;
    private String idCode;// 身份证号
    private String idForeImg;// 身份证正面
    private String idBackImg;// 身份证反面
    /**
     * The receipt, like the id images, is a string reference rather than image data.
     */
    private String receipt;// 购车发票
    /**
     * The purchase date is a String, so its format is whatever the caller writes.
     */
    private String purchaseDate;// 购车时间
    private String imei;
    /**
     * The price is an int, so only whole amounts fit; a fraction has to be rounded before it is
     * set.
     */
    private int price;// 购车价格
    private int plcCate;// 保单分类
    /**
     * The photos are kept in a list, and each one carries its own index, so their order does not
     * depend on list position.
     */
    private List<ImgDtosBean> imgDtos;// 车辆照片

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getIdBackImg() {
        return idBackImg;
    }

    public void setIdBackImg(String idBackImg) {
        this.idBackImg = idBackImg;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPlcCate() {
        return plcCate;
    }

    public void setPlcCate(int plcCate) {
        this.plcCate = plcCate;
    }

    public List<ImgDtosBean> getImgDtos() {
        return imgDtos;
    }

    public void setImgDtos(List<ImgDtosBean> imgDtos) {
        this.imgDtos = imgDtos;
    }

    /**
     * One vehicle photo, paired with the index that places it in the set.
     */
    public static class ImgDtosBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The index defaults to 0 when not set, so two unset photos share the same number.
         */
        private int index;// 序号
        private String imgUrl;// 图片地址

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
