package com.cyritia.yunqi_t.widget.AddressSelector;

import com.cyritia.greendao.AreaCode;

/**
 * 地址选择完成. The levels after the last one that has children are null.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(AreaCode province, AreaCode city, AreaCode county, AreaCode street);
}
