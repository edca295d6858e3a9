package com.melravex.communal.library.module.CitySelect;

import android.content.Context;

import com.melravex.communal.library.R;

/**
 * City codes from the bundled list R.array.library_city_codes ("name,code" entries, names without
 * the trailing 市).
 */
public class CityUtil {

    /**
     * @return the code of the city named cityName, or null when the list doesn't have it
     */
    public static String getCityCode(Context context, String cityName) {
        for (String entry : context.getResources().getStringArray(R.array.library_city_codes)) {
            int comma = entry.indexOf(',');
            if (entry.substring(0, comma).equals(cityName)) {
                return entry.substring(comma + 1);
            }
        }
        return null;
    }
}
