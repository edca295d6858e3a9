/*
 * Holds the common {code, message, data} response that every call returns, which Gson can fill
 * through the no-argument constructor. Only code 0 counts as success.
 */
package com.melravex.communal.library.module.network;

import com.google.gson.JsonElement;

/**
 * 所有接口统一的返回结构 {code, message, data}.
 * code 0 表示成功, 401 表示登录已失效(需重新登录), 其他值表示失败, message 为提示文字.
 */
public class LinkLinkNetInfo {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NEED_LOGIN = 401;

    private int code;
    private String message;
    private JsonElement data;

    public LinkLinkNetInfo() {
    }

    public LinkLinkNetInfo(int code, String message, JsonElement data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Compares only the code, so a success may still carry a null message or null data.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LinkLinkNetInfo{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
