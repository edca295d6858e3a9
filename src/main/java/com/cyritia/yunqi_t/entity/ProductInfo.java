/*
 * Serializable holder for one product: its id, name, selling price, description and image text.
 * Each field has a plain getter and setter, and none checks its value.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 商品
 */
public class ProductInfo implements Serializable {
    /**
     * Keeping this at 1 lets instances serialized earlier be read back after compatible field
     * changes; changing it makes earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String productID;// 商品id
    private String productName;// 名称
    /**
     * A double, so a price is held as a binary approximation and needs rounding when shown, e.g.
     * with DecimalUtil.
     */
    private double productSellPrice;// 售价
    private String productDesc;// 描述
    /**
     * One string holds all images; nothing in this class splits it, so callers split it
     * themselves.
     */
    private String productImg;// 图片, 多张以;分隔

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductSellPrice() {
        return productSellPrice;
    }

    public void setProductSellPrice(double productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }
}
