/*
 * Serializable holder for the fence radius as a whole number; no unit is fixed here.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 电子围栏信息
 */
public class EleFencingInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int scope;// 围栏半径

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
