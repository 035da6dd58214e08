package api;

import com.dravator.basic.dao.model.response.config.SpeechData;
import com.dravator.basic.dao.model.response.gyqmp.GyQmpBaseResponse;
import com.dravator.module_uar.statistic.xh.AnalyticsListInfo;

import io.reactivex.rxjava3.core.Observable;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Analytics configuration requests.
 */
public interface AnalyticsService {
    /**
     * The list of modules, pages and mini apps that the analytics report on.
     */
    @GET
    Observable<GyQmpBaseResponse<AnalyticsListInfo>> getAnalyticsList(@Url String url);

    /**
     * The speech service's app key and token for voice input.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/speech/getToken")
    Observable<SpeechData> getSpeechData(@FieldMap Map<String, String> params);
}
