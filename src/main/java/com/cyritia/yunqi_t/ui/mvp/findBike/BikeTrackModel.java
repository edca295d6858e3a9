/*
 * Flattens an AMap walking or driving route into one list of map points, used to draw the path and
 * fit the camera to it.
 */
package com.cyritia.yunqi_t.ui.mvp.findBike;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;

public class BikeTrackModel implements BikeTrackContract.Model {
        @Override
        public ArrayList<LatLng> getLats(WalkPath walkPath) {
            ArrayList<LatLng> lats = new ArrayList<>();
            for (WalkStep drivePath : walkPath.getSteps()) {
                for (LatLonPoint latLonPoint : drivePath.getPolyline()) {
                    lats.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
            }
            return lats;
        }

        @Override
        public ArrayList<LatLng> getLats(DrivePath drivePath) {
            ArrayList<LatLng> lats = new ArrayList<>();
            for (DriveStep walkStep : drivePath.getSteps()) {
                for (LatLonPoint latLonPoint : walkStep.getPolyline()) {
                    lats.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
            }
            return lats;
        }
    }
