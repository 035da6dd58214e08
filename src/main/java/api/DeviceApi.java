/*
 * One form POST: the map becomes form fields and the reply comes back unparsed as ResponseBody.
 */
package api;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Registers this device with the back end.
 */
public interface DeviceApi {

    @FormUrlEncoded
    @POST("auxiliaryapi/api/deviceNo/report")
    Observable<ResponseBody> reportDevice(@FieldMap HashMap<String, String> params);
}
