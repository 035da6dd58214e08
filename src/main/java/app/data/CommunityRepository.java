/*
 * Calls the community web service for neighbor posts, comments, praise, follows, channels,
 * community lists and search, and streets and street groups. Each method turns its params into a
 * map of non-null values, sends it through the CommunityApi service set up by the base class, and
 * passes the reply text from text() to JsonParser2 to get the typed result. Calls run
 * synchronously through Retrofit's execute, so every method blocks the calling thread until the
 * server answers. On Android, network work on the main thread is refused, so callers must run
 * these methods on a background thread. Posting a neighbor item is the only multipart request, and
 * it reports upload progress to a listener.
 */
package app.data;

import android.content.Context;

import api.CommunityApi;
import api.JsonParser2;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.MultipartBodies;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.community.CancelFollowCommunityParams;
import com.dravator.basic.dao.model.params.community.CommentParams;
import com.dravator.basic.dao.model.params.community.CommentPraiseParams;
import com.dravator.basic.dao.model.params.community.CommunityChannelParams;
import com.dravator.basic.dao.model.params.community.CommunityListParams;
import com.dravator.basic.dao.model.params.community.CommunitySearchParams;
import com.dravator.basic.dao.model.params.community.FollowCommunityParams;
import com.dravator.basic.dao.model.params.community.NeighborDetailedCommentParams;
import com.dravator.basic.dao.model.params.community.NeighborDetailedParams;
import com.dravator.basic.dao.model.params.community.NeighborPublicParams;
import com.dravator.basic.dao.model.params.community.RequestGroupStreetListParams;
import com.dravator.basic.dao.model.params.community.RequestMyStreetParams;
import com.dravator.basic.dao.model.params.community.RequestSpecifyStreetParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;
import com.dravator.basic.dao.model.response.community.CommunityDetailResponse;
import com.dravator.basic.dao.model.response.community.CommunityListBean;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;
import com.dravator.basic.dao.model.response.community.SpecifyStreetResponse;
import com.dravator.basic.dao.model.response.community.StreetGroupListResponse;
import com.dravator.basic.dao.model.response.community.StreetListResponse;

import net.galletro.UploadProgressRequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class CommunityRepository extends BaseRepository<CommunityApi> {

    public CommunityRepository(Context context) {
        // Passing CommunityApi.class lets the base class build the service that every method here
        // calls.
        super(context, CommunityApi.class);
    }

    /**
     * Fetches a neighbor post and sets its praise count to at least 1: a count of 0 or -2 becomes
     * 1, while 5 stays 5.
     */
    public NeighborDetailedBean fetchNeighborDetail(CommentPraiseParams params) {
        String string = text(service.fetchNeighborDetail(params.getMapNotNull()));

        NeighborDetailedBean bean = JsonParser2.parse(NeighborDetailedBean.class, string);
        // A reply that could not be parsed can come back as null, so the count is only adjusted on
        // a parsed bean.
        if (bean != null) {
            bean.setPraiseCount(bean.getPraiseCount() > 0 ? bean.getPraiseCount() : 1);
        }
        return bean;
    }

    public CommonResponse followCommunity(FollowCommunityParams params) {
        String string = text(service.followCommunity(params.getMapNotNull()));
        return JsonParser2.parse(CommonResponse.class, string);
    }

    public CommonResponse cancelFollowCommunity(CancelFollowCommunityParams params) {
        String string = text(service.cancelFollowCommunity(params.getMapNotNull()));
        return JsonParser2.parse(CommonResponse.class, string);
    }

    public NeighborDetailedBean praiseNeighborComment(CommentPraiseParams params) {
        String string = text(service.praiseNeighborComment(params.getMapNotNull()));

        return JsonParser2.parse(NeighborDetailedBean.class, string);
    }

    public CommonResponse submitComment(CommentParams params) {
        String string = text(service.submitComment(params.getMapNotNull()));
        return JsonParser2.parse(CommonResponse.class, string);
    }

    public NeighborDetailedBean fetchNeighborComments(NeighborDetailedCommentParams params) {
        String string = text(service.fetchNeighborComments(params.getMapNotNull()));

        return JsonParser2.parse(NeighborDetailedBean.class, string);
    }

    public CommunityDetailResponse fetchCommunityDetail(NeighborDetailedParams params) {
        String string = text(service.fetchCommunityDetail(params.getMapNotNull()));

        return JsonParser2.parse(CommunityDetailResponse.class, string);
    }

    public CommunityChannelBean fetchChannelInfo(CommunityChannelParams params) {
        String string = text(service.fetchChannelInfo(params.getMapNotNull()));

        return JsonParser2.parse(CommunityChannelBean.class, string);
    }

    public CommunityChannelBean fetchChannelList(CommunityChannelParams params) {
        String string = text(service.fetchChannelList(params.getMapNotNull()));

        return JsonParser2.parse(CommunityChannelBean.class, string);
    }

    public CommunityListBean fetchCommunityList(CommunityListParams params) {
        String string = text(service.fetchCommunityList(params.getMapNotNull()));

        return JsonParser2.parse(CommunityListBean.class, string);
    }

    public StreetListResponse fetchGroupStreetList(RequestGroupStreetListParams params) {
        String string = text(service.fetchGroupStreetList(params.getMapNotNull()));

        return JsonParser2.parse(StreetListResponse.class, string);
    }

    public StreetListResponse fetchMyStreetList(RequestMyStreetParams params) {
        String string = text(service.fetchMyStreetList(params.getMapNotNull()));

        return JsonParser2.parse(StreetListResponse.class, string);
    }

    public CommunityListBean searchCommunity(CommunitySearchParams params) {
        String string = text(service.searchCommunity(params.getMapNotNull()));

        return JsonParser2.parse(CommunityListBean.class, string);
    }

    public SpecifyStreetResponse fetchSpecifyStreet(RequestSpecifyStreetParams params) {
        String string = text(service.fetchSpecifyStreet(params.getMapNotNull()));

        return JsonParser2.parse(SpecifyStreetResponse.class, string);
    }

    /**
     * Takes no input; a fresh CommonParams supplies the request's map.
     */
    public StreetGroupListResponse fetchStreetGroupList() {
        CommonParams params = new CommonParams();
        String string = text(service.fetchStreetGroupList(params.getMapNotNull()));
        return JsonParser2.parse(StreetGroupListResponse.class, string);
    }

    /**
     * Sends the params as multipart form fields with the chosen files under the "files" part; the
     * listener gets progress while the body uploads.
     */
    public CommonResponse publishNeighborPost(NeighborPublicParams params, RetrofitManager.UploadProgressListener listener) {
        HashMap<String, Object> files = new HashMap<>();
        files.put("files", params.getFiles());

        // The progress-reporting body wraps both the text fields and the files, so progress covers
        // the whole upload.
        UploadProgressRequestBody body = MultipartBodies.createWithProgress(params.getMapNotNull(), files, listener);
        String string = text(service.publishNeighborPost(body));

        return JsonParser2.parse(CommonResponse.class, string);
    }

    /**
     * Runs the call and gives the reply's text; a failed call is logged and gives null.
     */
    private static String text(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            // A non-2xx status or an empty body also gives null; body().string() reads the whole
            // reply into memory.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
