/*
 * Pairs a device fault code with its message in a serializable bean. Both are strings, so a code
 * keeps any leading zeros it arrives with.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 设备故障码
 */
public class DeviceErrorCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String errorCode;// 故障码
    private String message;// 故障描述

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
