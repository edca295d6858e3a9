/*
 * Query object carrying infoCategory, paging, prtnCode and releaseScope values. Every field is
 * preset, so an instance that is never configured still reads as a complete set of values.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * @Description App获取信息查询Qo
 */
public class AppInfoQo implements Serializable {
    /**
     * Without a declared serialVersionUID, the runtime computes one from the class shape.
     */
    private int infoCategory = 0;
    private int pageIndex = 0;
    /**
     * A page size of 20 applies until setPageSize is called; there is no bound check, so zero or
     * negative values pass through unchanged.
     */
    private int pageSize = 20;
    /**
     * Defaults to the literal text "string" rather than null, so it is non-null unless a caller
     * sets null.
     */
    private String prtnCode = "string";
    private int releaseScope = 0;

    public int getInfoCategory() {
        return infoCategory;
    }

    public void setInfoCategory(int infoCategory) {
        this.infoCategory = infoCategory;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPrtnCode() {
        return prtnCode;
    }

    public void setPrtnCode(String prtnCode) {
        this.prtnCode = prtnCode;
    }

    public int getReleaseScope() {
        return releaseScope;
    }

    public void setReleaseScope(int releaseScope) {
        this.releaseScope = releaseScope;
    }
}
