/*
 * Education minimums, each with an int code 0 to 3 and a display label; getmValue returns the code
 * and getmName returns the label.
 */
package com.cyritia.yunqi_t.enums;

public enum EducationType {
    BELOW_MIDDLE_SCHOOL(0, "不限"),
    MIDDLE_SCHOOL(1, "初中以上"),
    HIGH_SCHOOL(2, "高中/中专以上"),
    UNIVERSITY(3, "大专以上");

    private final int mValue;
    private final String mName;

    public int getmValue() {
        return mValue;
    }

    public String getmName() {
        return mName;
    }

    EducationType(int value, String name) {
        mValue = value;
        mName = name;
    }
}
