/*
 * Compensation-claim codes 0 to 5, from application through evidence and check to refusal, pending
 * payout or compensated.
 */
package com.cyritia.yunqi_t.enums;

public enum CompensateStatusType {
    APPLY_COMPENSATION(0),

    WAITING_ENVIDENCE(1),

    WAITING_CHECK(2),

    REFUSE(3),

    WAITING_COMPENSATION(4),

    COMPENSATED(5);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    CompensateStatusType(int value) {
        mValue = value;
    }
}
