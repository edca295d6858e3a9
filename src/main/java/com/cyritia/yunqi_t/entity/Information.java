/*
 * Serializable news item: id, title, image, a link to the full article, and the publish time.
 * Every value is stored unchanged, with no parsing or checks.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 资讯
 */
public class Information implements Serializable {
    private static final long serialVersionUID = 1L;

    private String infoID;// 资讯id
    private String infoTitle;// 标题
    /**
     * The image is a string reference and is not loaded here.
     */
    private String infoImg;// 图片
    /**
     * The detail link is a plain string, to be opened as given. No check is made that it is a
     * valid URL.
     */
    private String infoDetailUrl;// 详情地址
    private long createTime;// 发布时间

    public String getInfoID() {
        return infoID;
    }

    public void setInfoID(String infoID) {
        this.infoID = infoID;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(String infoImg) {
        this.infoImg = infoImg;
    }

    public String getInfoDetailUrl() {
        return infoDetailUrl;
    }

    public void setInfoDetailUrl(String infoDetailUrl) {
        this.infoDetailUrl = infoDetailUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
