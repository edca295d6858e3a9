/*
 * Ties the find-bike screen together. The presenter reads the map and host activity through View
 * and pushes markers, routes and toasts back to it. Model turns AMap route paths into point lists
 * for drawing.
 */
package com.cyritia.yunqi_t.ui.mvp.findBike;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.WalkPath;
import com.cyritia.yunqi_t.base.BaseActivity;

import java.util.ArrayList;

public interface BikeTrackContract {

    interface View {
        String getClassTag();

        /**
         * BikeTrackPresenter passes type 0 for the user's marker and 1 for the bike's, with a
         * speed text as value.
         */
        void showMarker(int type, LatLng mLatLng, String value);

        BaseActivity getMainActivity();

        void calculateSuccess(ArrayList<LatLng> lats, float distence, long time);

        MapView getMapView();

        void showToast(String text);
    }

    interface Presenter {
        void onResume();

        void onPause();

        void onDestroy();

        void switchAllView(boolean orView);

        boolean switchNaviType(int type);

        void initDevId(int devId);

        void bikeHorn();

        void onResult(String s);
    }

    interface Model {
        ArrayList<LatLng> getLats(DrivePath drivePath);
        ArrayList<LatLng> getLats(WalkPath walkPath);
    }
}
