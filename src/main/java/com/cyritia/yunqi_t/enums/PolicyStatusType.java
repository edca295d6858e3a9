/*
 * Insurance policy codes 1 to 9, from review and final review through refusal, payment, coverage,
 * overdue, expiry and claims.
 */
package com.cyritia.yunqi_t.enums;

public enum PolicyStatusType {
    WAITING_CHECK(1),

    WAITING_FINAL_CHECK(2),

    REFUSE(3),

    WAITING_PAY(4),

    GUARANTEE(5),

    OVERDUE_PAYMENT(6),

    EXPIRED(7),

    CLAIMING(8),

    CLAIMED(9);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    PolicyStatusType(int value) {
        mValue = value;
    }
}
