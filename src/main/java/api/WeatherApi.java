/*
 * Declares two Retrofit GET requests; each sends its map as query parameters and reads the reply
 * as WeatherHFData.
 */
package api;

import com.dravator.basic.dao.model.response.main.WeatherHFData;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Weather of a city: the forecast and the current weather.
 */
public interface WeatherApi {
    @GET("weatherapi/api/weather/getWeather")
    Observable<WeatherHFData> getWeather(@QueryMap Map<String, String> params);

    /**
     * Shares getWeather's reply type; only the request path differs.
     */
    @GET("weatherapi/api/weather/getWeatherNow")
    Observable<WeatherHFData> getWeatherNow(@QueryMap Map<String, String> params);
}
