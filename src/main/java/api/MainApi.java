package api;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One channel, looked up by its static JSON file, its code or its id.
 */
public interface MainApi {
    @GET
    Observable<ChannelBean> getChannelByUrl(@Url String url);

    @GET("contentapi/api/channel/getChannelByCode")
    Observable<ChannelBean> getChannelByCode(@QueryMap Map<String, String> params);

    @GET("contentapi/api/channel/getChannelInfo")
    Observable<ChannelBean> getChannelInfo(@QueryMap Map<String, String> params);
}
