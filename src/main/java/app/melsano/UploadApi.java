/*
 * Retrofit interface for one multipart POST whose url and headers come from each call.
 */
package app.melsano;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** Uploads the files a page chose to the url the page names. */
public interface UploadApi {

    @Multipart
    @POST
    Observable<Response<ResponseBody>> uploadFiles(@Url String url, @HeaderMap Map<String, String> headers,
                                                   @Part List<MultipartBody.Part> parts);
}
