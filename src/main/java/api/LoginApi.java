package api;

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The O2O platform login exchange (same platform path family as ApiService.getO2oLoginToken). */
public interface LoginApi {

    @GET("/shopapi/api/ryPlatform/login")
    Observable<O2OLoginExchangeResponse> o2oLogin(@QueryMap HashMap<String, String> params);
}
