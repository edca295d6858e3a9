/*
 * Serializable holder for the token pair returned at login. The getters and setters pass values
 * through unchanged, and nothing is checked or defaulted, so either token may be null until it is
 * set.
 */
package com.cyritia.yunqi_t.entity;

import java.io.Serializable;

/**
 * 登录返回的令牌
 */
public class AccessToken implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable as long as the fields keep their names
     * and types.
     */
    private static final long serialVersionUID = 1L;

    private String accessToken;// 访问令牌
    private String refreshToken;// 刷新令牌

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
