/*
 * Maps the four main pages (home, service, information, mine) to their fragment classes. getmClass
 * returns the class, and the field is assigned only in the constructor because nothing else writes
 * it.
 */
package com.cyritia.yunqi_t.enums;

import com.cyritia.yunqi_t.ui.main.HomeFragment;
import com.cyritia.yunqi_t.ui.main.InformationFragment;
import com.cyritia.yunqi_t.ui.main.MineFragment;
import com.cyritia.yunqi_t.ui.main.ServiceFragment;

public enum MainFragmentType {
    FRAGMENT_HOME(HomeFragment.class),
    FRAGMENT_SERVICE(ServiceFragment.class),
    FRAGMENT_INFORMATION(InformationFragment.class),
    FRAGMENT_MINE(MineFragment.class);

    private Class<?> mClass;

    MainFragmentType(Class<?> mClass) {
        this.mClass = mClass;
    }

    public Class<?> getmClass() {
        return mClass;
    }
}
