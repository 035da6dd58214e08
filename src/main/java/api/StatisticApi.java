package api;

import com.dravator.basic.dao.model.response.main.AuxiliaryData;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * App-open statistics: the device number (auxiliary data) and the record of each open.
 */
public interface StatisticApi {

    @FormUrlEncoded
    @POST("auxiliaryapi/api/statistic/getAuxiliaryData")
    Observable<AuxiliaryData> getAuxiliaryData(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("auxiliaryapi/api/statistic/recordOpenApp")
    Observable<Void> recordOpenApp(@FieldMap HashMap<String, String> map);
}
