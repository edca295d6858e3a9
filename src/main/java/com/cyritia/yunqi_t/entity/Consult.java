/*
 * Serializable pair of a consult code and a consult name, with plain getters and setters.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 此为文档咨询接口返回的Bean
 */
public class Consult implements Serializable {
    /**
     * Fixed serial version keeps stored instances readable while the two fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String consultCode;
    private String consultName;

    public String getConsultCode() {
        return consultCode;
    }

    public void setConsultCode(String consultCode) {
        this.consultCode = consultCode;
    }

    public String getConsultName() {
        return consultName;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }
}
