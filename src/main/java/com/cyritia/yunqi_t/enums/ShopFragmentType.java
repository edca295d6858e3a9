/*
 * Pairs the shop list and shop map views with their fragment classes, fixed per constant and
 * returned by getmClass.
 */
package com.cyritia.yunqi_t.enums;

import com.cyritia.yunqi_t.ui.list.BikeShopFt;
import com.cyritia.yunqi_t.ui.normal.BikeShopMapFragment;

public enum ShopFragmentType {
    SHOP_LIST(BikeShopFt.class),
    SHOP_MAP(BikeShopMapFragment.class);

    private Class<?> mClass;

    ShopFragmentType(Class<?> mClass) {
        this.mClass = mClass;
    }

    public Class<?> getmClass() {
        return mClass;
    }
}
