/*
 * Work list filters: 1 for joined, 2 for published.
 */
package com.cyritia.yunqi_t.enums;

public enum WorkType {
    JOIN_IN(1),//我参与的
    PUBLISH(2);//我发布的

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    WorkType(int value) {
        mValue = value;
    }
}
