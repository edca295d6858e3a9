/*
 * Plain holder of a city's name and code; only the name can be read back.
 */
package com.melravex.communal.library.module.CitySelect;

public class CityModel {
    private String city;
    private String cityCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
