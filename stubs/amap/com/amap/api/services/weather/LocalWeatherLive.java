// Stand-in for the AMap search SDK's com.amap.api.services.weather.LocalWeatherLive: the live weather of a
// city. The stand-in has no weather source, so weather and temperature are empty.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String city;
    private final String weather = "";
    private final String temperature = "";

    LocalWeatherLive(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
