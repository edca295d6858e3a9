// Stand-in for the AMap search SDK's com.amap.api.services.weather.LocalWeatherForecastResult (no forecast
// is known to the stand-in; only a callback type here).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
