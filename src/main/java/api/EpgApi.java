package api;

import com.dravator.basic.dao.model.response.rtf.EPGBatchListResult;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Program guide (EPG) of several TV/radio channels at once.
 */
public interface EpgApi {

    @FormUrlEncoded
    @POST("rftapi/api/rft/getEpgBatch")
    Observable<EPGBatchListResult> getEpgBatch(@FieldMap HashMap<String, String> map);
}
