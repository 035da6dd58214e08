/*
 * Both methods are form-encoded POSTs that send the map as body fields and parse the reply into
 * CommonResponse.
 */
package api;

import com.dravator.basic.common.base.CommonResponse;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Following and unfollowing a media account (the paths of data.LogicApi). */
public interface MediaApi {

    @FormUrlEncoded
    @POST("mediaapi/api/media/follow")
    Observable<CommonResponse> followMedia(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mediaapi/api/media/delFollow")
    Observable<CommonResponse> unfollowMedia(@FieldMap HashMap<String, String> map);
}
