/*
 * Application progress codes 0 to 4, from applying through working and either side's finish
 * request to finished.
 */
package com.cyritia.yunqi_t.enums;

public enum ApplStatusType {
    APPLYING(0),
    WORKING(1),
    EMPLOYE_APPLY_FINISH(2),
    BOSS_APPLY_FINISH(3),
    FINISH(4);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    ApplStatusType(int value) {
        mValue = value;
    }
}
