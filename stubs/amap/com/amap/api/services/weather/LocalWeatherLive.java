// Stand-in for the AMap search SDK's com.amap.api.services.weather.LocalWeatherLive: the live weather of a
// city, from the stand-in's city table (CityTable); empty when the table has no such city.
package com.amap.api.services.weather;

import com.amap.api.services.core.CityTable;

public class LocalWeatherLive {
    private final String city;
    private final String weather;
    private final String temperature;

    LocalWeatherLive(String city) {
        this.city = city;
        String[] row = CityTable.city(city);
        this.weather = row == null ? "" : row[CityTable.WEATHER];
        this.temperature = row == null ? "" : row[CityTable.TEMPERATURE];
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
