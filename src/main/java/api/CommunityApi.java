/*
 * Every method returns a raw Call<ResponseBody>. Nothing is sent until the caller executes or
 * enqueues the call, and nothing is parsed here. Calls that change data, such as follow, unfollow,
 * praise and comment, and also getNeighborDetail, are form-encoded POSTs that send the map as body
 * fields. The other reads are GETs that send the map as query parameters, and publishNeighborPost
 * sends a RequestBody the caller has already built.
 */
package api;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The community and neighbourhood endpoints. Each reply is read as text by CommunityRepository.
 */
public interface CommunityApi {

    /**
     * A read made as a form POST, so its parameters go in the body rather than the URL.
     */
    @FormUrlEncoded
    @POST("communityapi/api/community/getNeighborDetail")
    Call<ResponseBody> fetchNeighborDetail(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("communityapi/api/community/followCommunity")
    Call<ResponseBody> followCommunity(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("communityapi/api/community/cancelFollowCommunity")
    Call<ResponseBody> cancelFollowCommunity(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("communityapi/api/community/praiseNeighborComment")
    Call<ResponseBody> praiseNeighborComment(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("communityapi/api/community/submitComment")
    Call<ResponseBody> submitComment(@FieldMap HashMap<String, String> map);

    /**
     * From here on, the map entries become query parameters of a GET.
     */
    @GET("communityapi/api/community/getNeighborComments")
    Call<ResponseBody> fetchNeighborComments(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getCommunityDetail")
    Call<ResponseBody> fetchCommunityDetail(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getChannelInfo")
    Call<ResponseBody> fetchChannelInfo(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getChannelList")
    Call<ResponseBody> fetchChannelList(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getCommunityList")
    Call<ResponseBody> fetchCommunityList(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getGroupStreetList")
    Call<ResponseBody> fetchGroupStreetList(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getMyStreetList")
    Call<ResponseBody> fetchMyStreetList(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/searchCommunity")
    Call<ResponseBody> searchCommunity(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getSpecifyStreet")
    Call<ResponseBody> fetchSpecifyStreet(@QueryMap HashMap<String, String> map);

    @GET("communityapi/api/community/getStreetGroupList")
    Call<ResponseBody> fetchStreetGroupList(@QueryMap HashMap<String, String> map);

    /**
     * Not form-encoded: the caller builds the whole body, such as a multipart or JSON body, and
     * chooses its content type.
     */
    @POST("communityapi/api/community/publishNeighborPost")
    Call<ResponseBody> publishNeighborPost(@Body RequestBody body);
}
