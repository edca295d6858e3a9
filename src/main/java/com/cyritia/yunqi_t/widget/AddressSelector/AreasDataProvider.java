/*
 * Supplies the address selector's areas level by level: provinces, a province's cities and a
 * city's counties at once, and streets later.
 */
package com.cyritia.yunqi_t.widget.AddressSelector;

import com.cyritia.greendao.AreaCode;

import java.util.List;

/**
 * 地址选择器的数据来源
 */
public interface AreasDataProvider {
    List<AreaCode> getProvince();

    List<AreaCode> getCities(String provinceCode);

    List<AreaCode> getCounties(String cityCode);

    /**
     * 异步获取街道,结果通过AddressSelector.updateStreetView返回
     */
    void getStreets(String countyCode);
}
