/*
 * Retrofit declarations for the city back end. The cityapi calls send the map as query parameters,
 * or as form fields for joinPlates. The leader config and home card are fixed JSON paths with no
 * parameters. getUserRank and getChannelJson request whatever address the caller passes.
 */
package api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.city.CityPlateDetailResponse;
import com.dravator.basic.dao.model.response.main.LeaderConfigResponse;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * City (life circle) calls: plates, topics, user rank, leader cards and channel JSON.
 */
public interface CityApi {

    @GET("cityapi/api/topic/getTopicDetail")
    Observable<CityTopicDetailResponse> getCityTopicDetail(@QueryMap Map<String, String> map);

    @GET("cityapi/api/plate/getPlateDetail")
    Observable<CityPlateDetailResponse> getCityPlateDetail(@QueryMap Map<String, String> map);

    /**
     * Form-encoded, so each map entry goes into the request body as a field.
     */
    @FormUrlEncoded
    @POST("cityapi/api/plate/joinPlates")
    Observable<BaseResponse> joinPlates(@FieldMap Map<String, String> map);

    /**
     * Relative to the Retrofit base URL and sent without parameters.
     */
    @GET("json/leader/config.json")
    Observable<LeaderConfigResponse> getLeaderConfig();

    @GET("json/leader/homeCard.json")
    Observable<LeaderHomeCardBean> getLeaderHomeCard();

    /**
     * The whole address comes from the caller, so the rank source is chosen outside this
     * interface.
     */
    @GET
    Observable<LifeCircleUserResponse> getUserRank(@Url String url);

    @GET
    Observable<ChannelListResult> getChannelJson(@Url String url);
}
