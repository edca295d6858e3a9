/*
 * Certification codes where NEVER is -1, so 0 to 2 cover waiting, pass and reject.
 */
package com.cyritia.yunqi_t.enums;

public enum CertificateType {
    NEVER(-1),
    WATITTING(0),
    PASS(1),
    REJECT(2);

    private final int mValue;

    public int getValue() {
        return mValue;
    }

    CertificateType(int value) {
        mValue = value;
    }
}
