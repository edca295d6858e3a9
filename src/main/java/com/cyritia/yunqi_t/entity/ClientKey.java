/*
 * Serializable holder for a single client key string, set and read with no checks.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 客户端key
 */
public class ClientKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private String clientKey;

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }
}
