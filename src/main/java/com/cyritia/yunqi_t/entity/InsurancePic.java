/*
 * Serializable description of one picture slot: an index, a local file path, a url, hint and
 * description texts, and a background resource id. Its toString prints every field on one line.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class InsurancePic implements Serializable {
    private static final long serialVersionUID = 1L;

    private int index;
    /**
     * locaPath and url are independent fields; setting one leaves the other unchanged, so both can
     * be filled at once.
     */
    private String locaPath;//本地图片路径
    private String url;
    private String hint;
    private String des;
    /**
     * bgResId is an int that defaults to 0 when unset.
     */
    private int bgResId;

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLocaPath() {
        return locaPath;
    }

    public void setLocaPath(String locaPath) {
        this.locaPath = locaPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;

    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    @Override
    public String toString() {
        // Builds one line such as InsurancePic{index=2, locaPath='null', url='null', hint='null',
        // des='null', bgResId=0}; each string is wrapped in single quotes, and a null string
        // prints as the text null.
        return "InsurancePic{" +
                "index=" + index +
                ", locaPath='" + locaPath + '\'' +
                ", url='" + url + '\'' +
                ", hint='" + hint + '\'' +
                ", des='" + des + '\'' +
                ", bgResId=" + bgResId +
                '}';
    }
}
