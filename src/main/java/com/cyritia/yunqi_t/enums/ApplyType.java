/*
 * Apply-flow codes 0 to 6 in declaration order: applying, waiting, accept or reject, then a
 * relieve request by either party, then relieved.
 */
package com.cyritia.yunqi_t.enums;

public enum ApplyType {
    APPLYING(0),
    APPLY_WAITTING(1),
    APPLY_ACCEPT(2),
    APPLY_REJECT(3),
    USER_REQUEST_RELIEVE(4),
    OWNNER_REQUEST_RELIEVE(5),
    RELIEVE(6);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    ApplyType(int value) {
        mValue = value;
    }
}
