/*
 * Retrofit declarations for channel data. Methods taking @Url request whatever address the caller
 * passes, such as a static channel JSON file. The other methods call fixed contentapi paths and
 * send each map entry as a query parameter.
 */
package api;

import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Channels: a channel or its column list from a static channel JSON file, or from the back end.
 */
public interface ChannelApi {

    @GET
    Observable<ChannelBean> getChannelInfo(@Url String url);

    @GET
    Observable<ChannelListResult> getChannelListByUrl(@Url String url);

    @GET
    Observable<ChannelListResult> getChannelJson(@Url String url);

    @GET("contentapi/api/channel/getChannelInfo")
    Observable<ChannelBean> getChannelBean(@QueryMap HashMap<String, String> map);

    /**
     * This path is shared with getChannelListByMapNotNull; the two declarations differ only in
     * name.
     */
    @GET("contentapi/api/channel/getChannelList")
    Observable<ChannelListResult> getChannelListByParams(@QueryMap HashMap<String, String> map);

    @GET("contentapi/api/channel/getChannelList")
    Observable<ChannelListResult> getChannelListByMapNotNull(@QueryMap HashMap<String, String> map);
}
