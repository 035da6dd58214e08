/*
 * Declares the Retrofit calls of the media comment endpoints. Each call is a form-encoded POST
 * whose fields are the entire params map, on a path relative to the Retrofit base URL. List calls
 * return a page of comments; add and praise calls return the touched comment. Deletion returns a
 * bare BaseResponse whose success flag is all CommentPresenter reads.
 */
package presenter;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Comment calls of the media (subscription) platform, as the media comment sheet makes them.
 */
public interface MediaCommentApi {

    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/getCommentList")
    Call<MNewsCommentListResponse> getCommentList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/getChildCommentList")
    Call<MNewsCommentListResponse> getChildCommentList(@FieldMap HashMap<String, String> map);

    /**
     * CommentPresenter sends both first-level comments and replies here, telling them apart only
     * by whether its params hold firstCommentId.
     */
    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/addComment")
    Call<MNewsCommentResponse> addComment(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/addCommentPraise")
    Call<MNewsCommentResponse> addCommentPraise(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/delCommentPraise")
    Call<MNewsCommentResponse> delCommentPraise(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("mpapi/api/mp/comment/delComment")
    Call<BaseResponse> delComment(@FieldMap HashMap<String, String> map);
}
