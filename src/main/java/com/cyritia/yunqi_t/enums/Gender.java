/*
 * Gender codes start at 1: male 1, female 2.
 */
package com.cyritia.yunqi_t.enums;

public enum Gender {
    MALE(1),
    FEMALE(2);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    Gender(int value) {
        mValue = value;
    }
}
