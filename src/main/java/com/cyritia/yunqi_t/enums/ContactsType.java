/*
 * Contact kinds coded from 1, not 0: worker 1, company 2, manager 3.
 */
package com.cyritia.yunqi_t.enums;

public enum ContactsType {
    WORKER(1),
    COMPANY(2),
    MANAGER(3);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    ContactsType(int value) {
        mValue = value;
    }
}
