// Part of the AMap SDK stand-in, not an AMap class: the rows of cities.csv (province, city, city code, district,
// position, live weather, temperature), which stand in for the places and weather that AMap's servers know.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class CityTable {
    public static final int PROVINCE = 0, CITY = 1, CITY_CODE = 2, DISTRICT = 3, LAT = 4, LNG = 5, WEATHER = 6,
            TEMPERATURE = 7;
    private static List<String[]> rows;

    private CityTable() {
    }

    /** The row nearest to the point (GCJ-02, as the map's coordinates). */
    public static String[] nearest(double lat, double lng) {
        String[] best = null;
        float bestDistance = Float.MAX_VALUE;
        for (String[] row : rows()) {
            float d = AMapUtils.calculateLineDistance(new LatLng(lat, lng),
                    new LatLng(Double.parseDouble(row[LAT]), Double.parseDouble(row[LNG])));
            if (d < bestDistance) {
                best = row;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The first row of the city with this name or city code, or null. */
    public static String[] city(String nameOrCode) {
        for (String[] row : rows()) {
            if (row[CITY].equals(nameOrCode) || row[CITY_CODE].equals(nameOrCode)) {
                return row;
            }
        }
        return null;
    }

    private static synchronized List<String[]> rows() {
        if (rows == null) {
            rows = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    CityTable.class.getResourceAsStream("/cities.csv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.startsWith("#") && !line.trim().isEmpty()) {
                        rows.add(line.split(","));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return rows;
    }
}
