/*
 * Turns the Retrofit services of RetrofitManager into blocking calls that either return a response
 * object or throw IllegalStateException. Most methods build a typed call on NewsApi, ApiService or
 * LogicApi and pass it to execute, which checks the HTTP status and marks the body. The content,
 * splash, pop-news and detail calls instead give the raw reply to NewsResponseParser, and json
 * reads a static file into a chosen type. Each method blocks its thread until the reply arrives,
 * and none retries.
 */
package data;

import android.content.Context;
import android.text.TextUtils;

import app.json.JsonUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.allive.ALAddInformParams;
import com.dravator.basic.dao.model.params.allive.ALCanLiveParams;
import com.dravator.basic.dao.model.params.allive.AddShowLivePraiseParams;
import com.dravator.basic.dao.model.params.allive.AlLiveAppraiseParams;
import com.dravator.basic.dao.model.params.allive.CanCommentParams;
import com.dravator.basic.dao.model.params.allive.CreatLiveParams;
import com.dravator.basic.dao.model.params.allive.CreateAVRoomParams;
import com.dravator.basic.dao.model.params.allive.DeleteLiveParams;
import com.dravator.basic.dao.model.params.allive.EnterIMRoomParams;
import com.dravator.basic.dao.model.params.allive.FansJoinAVRoomParams;
import com.dravator.basic.dao.model.params.allive.FinishLiveParams;
import com.dravator.basic.dao.model.params.allive.GetImAddrParams;
import com.dravator.basic.dao.model.params.allive.KickMemberParams;
import com.dravator.basic.dao.model.params.allive.RoomLiveINfoParams;
import com.dravator.basic.dao.model.params.live.LiveReportParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.main.RunTypeJsonResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import api.ApiService;
import api.NewsApi;
import app.config.AppFeatureConfig;
import app.config.NewsResponseParser;
import net.galletro.UploadProgressRequestBody;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Blocking back-end calls of the logics (run on the logic threads). A reply that arrives and
 * parses is marked _success with its HTTP code; a failed call throws.
 */
public class DataApi {

    private final Context context;

    public DataApi(Context context) {
        this.context = context;
    }

