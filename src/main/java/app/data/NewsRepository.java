/*
 * Wraps the NewsApi service in blocking calls that turn parameter objects into parsed results for
 * articles, comments, live streams, ads, praise, collections, votes, surveys and site
 * configuration. Each request is built from the parameters' map and run with execute() on the
 * calling thread. The response goes either to JsonParser2.parse or to a NewsResponseParser method;
 * the execute-based methods catch IOException and return a new empty result instead of throwing.
 * Several fetches choose between downloading a prebuilt JSON file by path and querying an API
 * endpoint. The only state kept between calls is cachedResult, which fetchNewsContentPage fills
 * once per three client pages and reads for the next two.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.jx.JXSiteRetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.params.live.LiveCommentListParams;
import com.dravator.basic.dao.model.params.live.LiveIdParam;
import com.dravator.basic.dao.model.params.live.LivePraiseCountParams;
import com.dravator.basic.dao.model.params.live.LiveReportParams;
import com.dravator.basic.dao.model.params.live.ReportParams;
import com.dravator.basic.dao.model.params.live.RequestLiveListParams;
import com.dravator.basic.dao.model.params.main.FirstInstallationParams;
import com.dravator.basic.dao.model.params.main.NewsVersionParams;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddPraiseCountParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.EntryListParams;
import com.dravator.basic.dao.model.params.news.CollectListParams;
import com.dravator.basic.dao.model.params.news.CommentListParams;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.GetHotSearchListParams;
import com.dravator.basic.dao.model.params.news.GetLabelListParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.GetNewsRecommmentDataParams;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;
import com.dravator.basic.dao.model.params.news.LiveImAddrParams;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.news.NewsRecommParams;
import com.dravator.basic.dao.model.params.news.NewsStyleCardParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommNewsParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.RelatedContentParams;
import com.dravator.basic.dao.model.params.news.RelatedListParams;
import com.dravator.basic.dao.model.params.news.SearchNewsParams;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.model.params.news.TopicInfoParams;
import com.dravator.basic.dao.model.params.news.VideoNewsParams;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.GetAdvanceCountResponse;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;
import com.dravator.basic.dao.model.response.live.LivePraiseCountResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.main.RunTypeJsonResponse;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.model.response.news.CollectListResult;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsVideoListResult;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.PopNewsBean;
import com.dravator.basic.dao.model.response.news.PraisedCollectedResponse;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.uar.GetHotSearchListResponse;
import com.dravator.basic.dao.model.response.uar.GetLabelListResponse;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import api.JsonParser2;
import api.NewsApi;

import app.config.AppConfig;
import app.config.NewsResponseParser;

import retrofit2.Call;
import okhttp3.ResponseBody;

/**
 * Declares no service field of its own; the service object that every method calls is inherited
 * from BaseRepository, which the constructor builds for NewsApi. The only field declared here is
 * cachedResult.
 */
public class NewsRepository extends BaseRepository<NewsApi> {

    /**
     * Holds a batch of three client pages of content fetched by fetchNewsContentPage, sorted
     * newest first. It is replaced when a page number of the form 3k+1 is requested, or while it
     * is still null, and is only read for the other two page numbers. It therefore reflects
     * whichever batch was fetched last, not necessarily the batch that contains the requested
     * page.
     */
    public NewsContentResult cachedResult;

    /**
     * Passes NewsApi.class to the base repository, which supplies the service object that every
     * method below uses to build its requests.
     */
    public NewsRepository(Context context) {
        super(context, NewsApi.class);
    }

    /**
     * Chooses the source from the content type. With isRequestJson the detail is read from the
     * static JSON at getJsonPath. Otherwise, types up to 6 and types 8, 9 and 10 use
     * getContentDetail, type 7 uses getLiveDetail, and any other type sends no request at all. The
     * type is also handed to the parser in every branch that sends a request.
     */
    public NewsDetailResult fetchNewsDetail(NewsDetailParams params){
        // This default is what the caller gets for an unmatched type and when a request throws
        // IOException.
        NewsDetailResult detailResponse = new NewsDetailResult();
        try {
            int type=params.getContentType();
            if (params.isRequestJson()){
                detailResponse = NewsResponseParser.parseDetailResponse(service.fetchBaseUrlBody(params.getJsonPath()).execute(),type);
            }else {
                // Example: type 3 or type 9 goes to the else branch and getContentDetail. Type 7
                // enters here and loads the live detail. Type 11 also enters here but fails the
                // inner check, so the empty result created above is returned.
                if(type>6&&type!=8 && type!=9 && type!=10){
                    if(type==7){
                        detailResponse = NewsResponseParser.parseLiveDetail(service.getLiveDetail(params.getMapNotNull()).execute() ,type);
                    }
                }else{
                    detailResponse = NewsResponseParser.parseDetailResponse(service.getContentDetail(params.getMapNotNull()).execute() ,type);
                }
            }
        } catch (IOException e) {
            // Network failures are printed and swallowed, so callers receive the empty result
            // rather than an exception.
            e.printStackTrace();
        }
        return detailResponse;
    }

