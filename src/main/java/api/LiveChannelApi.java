/*
 * One GET: each map entry becomes a query parameter, and the reply is parsed into
 * LiveChannelListResult.
 */
package api;

import com.dravator.basic.dao.model.response.LiveChannelListResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The channels of the live section.
 */
public interface LiveChannelApi {
    @GET("liveapi/live/getLiveChannelList")
    Observable<LiveChannelListResult> getLiveChannelList(@QueryMap Map<String, String> params);
}
