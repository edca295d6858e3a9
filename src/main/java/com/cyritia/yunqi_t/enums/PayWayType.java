/*
 * Payment methods coded 0 for balance, 1 for Alipay and 2 for WeChat Pay, read through getValue.
 */
package com.cyritia.yunqi_t.enums;

public enum PayWayType {
    BALANCE(0),
    ALI_PAY(1),
    WECHAT_PAY(2);
    private final int mValue;

    public int getValue() {
        return mValue;
    }

    PayWayType(int value) {
        mValue = value;
    }
}
