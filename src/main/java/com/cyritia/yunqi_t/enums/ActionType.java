/*
 * Numeric action codes: -3 to -1 mark login, authentication and permission errors, 0 to 10 name
 * features, and ALL is 11. getValue reads a code, and no method maps an int back to a constant.
 */
package com.cyritia.yunqi_t.enums;

public enum ActionType {
    ERROR_NO_LOGIN(-3),
    ERROR_NO_AUTHENTICATION(-2),
    ERROR_NO_PERMISSION(-1),
    RECRUITMENTS_MANAGEMENT(0),
    APPLY_4_JOB_MANAGEMENT(1),
    INVITATE_4_BID_MANAGEMENT(2),
    TENDER_MANAGEMENT(3),
    MY_COLLECTIONS(4),
    FIND_BUILDING_RESOURSE(5),
    DISABILITY_ASSISTANCE(6),
    INDUSTRY_INFOMATION(7),
    EDUCATION(8),
    LAW(9),
    HOMETOWN(10),
    ALL(11);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    ActionType(int value) {
        mValue = value;
    }
}