    public CommentListResult fetchCommentList(CommentListParams params){
        // The query map comes from getMapNotNull, as in most request-based methods here, and
        // JsonParser2 maps the response onto CommentListResult.
        return JsonParser2.parse(CommentListResult.class, service.getCommentList(params.getMapNotNull()));
    }

    public CloudEntryListResult fetchCloudEntryList(EntryListParams params) {
        // Passes a fixed portal address as the first argument of the request instead of relying
        // only on the parameter map.
        return JsonParser2.parse(CloudEntryListResult.class, service.getUserEntryList("https://ryapi.portal.example/", params.getMapNotNull()));
    }

    public CollectListResult fetchCollectList(CollectListParams params){
        // Lists the user's collected items; the same parse pattern is used as for the comment
        // list.
        return JsonParser2.parse(CollectListResult.class, service.getCollectList(params.getMapNotNull()));
    }

    public EntryDetailResult fetchEntryDetail(EntryDetailParams entryDetailParams) {
        // Like fetchCloudEntryList, it passes a fixed portal address as the first argument, here
        // the one also used for votes, surveys and typed read counts.
        return JsonParser2.parse(EntryDetailResult.class, service.getEntry("https://activity.portal.example/", entryDetailParams.getMapNotNull()));
    }

    public ADDetailResponse fetchLiveAdDetail(LiveAdListParams liveAdListParams){
        // The ad detail is a JSON document at getJsonUrl rather than an API query, so it is
        // fetched with the generic body request.
        Call<ResponseBody> c = service.fetchBaseUrlBody(liveAdListParams.getJsonUrl());
        try {
            // parseAdDetail receives the raw Response; if execute throws IOException, an empty
            // ADDetailResponse is returned below.
            return NewsResponseParser.parseAdDetail(c.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ADDetailResponse();
    }

    public ADListResponse fetchLiveAdList(LiveAdListParams params){
        // Uses the same JSON-by-URL pattern as fetchLiveAdDetail, but the body is parsed as a list
        // with parseAdList.
        Call<ResponseBody> call;
        call = service.fetchBaseUrlBody(params.getJsonUrl());
        try {
            return NewsResponseParser.parseAdList(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ADListResponse();
    }

    public NewsLiveUserSigBean fetchLiveUserSign(LiveUserSignParams params){
        // Fetches the user configuration used for live sign-in and parses it into
        // NewsLiveUserSigBean.
        return JsonParser2.parse(NewsLiveUserSigBean.class, service.getUserConfig(params.getMapNotNull()));
    }

    /**
     * Uses one of three sources: a static JSON file when isRequestJson is set, otherwise the
     * training-center endpoint when the page type is TRAIN_CENTER, and the scene-live endpoint for
     * every other page type. Only the JSON branch can fall through to the empty result at the end,
     * which happens when its request throws IOException.
     */
    public LiveCommentListResult fetchLiveCommentList(LiveCommentListParams params){
        if(params.isRequestJson()){
            Call<ResponseBody> call ;
            call = service.fetchBaseUrlBody(params.getJsonPath());
            try {
                return NewsResponseParser.parseLiveComments(call.execute());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            if(params.getPageType() == LiveCommentListParams.TRAIN_CENTER){
                return JsonParser2.parse(LiveCommentListResult.class, service.getTrainingLiveCommentList(params.getMapNotNull()));
            }
            return JsonParser2.parse(LiveCommentListResult.class, service.getSceneLiveCommentList(params.getMapNotNull()));
        }
        return new LiveCommentListResult();
    }

    public CommonResponse addLiveComment(AddLiveCommentParams params){
        // Posts a live comment through doComment; the generic CommonResponse carries the outcome.
        return JsonParser2.parse(CommonResponse.class, service.doComment(params.getMapNotNull()));
    }

    public NewsLiveListResult fetchLiveList(RequestLiveListParams params){
        // Fetches the complete live list in one request; any paging comes from the parameter map.
        return JsonParser2.parse(NewsLiveListResult.class, service.getLiveAllList(params.getMapNotNull()));
    }

    public NewsVideoListResult fetchVideoNews(VideoNewsParams videoNewsParams){
        return JsonParser2.parse(NewsVideoListResult.class, service.getVideoList(videoNewsParams.getMapNotNull()));
    }

    public TimeStampResult fetchTimeStamp(){
        // Sends only the base parameters to the vote timestamp endpoint. fetchTimeStampAlt sends
        // the same request.
        return JsonParser2.parse(TimeStampResult.class, service.getVoteTimestamp(new BaseParam().getMapNotNull()));
    }

    public TimeStampResult fetchServerTime() {
        // Reads the survey timestamp endpoint instead of the vote endpoint used by fetchTimeStamp;
        // both parse into TimeStampResult.
        return JsonParser2.parse(TimeStampResult.class, service.getSurveyTimestamp(new BaseParam().getMapNotNull()));
    }

    public LivePraiseCountResult fetchLivePraiseCount(LivePraiseCountParams params){
        // Reads the live statistics endpoint and maps the response onto the praise count result.
        return JsonParser2.parse(LivePraiseCountResult.class, service.getLiveStatistics(params.getMapNotNull()));
    }

    public LiveReportListResult fetchLiveReportList(LiveReportParams params){
        // TextUtils.isEmpty treats null and "" alike, so either one selects the live report API. A
        // non-empty path downloads that JSON file instead, and the method returns an empty list
        // result if the request throws IOException.
        if(TextUtils.isEmpty(params.getJsonPath())){
            return JsonParser2.parse(LiveReportListResult.class, service.getLiveReportList(params.getMapNotNull()));
        }else{
            Call<ResponseBody> call = service.fetchBaseUrlBody(params.getJsonPath());
            try {
                return NewsResponseParser.parseLiveReports(call.execute());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new LiveReportListResult();
        }
    }

    public NewsCollectBean cancelCollect(CancelCollectParams params){
        // Removing a collect and adding one both parse into NewsCollectBean, so callers read the
        // same fields after either action.
        return JsonParser2.parse(NewsCollectBean.class, service.deleteCollect(params.getMapNotNull()));
    }

    public NewsCollectBean addCollect(AddCollectParams params){
        return JsonParser2.parse(NewsCollectBean.class, service.collect(params.getMapNotNull()));
    }

    public NewsPraiseBean addNewsPraise(NewsAddPraiseParams params){
        // addNewsPraise and submitNewsPraise send the same addContentPraise request with the same
        // parameters and parse it the same way.
        return JsonParser2.parse(NewsPraiseBean.class, service.addContentPraise(params.getMapNotNull()));
    }

    public NewsPraiseBean submitNewsPraise(NewsAddPraiseParams params){
        return JsonParser2.parse(NewsPraiseBean.class, service.addContentPraise(params.getMapNotNull()));
    }

    public NewsPraiseBean addLivePraise(LiveAddPraiseParams params){
        // addLivePraise and submitLivePraise both send addLivePraise and return NewsPraiseBean.
        return JsonParser2.parse(NewsPraiseBean.class, service.addLivePraise(params.getMapNotNull()));
    }

    public NewsPraiseBean submitLivePraise(LiveAddPraiseParams params){
        return JsonParser2.parse(NewsPraiseBean.class, service.addLivePraise(params.getMapNotNull()));
    }


    public CommentPraiseBean praiseComment(NormalCommentPraiseParams params){
        // Praising a comment and cancelling that praise use separate endpoints, but both parse
        // into CommentPraiseBean.
        return JsonParser2.parse(CommentPraiseBean.class, service.addCommentPraise(params.getMapNotNull()));
    }

    public CommentPraiseBean cancelCommentPraise(NormalCommentPraiseParams params){
        return JsonParser2.parse(CommentPraiseBean.class, service.delCommentPraise(params.getMapNotNull()));
    }

    public SendGiftResponse sendLiveGift(NewsLiveSendGiftParams params){
        // Sends the gift through givePresent and returns the parsed SendGiftResponse.
        return JsonParser2.parse(SendGiftResponse.class, service.givePresent(params.getMapNotNull()));
    }

    public AddIntegralResponse addIntegral(AddIntegralParam param){
        // Reports an integral event through addIntegralEvent and returns the parsed
        // AddIntegralResponse.
        return JsonParser2.parse(AddIntegralResponse.class, service.addIntegralEvent(param.getMapNotNull()));
    }

    public NewsLiveProgramResponse fetchLiveProgram(NewsLiveProgramParams params){
        // Asks for the program that is currently live on the channel given in the params.
        return JsonParser2.parse(NewsLiveProgramResponse.class, service.getChannelLivingProgram(params.getMapNotNull()));
    }

    public PraisedCollectedResponse fetchPraisedCollected(CommonParams params){//点赞和收藏放到一起
        return JsonParser2.parse(PraisedCollectedResponse.class, service.getPraisesAndCollect(params.getMapNotNull()));
    }

    public ALImAddrResponse fetchLiveImAddr(LiveImAddrParams params){
        // Retrieves the IM server address used by live rooms.
        return JsonParser2.parse(ALImAddrResponse.class, service.getIMRequestAddr(params.getMapNotNull()));
    }

    /**
     * Serves client pages of getPageSize items by fetching one server page three times larger and
     * slicing it. Page numbers 1, 4, 7 and so on trigger a fetch, and the two numbers after each
     * one read the cached batch. Callers must therefore request pages in order, starting from a
     * 3k+1 page, for the slices to match the batch. Page numbers below 1 return an empty result
     * without touching the cache.
     */
    public NewsContentResult fetchNewsContentPage(NewsContentListParams params) {
        if (params.getPageNum() < 1) {
            return new NewsContentResult();
        }
        //对于三次页面内容只取一次
        if (params.getPageNum() % 3 == 1 || cachedResult == null) {
            // The caller's params are cloned so that the batch page number and size are set on the
            // copy instead of on the caller's params.
            NewsContentListParams cloneParams = (NewsContentListParams) params.clone();
            // Maps the client page to its batch by dividing pageNum by 3 and rounding up. Example:
            // client page 4 gives 4/3 = 1, plus 1 for the remainder, so server page 2. Client page
            // 3 gives 1 plus 0, so server page 1.
            cloneParams.setPageNum(params.getPageNum() / 3 +
                    (params.getPageNum() % 3 > 0 ? 1 : 0));
            // With a client page size of 10 the server returns 30 items, so server page 2 covers
            // items 30 to 59, which are exactly client pages 4, 5 and 6.
            cloneParams.setPageSize(params.getPageSize() * 3);
            Call<ResponseBody> call = service.getContentList(cloneParams.getMapNotNull());
            try {
                // If execute throws, the assignment never happens. The previous batch stays cached
                // and an empty result is returned.
                cachedResult = NewsResponseParser.parseContentResponse(call.execute());
                // Sorting happens once per batch, so items are ordered newest first within each
                // batch of three pages, not across batches.
                Collections.sort(cachedResult.getList(), (o1, o2) -> compareByPublishTime(o1, o2));
            } catch (IOException e) {
                e.printStackTrace();
                return new NewsContentResult();
            }
        }
        List<NewsItemBean> list = new ArrayList<>();
        // This is the offset inside the batch. For client page 5 with size 10 it is ((5-1) % 3) *
        // 10 = 10, the second slice. Pages 4 and 6 give 0 and 20.
        int fromIndex = ((params.getPageNum() - 1) % 3) * params.getPageSize();
        // The end index is clamped to the batch size so a short final batch yields a partial page.
        // Example: with 25 cached items, page 6 and size 10, fromIndex is 20 and toIndex is
        // min(25, 30) = 25, giving five items.
        int toIndex = cachedResult.getList().size() < fromIndex + params.getPageSize() ?
                cachedResult.getList().size() : fromIndex + params.getPageSize();
        // When the batch holds no more than fromIndex items, the page comes back with an empty
        // list instead of an out-of-range subList call. addAll copies the slice into a new list,
        // so the returned page does not hold a view of the cached list.
        if (fromIndex < toIndex)
            list.addAll(cachedResult.getList().subList(fromIndex, toIndex));
        // Paging fields are set on a clone of the batch rather than on cachedResult, because later
        // client pages still read cachedResult.
        NewsContentResult contentResult = (NewsContentResult) cachedResult.clone();
        contentResult.setList(list);
        contentResult.setPageNum(params.getPageNum());
        // Example: if the server echoes its page size of 30, this reports 10.
        contentResult.setPageSize(cachedResult.getPageSize() / 3);
        // The page count is a ceiling division of the server's total by the client page size. A
        // total of 95 with size 10 gives 9, plus 1 for the remainder, so 10 pages. getPageSize
        // must be non-zero because it is the divisor here.
        contentResult.setPages(cachedResult.getTotal() / params.getPageSize() +
                (cachedResult.getTotal() % params.getPageSize() > 0 ? 1 : 0));
        return contentResult;
    }

    /**
     * Sorts descending by comparing the raw publish-time strings. The result is chronological only
     * when every string uses the same fixed-width format. Items without a publish time sort last.
     */
    public static int compareByPublishTime(NewsItemBean o1, NewsItemBean o2) {
        String p1 = o1.getPublishTime();
        String p2 = o2.getPublishTime();
        if (p1 == null || p2 == null)
            return p1 == p2 ? 0 : (p1 == null ? 1 : -1);
        return p2.compareTo(p1);
    }

    /**
     * Reads the list either from the static JSON at getJsonPath, when isRequestJson is set, or
     * from the content-list endpoint. Unlike fetchNewsContentPage it neither caches nor sorts.
     */
    public NewsContentResult fetchNewsContentList(NewsContentListParams params){
        Call<ResponseBody> call;
        if (params.isRequestJson()) {
            call = service.fetchBaseUrlBody(params.getJsonPath());
        } else {
            call = service.getContentList(params.getMapNotNull());
        }
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchRecommNews(RecommNewsParams recommParams){
        // fetchRecommNewsAlt sends the same getRecommNews request and parses it the same way.
        Call<ResponseBody> call = service.getRecommNews(recommParams.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    /**
     * Builds a GET address on the recommendation host from the params map and hands it to the
     * generic body request. The response is parsed with parseRecommendList rather than the content
     * parser.
     */
    public NewsContentResult fetchRecommendedNews(NewsRecommParams params){
        HashMap<String,String> map =params.getMap();
        StringBuilder stringBuilder = new StringBuilder("https://rev.recommend.example/recom");
        // A null or empty map leaves the bare address with no query string.
        if(map != null && map.size()>0){
            boolean isFirst = true;
            stringBuilder.append("?");
            // Entries with empty values are skipped, and isFirst puts "&" only between pairs that
            // are kept. Example: a=1, b empty and c=2 give ?a=1&c=2, in HashMap iteration order.
            // Keys and values are appended exactly as stored. If every value is empty, the address
            // ends in a lone "?".
            for(String key : map.keySet()) {
                String value = map.get(key);
                if(!TextUtils.isEmpty(value)) {
                    if(!isFirst) {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(value);
                    isFirst = false;
                }
            }
        }
        Call<ResponseBody> call ;
        call = service.fetchBaseUrlBody(stringBuilder.toString());

        try {
            return NewsResponseParser.parseRecommendList(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchAlreadyPraisedVideos(AlreadyPraiseVideoListParams params){
        // Fetches the videos the user has already praised; they are parsed as ordinary content so
        // they share NewsContentResult with the feed methods.
        Call<ResponseBody> call = service.getPraiseList(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }
    public NewsContentResult searchNews(SearchNewsParams params){
        Call<ResponseBody> call;
        // Runs a keyword search through searchContents; searchNewsByClassify uses the
        // searchContentsV2 endpoint instead.
        call = service.searchContents(params.getMapNotNull());
        try {
             return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchRecommendVideoList(RecommendVideoListParam params) {
        Call<ResponseBody> call;
        // Fetches recommended videos through getRecommendContentList and parses them as a content
        // list.
        call = service.getRecommendContentList(params.getMapNotNull());
        try {
             return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchRelatedContent(RelatedContentParams params) {
        Call<ResponseBody> call;
        // Fetches content related to the item in the params, parsed as a content list.
        call = service.getRelatedContent(params.getMapNotNull());
        try {
             return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public AddCommentResponse addComment(AddCommentParams params){
        // Posts an article comment and returns the parsed AddCommentResponse.
        return JsonParser2.parse(AddCommentResponse.class, service.addComment(params.getMapNotNull()));
    }

    /**
     * Types 8, 9 and 10 have their read counted through the log-URL endpoint on a separate host;
     * every other type goes through the content endpoint. The response body is not parsed, and a
     * new CommonResponse is returned whether the request succeeds, fails or throws. getType must
     * not be null because equals is called on it.
     */
    public CommonResponse addReadCount(AddReadCountParams params){
        try {
            // The comparison is between strings, so a type such as "08" does not match and takes
            // the content endpoint.
            if(params.getType().equals(String.valueOf(8))||params.getType().equals(String.valueOf(9))||params.getType().equals(String.valueOf(10))){
                service.addReadCountByLogUrl("https://activity.portal.example/", params.getMapNotNull()).execute();
            }else{
                service.addContentReadCount(params.getMapNotNull()).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new CommonResponse();
    }

    public CommonResponse addPraiseCount(AddPraiseCountParams params){
        // Increments the praise count and returns the parsed generic response, unlike
        // addReadCount, which discards the body.
        return JsonParser2.parse(CommonResponse.class, service.addPraiseCount(params.getMapNotNull()));
    }

    public CommonResponse addShareCount(AddShareCountParams params){
        // Increments the share count in the same way.
        return JsonParser2.parse(CommonResponse.class, service.addShareCount(params.getMapNotNull()));
    }

    public CommonResponse addVisitCount(AddReadCountParams params){
        // Counts a live visit through the log endpoint. It reuses AddReadCountParams but, unlike
        // addReadCount, makes no choice by type.
        return JsonParser2.parse(CommonResponse.class, service.addLiveReadCountByLog(params.getMapNotNull()));
    }

    public CommonResponse submitFirstInstallation(FirstInstallationParams params) {
        // Reports the first installation of the app with the fields taken from
        // FirstInstallationParams.
        return JsonParser2.parse(CommonResponse.class, service.submitFirstInstallation(params.getMapNotNull()));
    }

    public NewsVersionResponse fetchNewsVersion(NewsVersionParams params) {
        // Reads the version JSON at getJsonPath through the version request. A null parse is
        // replaced with an empty NewsVersionResponse.
        NewsVersionResponse versionParser = JsonParser2.parse(NewsVersionResponse.class, service.fetchBaseUrlVersion(params.getJsonPath()));
        if (versionParser == null)
            return new NewsVersionResponse();
        // statusOK is called unless getC, getS and getL all return 0; when all three are 0 the
        // response is returned without that call.
        if(!(versionParser.getC()==0&&versionParser.getS()==0&&versionParser.getL()==0))
            versionParser.statusOK();
        return versionParser;
    }

    public LiveGiftRewardConfigResponse fetchLiveGiftRewardConfig(LiveIdParam params) {
        // Reads the gift reward configuration for the live given by LiveIdParam.
        return JsonParser2.parse(LiveGiftRewardConfigResponse.class, service.queryGiftReward(params.getMapNotNull()));
    }

    public ShortVideoBindDataResult fetchShortVideoBindData(ShortVideoParams params) {
        // Fetches the data bound to a short video.
        return JsonParser2.parse(ShortVideoBindDataResult.class, service.getShortVideoBindData(params.getMapNotNull()));
    }

    public LiveReportListResult fetchReportList(ReportParams params){
        // Makes the same JSON-path-or-endpoint choice as fetchLiveReportList, but the endpoint
        // branch calls getNoLiveReportList.
        if(TextUtils.isEmpty(params.getJsonPath())){
            return JsonParser2.parse(LiveReportListResult.class, service.getNoLiveReportList(params.getMapNotNull()));
        }else{
            Call<ResponseBody> call = service.fetchBaseUrlBody(params.getJsonPath());
            try {
                return NewsResponseParser.parseLiveReports(call.execute());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new LiveReportListResult();
        }
    }

    public DoAdvanceResult doAdvance(DoAdvanceParams params){
        // doAdvance and cancelAdvance take the same DoAdvanceParams and both parse into
        // DoAdvanceResult.
        return JsonParser2.parse(DoAdvanceResult.class, service.doAdvance(params.getMapNotNull()));
    }

    public DoAdvanceResult cancelAdvance(DoAdvanceParams params) {
        return JsonParser2.parse(DoAdvanceResult.class, service.cancelAdvance(params.getMapNotNull()));
    }

    public GetAdvanceCountResponse fetchAdvanceCount() {
        // Needs no caller input; only the common parameters are sent.
        return JsonParser2.parse(GetAdvanceCountResponse.class, service.getAdvanceCount(new CommonParams().getMapNotNull()));
    }

    public OtherSiteResult fetchOtherSite(OtherSiteParams params){
        // The path is the theme base URL, then "/json/config/", the getOtherSite value and
        // "/site.sitejson". Unlike most methods here, a null parse is returned as null, so callers
        // must check for it; a non-null result has statusOK called on it.
        OtherSiteResult otherSiteParser = JsonParser2.parse(OtherSiteResult.class, service.getOtherSite(AppThemeInstance.getInstance().getAppTheme().getBaseUrl()+"/json/config/" + params.getOtherSite() + "/site.sitejson"));
        if(otherSiteParser!=null)
            otherSiteParser.statusOK();
        return otherSiteParser;
    }

    /**
     * Success means the run type equals "high", ignoring case. Unlike fetchOtherSite, the path is
     * appended without a leading slash, so the base URL must end with "/". A null parse result
     * is replaced with an empty response.
     */
    public RunTypeJsonResponse fetchRunType() {
        RunTypeJsonResponse runTypeJsonParser = JsonParser2.parse(RunTypeJsonResponse.class, service.getRunTypeJson(AppThemeInstance.getInstance().getAppTheme().getBaseUrl()+"json/runType.json"));
        if (runTypeJsonParser == null)
            return new RunTypeJsonResponse();
        runTypeJsonParser._success = "high".equalsIgnoreCase(runTypeJsonParser.getRunType());
        return runTypeJsonParser;
    }

    public NewsContentResult searchLiveType(SearchLiveTypeParams params) {
        // Searches by live type and parses the result as a content list.
        Call<ResponseBody> call;
        call = service.searchLiveType(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public GetArticlesTxtInfoResponse fetchArticleTxtInfo(GetArticlesTxtInfoParams params){
        // Fetches the text information for articles and returns the parsed
        // GetArticlesTxtInfoResponse.
        return JsonParser2.parse(GetArticlesTxtInfoResponse.class, service.getArticlesTxtInfo(params.getMapNotNull()));
    }

    public GetHotSearchListResponse fetchHotSearchList(GetHotSearchListParams params) {
        // A null parse is replaced with an empty response, so callers never receive null;
        // fetchLabelList behaves the same way.
        GetHotSearchListResponse getHotSearchListParser = JsonParser2.parse(
                GetHotSearchListResponse.class, service.getHotSearchList("", params.getMapNotNull()));
        return getHotSearchListParser == null ? new GetHotSearchListResponse() : getHotSearchListParser;
    }

    public GetLabelListResponse fetchLabelList(GetLabelListParams params) {
        // Uses the same null-to-empty replacement as fetchHotSearchList.
        GetLabelListResponse getLabelListParser = JsonParser2.parse(
                GetLabelListResponse.class, service.getLabelList("", params.getMapNotNull()));
        return getLabelListParser == null ? new GetLabelListResponse() : getLabelListParser;
    }

    public NewsContentResult searchNewsByClassify(ClassifySearchNewsParam param) {
        Call<ResponseBody> call;
        // Uses the searchContentsV2 endpoint, with the classification carried in the parameter
        // map.
        call = service.searchContentsV2(param.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    /**
     * In a JX site build, channels whose source is "other" are fetched through the separate JX
     * Retrofit manager, which creates a NewsApi proxy on every such call. All other cases use the
     * inherited service. Both paths parse with parseContentResponse.
     */
    public NewsContentResult fetchChannelContents(GetChannelAllContentsParams params) {
        Call<ResponseBody> call;
        if (AppConfig.isJxSite() && "other".equals(params.getChannelSource())) {
            call = JXSiteRetrofitManager.getInstance().create(NewsApi.class).getChannelAllContents(params.getMapNotNull());
        } else {
            call = service.getChannelAllContents(params.getMapNotNull());
        }
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchChannelContentsLegacy(GetChannelAllContentsParams params) {
        Call<ResponseBody> call;
        // Always uses the inherited service, without the JX-site branch in fetchChannelContents;
        // fetchChannelContentsBase sends the same request.
        call = service.getChannelAllContents(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchChannelContentsBase(GetChannelAllContentsParams params) {
        Call<ResponseBody> call;
        // This is the same request and parse as in fetchChannelContentsLegacy.
        call = service.getChannelAllContents(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchCarouselByParams(CarouseListParams params) {
        Call<ResponseBody> call;
        // Queries the carousel endpoint with the parameter map.
        call = service.getCarouselList(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchCarouselFromPath(CarouseListParams params) {
        Call<ResponseBody> call;
        // Downloads the carousel as a static JSON file from getCarouselJsonPath instead of
        // querying the endpoint.
        call = service.fetchBaseUrlBody(params.getCarouselJsonPath());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchCarousel(CarouseListParams params) {
        Call<ResponseBody> call;

            // Uses the shared carousel endpoint, which differs from the one used by
            // fetchCarouselByParams.
            call = service.getShareCarouselList(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchDefaultNews(){
        Call<ResponseBody> call;

        // The default news list takes no caller input; only the common parameters are sent.
        call = service.getDefaultNews(new CommonParams().getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchAudioList(GetAudioListParams params){
        Call<ResponseBody> call;

        // Fetches audio content sorted according to the params.
        call = service.getAudioListBySort(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchStyleCardList(NewsStyleCardParams params) {
        Call<ResponseBody> call;

        // Lists the style cards of a channel through the V2 endpoint.
        call = service.getStyleCardListByChannelIdV2(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchStyleCard(NewsStyleCardParams params)  {
        Call<ResponseBody> call;

        // Uses the shared style-card endpoint rather than the per-channel V2 endpoint used by
        // fetchStyleCardList.
        call = service.getShareStyleCardList(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchStyleCardContents(StyleCardContentsParams params) {
        Call<ResponseBody> call;

        // Only one of the two Call objects is executed. For style card type 5 the topic-info call
        // replaces this one, so exactly one request is sent.
        call = service.getStyleCardContentList(params.getMapNotNull());
        if(params.getStyleCardType()==5){
            call = service.getTopicInfo(params.getMapNotNull());
        }
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchTopicInfo(TopicInfoParams mapNotNull) {
        Call<ResponseBody> call;
        // Despite its name, the argument is the TopicInfoParams object, and its map is what gets
        // sent.
        call = service.getTopicInfo(mapNotNull.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchTopicAudioAround(GetTopicAudioAroundParams params) {
        Call<ResponseBody> call;
        // Fetches the audio content around a topic item and parses it as a content list.
        call = service.getTopicAudioContents(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public CommentListResult fetchChildComments(GetChildCommentListParams params) {
        // Child comments and first-level comments use separate endpoints but share
        // CommentListResult with fetchCommentList.
        return JsonParser2.parse(CommentListResult.class, service.getChildCommentList(params.getMapNotNull()));
    }

    public CommentListResult fetchFirstComments(GetFirstCommentListParams params) {
        return JsonParser2.parse(CommentListResult.class, service.getFirstCommentList(params.getMapNotNull()));
    }

    public NewsContentResult fetchStyleCardByPath(NewsStyleCardParams params) {
        // Downloads a static style-card JSON from getStyleCardJsonPath and parses it as content.
        Call<ResponseBody> call = service.fetchBaseUrlBody(params.getStyleCardJsonPath());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchStickyTask() {
        Call<ResponseBody> call;
        // The sticky task list is a fixed JSON file, so no parameters are sent.
        call = service.fetchBaseUrlBody("https://app.client.example/json/linkage/stickyTask.linkageContentjson");
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    /**
     * Parses the sticky-version JSON with the content parser and keeps only its version field. It
     * returns 0 when the request throws IOException.
     */
    public long fetchStickyVersion() {
        Call<ResponseBody> call;
        call = service.fetchBaseUrlBody("https://app.client.example/json/linkage/stickyVersion.stickyVersionJson");
        try {
            NewsContentResult parser = NewsResponseParser.parseContentResponse(call.execute());
            return parser.getVersion();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public VoteDetailResult fetchVoteDetail(VoteDetailParams params){
        // Fetches the vote detail from the same portal address used by fetchEntryDetail and
        // fetchSurveyDetail.
        return JsonParser2.parse(VoteDetailResult.class, service.getVote("https://activity.portal.example/", params.getMapNotNull()));
    }

    public SurveyDetailResult fetchSurveyDetail(SurveyDetailParams params){
        // Fetches the survey detail through the survey endpoint on that same portal address.
        return JsonParser2.parse(SurveyDetailResult.class, service.getSurvey("https://activity.portal.example/", params.getMapNotNull()));
    }

    public NewsContentResult fetchNewsBySiteCode(GetNewsBySiteCodeParams params) {
        // Fetches the news published under the site code given in the params.
        Call<ResponseBody> call = service.getNewsBySiteCode(params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchNewsRecommendData(GetNewsRecommmentDataParams params) {
        // Fetches personalized recommendations and parses them as a content list.
        Call<ResponseBody> call = service.getRecommendPersonalized("", params.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchRelatedRecommend(GetRelatedRecomListParams params) {
        // Converts the related-recommendation params into RelatedListParams and sends their
        // getMap, not getMapNotNull.
        RelatedListParams relatedListParams = new RelatedListParams(params);
        Call<ResponseBody> call = service.getRelatedContentList("", relatedListParams.getMap());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public NewsContentResult fetchRecommNewsAlt(RecommNewsParams recommParams) {
        // Sends the same request and uses the same parser as fetchRecommNews.
        Call<ResponseBody> call = service.getRecommNews(recommParams.getMapNotNull());
        try {
            return NewsResponseParser.parseContentResponse(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new NewsContentResult();
    }

    public TimeStampResult fetchTimeStampAlt() {
        // Sends the same vote-timestamp request as fetchTimeStamp.
        return JsonParser2.parse(TimeStampResult.class, service.getVoteTimestamp(new BaseParam().getMapNotNull()));
    }

    public PopNewsBean fetchPopNews(PopNewsParams params) {
        // Downloads the pop-up news JSON through fetchBaseUrlPage rather than fetchBaseUrlBody and
        // parses it with parsePopNews. An IOException yields an empty PopNewsBean.
        Call<ResponseBody> call = service.fetchBaseUrlPage(params.getJsonUrl());
        try {
            return NewsResponseParser.parsePopNews(call.execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new PopNewsBean();
    }

}
