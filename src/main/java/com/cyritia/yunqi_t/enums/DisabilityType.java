/*
 * Filter codes where ALL is -1; DISABILITY is 1 and HEALTHY is 0, so declaration order does not
 * follow the codes.
 */
package com.cyritia.yunqi_t.enums;

public enum DisabilityType {
    ALL(-1),
    DISABILITY(1),
    HEALTHY(0);
    private final int mValue;

    public int getValue() {
        return mValue;
    }

    DisabilityType(int value) {
        mValue = value;
    }
}
