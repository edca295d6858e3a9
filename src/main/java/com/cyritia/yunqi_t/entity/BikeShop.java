/*
 * Serializable description of one store: accCode and prtnCode, a distance, an address,
 * coordinates, a logo, a name, a phone and several code strings. Each is a plain field with a
 * getter and setter. Nothing is computed here; distance is stored as set and is not derived from
 * the coordinates.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class BikeShop implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accCode;// 区域
    /**
     * Distance is an int whose unit this class does not fix; it is stored exactly as given and not
     * computed from storeLat and storeLng.
     */
    private int distance;// 距离
    private String prtnCode;// 代理商
    /**
     * storeACode, storeCCode and storePCode are kept as strings, so codes with leading zeros
     * survive unchanged.
     */
    private String storeACode;
    private String storeAddr;// 服务中心地址
    private String storeCCode;
    private String storeID;// 宿钱编号
    /**
     * Latitude and longitude are doubles that default to 0.0, so an unfilled store reads as the
     * point (0.0, 0.0) rather than as missing.
     */
    private double storeLat;// 宿钱纬度
    private double storeLng;// 宿钱经度
    private String storeLogo;// 宿钱logo
    private String storeName;// 宿钱名称
    private String storePCode;// 省份ID
    /**
     * Phone is a string, so spaces, dashes or leading zeros are preserved exactly as given.
     */
    private String storeTel;// 宿钱电话

    public String getAccCode() {
        return accCode;
    }

    public void setAccCode(String accCode) {
        this.accCode = accCode;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getPrtnCode() {
        return prtnCode;
    }

    public void setPrtnCode(String prtnCode) {
        this.prtnCode = prtnCode;
    }

    public String getStoreACode() {
        return storeACode;
    }

    public void setStoreACode(String storeACode) {
        this.storeACode = storeACode;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public void setStoreAddr(String storeAddr) {
        this.storeAddr = storeAddr;
    }

    public String getStoreCCode() {
        return storeCCode;
    }

    public void setStoreCCode(String storeCCode) {
        this.storeCCode = storeCCode;
    }

    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public double getStoreLat() {
        return storeLat;
    }

    public void setStoreLat(double storeLat) {
        this.storeLat = storeLat;
    }

    public double getStoreLng() {
        return storeLng;
    }

    public void setStoreLng(double storeLng) {
        this.storeLng = storeLng;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePCode() {
        return storePCode;
    }

    public void setStorePCode(String storePCode) {
        this.storePCode = storePCode;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }
}
