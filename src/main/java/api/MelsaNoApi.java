package api;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** Requests a web page asks the app to make for it: any url, GET, form POST or JSON POST. */
public interface MelsaNoApi {

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postForm(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @Body Map<String, String> params);

    @GET
    Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, String> params);
}
