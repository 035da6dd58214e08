package api;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Static config files of the config host (the splash ad config).
 */
public interface ConfigService {

    @GET
    Observable<Response<ResponseBody>> getAdConfig(@Url String url);
}
