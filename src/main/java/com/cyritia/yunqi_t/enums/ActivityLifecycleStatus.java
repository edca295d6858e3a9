/*
 * Lifecycle states as ints 0 to 4 in declaration order, read through getValue.
 */
package com.cyritia.yunqi_t.enums;

public enum ActivityLifecycleStatus {
    CREATED(0),
    STARTED(1),
    RESUMED(2),
    PAUSED(3),
    STOPPED(4);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    ActivityLifecycleStatus(int value) {
        mValue = value;
    }
}
