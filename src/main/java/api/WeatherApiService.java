package api;

import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.dao.model.response.main.WeatherTCData;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Weather now: by location (HF) or by area code with a signed request (TC).
 */
public interface WeatherApiService {

    @GET("auxiliaryapi/api/weather/now")
    Observable<WeatherHFData> getHfWeather(@QueryMap HashMap<String, String> map);

    @GET("auxiliaryapi/api/weather/forecast")
    Observable<WeatherTCData> getTcWeather(@QueryMap HashMap<String, String> map);
}
