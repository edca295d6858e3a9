// Stand-in for the AMap search SDK's com.amap.api.services.weather.WeatherSearch. Weather comes from AMap's
// servers; this stand-in answers the asked city (name or city code) from its city table (CityTable), code 1000,
// on the main thread after posting.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {
    private static final int CODE_OK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery asked = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (asked.type == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(new LocalWeatherLive(asked.city)), CODE_OK);
                } else {
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(), CODE_OK);
                }
            }
        });
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }
}
