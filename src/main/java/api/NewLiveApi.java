/*
 * One GET: each map entry becomes a query parameter, and the reply is parsed into
 * NewsLiveContentResult.
 */
package api;

import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Live broadcasts of a column.
 */
public interface NewLiveApi {
    @GET("liveapi/live/getColumnLiveList")
    Observable<NewsLiveContentResult> requestColumnLiveList(@QueryMap Map<String, String> params);
}
