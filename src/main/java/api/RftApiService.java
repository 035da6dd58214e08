/*
 * Retrofit declarations for rftapi. Every method is a form-encoded POST that sends the map as body
 * fields, except getVodProgramList, which is a GET with query parameters. getLiveList,
 * getVodIsCategory and getMessageList return a Call that the caller must execute or enqueue. The
 * other methods return an Observable that sends the request on each subscription. Several pairs
 * share a reply type, so one parser serves both members of the pair.
 */
package api;

import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.common.base.ObjResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The radio/TV back end (rftapi): live channels, their programme guides and the on-demand
 * programmes.
 */
public interface RftApiService {

    /**
     * Returns a Call; a Call can be executed only once, and running it again needs clone().
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getLiveList")
    Call<LiveListResult> getLiveList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/getVodIsCategory")
    Call<VodIsClassificationResult> getVodIsCategory(@FieldMap Map<String, String> map);

    /**
     * Parsed into ChoiceListResult, the same type as searchProgram, so choice lists and search
     * hits can be shown by the same code.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getChoiceList")
    Observable<ChoiceListResult> getChoiceList(@FieldMap Map<String, String> map);

    /**
     * Category lists come back as VodProgramBaseResult, not the VodProgramListResult used for the
     * programmes themselves.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getVodCategoryList")
    Observable<VodProgramBaseResult> getVodCategoryList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/getEpg")
    Observable<EPGResult> getEpg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/searchProgram")
    Observable<ChoiceListResult> searchProgram(@FieldMap Map<String, String> map);

    /**
     * The only GET here: the map entries go into the URL as query parameters instead of body
     * fields.
     */
    @GET("rftapi/api/rft/getVodProgramList")
    Observable<VodProgramListResult> getVodProgramList(@QueryMap Map<String, String> map);

    /**
     * Snippets are parsed into the same VodProgramListResult as full programmes.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getVodSnippetList")
    Observable<VodProgramListResult> getVodSnippetList(@FieldMap Map<String, String> map);

    /**
     * The single programme comes wrapped in ObjResponse holding one VodProgramBean.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getVodDetail")
    Observable<ObjResponse<VodProgramBean>> getVodDetail(@FieldMap Map<String, String> map);

    /**
     * Parsed into CommonResponse, like the comment add and delete calls below.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/addVodPlayCount")
    Observable<CommonResponse> addVodPlayCount(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/getLiveInfo")
    Observable<RTFLiveInfoResult> getLiveInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/getActivityList")
    Observable<RftBaseActivityResult> getActivityList(@FieldMap Map<String, String> map);

    /**
     * Same reply type as getNewMessageList, but returned as a Call rather than an Observable.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getMessageList")
    Call<MessageListResult> getMessageList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/getNewMessageList")
    Observable<MessageListResult> getNewMessageList(@FieldMap Map<String, String> map);

    /**
     * addComment and delComment use their own paths, separate from the programme comment calls
     * below.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/addComment")
    Observable<CommonResponse> addComment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/delComment")
    Observable<CommonResponse> delComment(@FieldMap Map<String, String> map);

    /**
     * Programme comments are fetched, added and deleted through their own three paths.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getProgramCommentList")
    Observable<RftProgramCommentResult> getProgramCommentList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/addProgramComment")
    Observable<CommonResponse> addProgramComment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("rftapi/api/rft/delProgramComment")
    Observable<CommonResponse> delProgramComment(@FieldMap Map<String, String> map);
}
