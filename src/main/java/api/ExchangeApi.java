package api;

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Exchanges the signed-in user for a login of a partner application (the points shop).
 */
public interface ExchangeApi {

    @FormUrlEncoded
    @POST("userapi/api/o2o/exchange")
    Observable<O2OLoginExchangeResponse> exchange(@FieldMap HashMap<String, String> params);
}
