/*
 * Three report calls declared with Void replies, so no reply content is read and a caller learns
 * only whether the request succeeded.
 */
package api;

import com.dravator.basic.dao.model.params.main.ReportResourceAccessParams;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Visit records: services opened, resources accessed, daily active use.
 */
public interface ReportApi {

    @FormUrlEncoded
    @POST("auxiliaryapi/api/service/visitRecord")
    Observable<Void> reportServiceVisit(@FieldMap HashMap<String, String> params);

    /**
     * Not form-encoded: the converter serializes the params object as the request body.
     */
    @POST("auxiliaryapi/api/resource/access")
    Observable<Void> reportResourceAccess(@Body ReportResourceAccessParams params);

    @FormUrlEncoded
    @POST("auxiliaryapi/api/dailyLiving/report")
    Observable<Void> reportDailyLiving(@FieldMap HashMap<String, String> params);
}
