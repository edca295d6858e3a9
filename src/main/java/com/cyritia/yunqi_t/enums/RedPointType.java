/*
 * Badge styles coded 0 to 3: none, hot, new and integer.
 */
package com.cyritia.yunqi_t.enums;

public enum RedPointType {
    NONE(0),
    HOT(1),
    NEW(2),
    INTEGER(3);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    RedPointType(int value) {
        mValue = value;
    }
}
