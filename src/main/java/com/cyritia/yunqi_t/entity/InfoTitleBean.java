/*
 * Serializable triple of an int categoryCode, an int scoCode and a category name, exposed through
 * plain getters and setters.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

public class InfoTitleBean implements Serializable {
    /**
     * Both codes are ints that default to 0 when unset, so an unset code cannot be told apart from
     * a real 0.
     */
    private int categoryCode;
    private int scoCode;
    private String categoryName;

    public int getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getScoCode() {
        return scoCode;
    }

    public void setScoCode(int scoCode) {
        this.scoCode = scoCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
