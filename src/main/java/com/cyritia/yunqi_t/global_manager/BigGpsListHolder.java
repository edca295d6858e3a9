/*
 * Eagerly created singleton holding one list of DevLoc records and one list of LatLng map points;
 * the setters store the given list reference as is, and both lists are null until set.
 */
package com.cyritia.yunqi_t.global_manager;

import com.amap.api.maps.model.LatLng;
import com.cyritia.yunqi_t.entity.DevLoc;

import java.util.ArrayList;

public class BigGpsListHolder {

    private static final BigGpsListHolder ourInstance = new BigGpsListHolder();

    public static BigGpsListHolder getInstance() {
        return ourInstance;
    }
    ArrayList<DevLoc> devLocs;
    ArrayList<LatLng> latlngs;
    private BigGpsListHolder() {
    }

    public ArrayList<DevLoc> getDevLocs() {
        return devLocs;
    }

    public void setDevLocs(ArrayList<DevLoc> devLocs) {
        this.devLocs = devLocs;
    }

    public ArrayList<LatLng> getLatlngs() {
        return latlngs;
    }

    public void setLatlngs(ArrayList<LatLng> latlngs) {
        this.latlngs = latlngs;
    }
}
