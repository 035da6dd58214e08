package repository;

import app.util.AppContextHolder;
import app.util.SpUtils;

/**
 * Settings the user chose that several screens read, such as the city of the weather report.
 */
public class AppSettings {

    private static final String KEY_WEATHER_CITY_ID = "KEY_WEATHER_CITY_ID";

    public static String getWeatherCityId() {
        return SpUtils.getString(AppContextHolder.getContext(), KEY_WEATHER_CITY_ID, "");
    }

    public static void setWeatherCityId(String cityId) {
        SpUtils.putString(AppContextHolder.getContext(), KEY_WEATHER_CITY_ID, cityId);
    }
}