    public NewsApi news() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    public ApiService service() {
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    public LogicApi logic() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    /**
     * Runs the call on the calling thread. A 2xx reply with a parsed body is marked _success with
     * its code, e.g. 200. A 404 or a null body throws IllegalStateException("HTTP 404"), and a
     * network failure throws one wrapping the IOException.
     */
    public static <T extends BaseResponse> T execute(Call<T> call) {
        try {
            Response<T> response = call.execute();
            T body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            body._success = true;
            body._responseCode = response.code();
            return body;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands the raw reply to NewsResponseParser.parseContentResponse whatever its status; only a
     * network failure throws here.
     */
    public static NewsContentResult contents(Call<ResponseBody> call) {
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String themeBaseUrl() {
        return AppThemeInstance.getInstance().getAppTheme().getBaseUrl();
    }

    public BaseResponse requestAppConfig() {
        // The feature config URL goes in the BaseUrlName header of LogicApi.getAppConfig, not in
        // the path.
        return execute(logic().getAppConfig(AppFeatureConfig.FEATURE_CONFIG_URL));
    }

    public BaseResponse webStyleVersion() {
        return execute(logic().getWebStyleVersion(themeBaseUrl() + "json/webStyle/version.json"));
    }

    /**
     * execute has already thrown on a failed reply. Here _success is overwritten by the run type
     * alone: "HIGH" counts, while "low" or a null run type does not, even with HTTP 200.
     */
    public BaseResponse runTypeJson() {
        RunTypeJsonResponse response = execute(news().getRunTypeJson(themeBaseUrl() + "json/runType.json"));
        // Only the "high" run type counts as success.
        response._success = "high".equalsIgnoreCase(response.getRunType());
        return response;
    }

    /**
     * Splash ad and pop news both fetch the named JSON page and leave status handling to their
     * NewsResponseParser method.
     */
    public BaseResponse splashAD(String jsonUrl) {
        try {
            return NewsResponseParser.parseSplashAd(news().fetchBaseUrlPage(jsonUrl).execute());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public BaseResponse popNews(String jsonUrl) {
        try {
            return NewsResponseParser.parsePopNews(news().fetchBaseUrlPage(jsonUrl).execute());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The read-count endpoint has no body, so a CommonResponse is built by hand. It always carries
     * the HTTP code and gets statusOK only on 2xx. A non-2xx reply is returned, not thrown.
     */
    public BaseResponse addReadCount(BaseParam params) {
        try {
            Response<Void> response = news().addContentReadCount(params.getMap()).execute();
            CommonResponse result = new CommonResponse();
            result._responseCode = response.code();
            if (response.isSuccessful()) {
                result.statusOK();
            }
            return result;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public BaseResponse newsProperties(BaseParam params) {
        // blockingFirst waits for the first item or rethrows the error; whatever arrives is marked
        // _success without looking at its fields.
        BaseResponse response = news().getReadCountBatch(params.getMap()).blockingFirst();
        response._success = true;
        return response;
    }

    public BaseResponse newsDetail(NewsDetailParams params) {
        try {
            // A live's detail: its JSON file when one is named, else the scene live API.
            if (params.getContentType() == 7) {
                // Both branches parse as type 7. isRequestJson chooses the static file at
                // getJsonPath over the live detail API.
                return params.isRequestJson()
                        ? NewsResponseParser.parseDetailResponse(service().getSiteJson(params.getJsonPath()).blockingFirst(), 7)
                        : NewsResponseParser.parseLiveDetail(news().getLiveDetail(params.getMap()).execute(), 7);
            }
            // Every other content type reads the content detail API and is parsed by its own type.
            NewsDetailResult result = NewsResponseParser.parseDetailResponse(
                    news().getContentDetail(params.getMap()).execute(), params.getContentType());
            return result;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A scene live's reports: from its report JSON file when one is named, else from the API. */
    public BaseResponse liveReportList(LiveReportParams params) {
        // A null or empty path both select the API.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            return execute(news().getLiveReportList(params.getMap()));
        }
        return json(params.getJsonPath(), LiveReportListResult.class);
    }

    /** A static JSON document read as type; not successful when it can't be had. */
    public <T extends BaseResponse> T json(String url, Class<T> type) {
        try {
            // Any exception in this method, including parse or reflection failures, comes out as
            // IllegalStateException.
            Response<ResponseBody> response = service().getSiteJson(url).blockingFirst();
            // A non-2xx reply, a null body, or JSON that JsonUtils turns into null all leave
            // result null.
            T result = response.isSuccessful() && response.body() != null
                    ? JsonUtils.fromJson(response.body().string(), type) : null;
            if (result == null) {
                // type needs an accessible no-argument constructor, or the reflection throws. The
                // blank instance carries only the HTTP code (e.g. 404) and is not marked
                // successful.
                result = type.getDeclaredConstructor().newInstance();
                result._responseCode = response.code();
                return result;
            }
            // A parsed document counts as successful whatever its own content says.
            result.statusOK();
            result._success = true;
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Downloads each URL into dir under its last path segment.
     */
    public BaseResponse batchDownload(String dir, List<String> urls) {
        File folder = new File(dir);
        // The result of mkdirs is not read; a folder that can't be made shows up as a
        // FileOutputStream failure below.
        folder.mkdirs();
        try {
            // URLs are fetched one after another. The first failure throws, keeping earlier files
            // and skipping later ones; an empty list just returns OK.
            for (String url : urls) {
                okhttp3.Response response = RetrofitManager.getInstance().client
                        .newCall(new Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                // The name is the text after the last slash, so ".../a.png?v=2" gives "a.png?v=2".
                // A URL with no slash gives the whole URL, and a repeated name overwrites the
                // earlier file.
                String name = url.substring(url.lastIndexOf('/') + 1);
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(folder, name))) {
                    // Copies 8 KiB at a time until read returns -1, so large files are never held
                    // in memory whole.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        CommonResponse result = new CommonResponse();
        result.statusOK();
        return result;
    }

    /**
     * Like every allive call below, this sends getMapNotNull() as form fields through execute, so
     * a non-2xx reply throws.
     */
    public BaseResponse avRoomLivingInfo(RoomLiveINfoParams params) {
        return execute(logic().avRoomLivingInfo(params.getMapNotNull()));
    }

    public BaseResponse addShowLivePraise(AddShowLivePraiseParams params) {
        return execute(logic().addShowLivePraise(params.getMapNotNull()));
    }

    /**
     * Posts the report form; the listener, when given, follows the upload.
     */
    public BaseResponse addinform(ALAddInformParams params, RetrofitManager.UploadProgressListener listener) {
        // The fields are copied into a FormBody by hand because LogicApi.addinform takes a raw
        // @Body that can be wrapped.
        FormBody.Builder form = new FormBody.Builder();
        for (java.util.Map.Entry<String, String> field : params.getMapNotNull().entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        RequestBody body = form.build();
        // Without a listener the plain form is sent; otherwise UploadProgressRequestBody wraps the
        // same form.
        return execute(logic().addinform(listener == null ? body : new UploadProgressRequestBody(body, listener)));
    }

    public BaseResponse alLiveAppraise(AlLiveAppraiseParams params) {
        return execute(logic().alLiveAppraise(params.getMapNotNull()));
    }

    public BaseResponse cancelAppraise(AlLiveAppraiseParams params) {
        return execute(logic().cancelAppraise(params.getMapNotNull()));
    }

    public BaseResponse canComment(CanCommentParams params) {
        return execute(logic().canComment(params.getMapNotNull()));
    }

    public BaseResponse canLive(ALCanLiveParams params) {
        return execute(logic().canLive(params.getMapNotNull()));
    }

    public BaseResponse cancelKickMember(KickMemberParams params) {
        return execute(logic().cancelKickMember(params.getMapNotNull()));
    }

    public BaseResponse creatLive(CreatLiveParams params) {
        return execute(logic().creatLive(params.getMapNotNull()));
    }

    public BaseResponse createAVRoomInfo(CreateAVRoomParams params) {
        return execute(logic().createAVRoomInfo(params.getMapNotNull()));
    }

    public BaseResponse deleteLive(DeleteLiveParams params) {
        return execute(logic().deleteLive(params.getMapNotNull()));
    }

    public BaseResponse enterIMRoom(EnterIMRoomParams params) {
        return execute(logic().enterIMRoom(params.getMapNotNull()));
    }

    public BaseResponse fansJoinAVRoomInfo(FansJoinAVRoomParams params) {
        return execute(logic().fansJoinAVRoomInfo(params.getMapNotNull()));
    }

    public BaseResponse finishLive(FinishLiveParams params) {
        return execute(logic().finishLive(params.getMapNotNull()));
    }

    public BaseResponse getImAddr(GetImAddrParams params) {
        return execute(logic().getImAddr(params.getMapNotNull()));
    }
}
