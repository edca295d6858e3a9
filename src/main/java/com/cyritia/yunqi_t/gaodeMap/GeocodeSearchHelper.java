/*
 * Wraps AMap GeocodeSearch for asynchronous address-to-coordinate and coordinate-to-address
 * lookups. Both kinds of result go to the listener given to the constructor.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class GeocodeSearchHelper {
    private GeocodeSearch mGeocodeSearch;
    private Context mContext;
    private GeocodeSearch.OnGeocodeSearchListener mCallBack;

    public GeocodeSearchHelper(Context context, GeocodeSearch.OnGeocodeSearchListener callBack){
        this.mContext = context;
        // The listener is registered once here, so every query answers through it rather than
        // through a return value.
        mGeocodeSearch = new GeocodeSearch(mContext);
        mGeocodeSearch.setOnGeocodeSearchListener(callBack);
    }

    public void getAddress(LatLonPoint latLng) {

        RegeocodeQuery query = new RegeocodeQuery(latLng, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        mGeocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * Each call starts a new request; earlier requests are not cancelled here.
     */
    public void getLatlon(String name) {
        GeocodeQuery query = new GeocodeQuery(name, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        mGeocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

}
