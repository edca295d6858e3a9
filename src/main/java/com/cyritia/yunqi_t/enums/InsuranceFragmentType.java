/*
 * Links each insurance page to the fragment class shown for it, read with getmClass; only the
 * constructor sets the class.
 */
package com.cyritia.yunqi_t.enums;

import com.cyritia.yunqi_t.ui.list.InsuranceIndexFt;
import com.cyritia.yunqi_t.ui.list.MyInsuranceFt;

public enum InsuranceFragmentType {
    INSURANCE_INDEX(InsuranceIndexFt.class),
    MY_INSURANCE(MyInsuranceFt.class);

    private Class<?> mClass;

    InsuranceFragmentType(Class<?> mClass) {
        this.mClass = mClass;
    }

    public Class<?> getmClass() {
        return mClass;
    }
}
