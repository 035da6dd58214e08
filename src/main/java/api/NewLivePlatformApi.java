package api;

import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Live broadcasts of a column, with their content details.
 */
public interface NewLivePlatformApi {
    @GET("liveapi/live/getColumnLiveWithInfoList")
    Observable<NewsLiveContentResult> requestColumnLiveWithInfoList(@QueryMap Map<String, String> params);
}
