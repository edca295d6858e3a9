/*
 * Serializable inspection result holding an int score and a fault string, with plain getters and
 * setters.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/***
 * 车辆检查结果
 *
 */
public class Inspection implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * score defaults to 0 and is not range-checked.
     */
    private int score;
    private String fault;

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
