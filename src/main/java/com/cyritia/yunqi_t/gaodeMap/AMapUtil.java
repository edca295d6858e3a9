/*
 * Turns on the AMap my-location layer with a custom icon and no visible accuracy circle.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.cyritia.yunqi_t.R;

public class AMapUtil {
    public static void showCurrentPosionAnchorLocationChanged(Context context ,AMap aMap){
        // A null context or map returns without changing the map.
        if (context == null || aMap == null){
            return;
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fully transparent stroke and fill hide the accuracy circle around the position.
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.icon_my_location)));// 设置连续定位模式下的定位标志
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
    }
}
