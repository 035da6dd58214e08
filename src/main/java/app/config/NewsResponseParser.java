/*
 * Turns HTTP responses and JSON text from news, live, ad, shop, gift, version and recommendation
 * endpoints into the app's result beans. Each method that takes a Retrofit Response first checks
 * isSuccessful. On success it reads the body once and deserializes it with JsonUtils or Gson,
 * usually marking the bean with statusOK. On failure it copies the error body text and HTTP code
 * into _response and _responseCode and sets _success to false. Feed lists go through
 * parseNewsItems, which calls parseNewsItem for each element; parseNewsItem dispatches on
 * contentType and, for topic and style-card items, calls back into the other list parsers, so
 * nesting recurses. Most methods catch and print exceptions and return a default-built bean, while
 * the String-based list helpers declare JSONException and let it reach their caller.
 */
package app.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.allive.QueryFansRankResponse;
import com.dravator.basic.dao.model.response.allive.ShopBean;
import com.dravator.basic.dao.model.response.allive.ShopListResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.main.VersionUpdateResult;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CityInfoPortBean;
import com.dravator.basic.dao.model.response.news.LeaderCardBean;
import com.dravator.basic.dao.model.response.news.LifeCircleTopicBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsItemUrlBean;
import com.dravator.basic.dao.model.response.news.NewsMultiChannelCityPlateListBean;
import com.dravator.basic.dao.model.response.news.NewsRecommBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselChannelBean;
import com.dravator.basic.dao.model.response.news.PopNewsBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.StyleCardActivityBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.module_uar.bean.response.UarBaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonUtils;
import retrofit2.Response;
import collection.ListUtils;

/**
 * Stateless holder of static parsers: nothing is cached or shared between calls, so methods can be
 * called in any order. The only outside inputs are the AppConfig flag and the clock used by
 * filterRecentItems.
 */
public class NewsResponseParser {

    /**
     * Starts from an empty PopNewsBean so the caller gets a non-null bean even when reading or
     * parsing fails. On a 2xx response the bean is replaced by the deserialized one.
     */
    public static PopNewsBean parsePopNews(Response<ResponseBody> response) {
        PopNewsBean result = new PopNewsBean();
        try {
            if (response.isSuccessful()) {
                // OkHttp's ResponseBody.string() reads and closes the stream, so the body can be
                // consumed only once; every parser here reads it into a local string first.
                String json = response.body().string();
                result = JsonUtils.fromJson(json, PopNewsBean.class);
                // When fromJson gives null, a fresh bean with default flags is returned and
                // statusOK is not applied, so the caller sees neither success nor an HTTP error
                // code.
                if (result == null) {
                    result = new PopNewsBean();
                } else {
                    result.statusOK();
                }
            } else {
                // Error branch: the raw error text and HTTP status are kept for the caller, and
                // _success is set explicitly rather than left at its default.
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;

    }

    /**
     * Reads the array under key and turns each element into a NewsTopicBean wrapped in a
     * NewsItemBean. An empty or null string, or a missing key, gives an empty list. Elements are
     * cast straight to JSONObject, so a non-object entry raises ClassCastException, which is not
     * caught here.
     */
    public static List<NewsItemBean> parseTopicNewsItems(String newsJson, String key) throws JSONException {
        List<NewsItemBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            // The null test is part of the loop condition, so a null array ends the loop before
            // length() is called.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject anObject = (JSONObject) jsonArray.get(i);
                NewsTopicBean topicBean = JsonUtils.parseJson(anObject.toString(), NewsTopicBean.class);
                // Plain JSON mapping would not run the contentType dispatch for nested items, so
                // carouselList and coverList are parsed again through parseNewsItems and overwrite
                // whatever the mapper set.
                if (anObject.has("carouselList")) {
                    topicBean.setCarouselList(parseNewsItems(anObject.toString(), "carouselList"));
                }
                if (anObject.has("coverList")) {
                    topicBean.setCoverList(parseNewsItems(anObject.toString(), "coverList"));
                }
                if (topicBean != null) {
                    NewsItemBean newsItemBean = new NewsItemBean();
                    newsItemBean.setTopicBean(topicBean);
                    // The wrapper gets contentType 6 and the topic's id, the same type number
                    // under which parseNewsItem places topic payloads, so lists built here and
                    // lists from parseNewsItems can be mixed.
                    newsItemBean.setContentType(6);
                    newsItemBean.setId(topicBean.getId());
                    newsItems.add(newsItemBean);
                }
            }
        }
        return newsItems;
    }

    /**
     * Reads the topic from the "data" member and returns null when that member is absent.
     * getString on an object value returns its JSON text, so "data" may be either a nested object
     * or a string that holds JSON.
     */
    public static NewsTopicBean parseTopicData(JSONObject itemJSONObject) throws JSONException {
        NewsTopicBean topicBean = null;
        if (itemJSONObject.has("data")) {
            String json = itemJSONObject.getString("data");
            topicBean = JsonUtils.parseJson(json, NewsTopicBean.class);
            // The three nested lists are re-parsed from the same text through parseNewsItems so
            // that their items get per-contentType beans; a missing key sets an empty list.
            topicBean.setCarouselList(parseNewsItems(json, "carouselList"));
            topicBean.setCoverList(parseNewsItems(json, "coverList"));
            topicBean.setTimeLineList(parseNewsItems(json, "timeLineList"));
        }
        return topicBean;
    }

    /** A news list document (such as a carousel's JSON) from its body. */
    public static NewsContentResult parseNewsContent(ResponseBody body) throws java.io.IOException {
        // Unlike most methods in this class, the IOException from reading the body is passed to
        // the caller instead of being swallowed.
        return parsePagedContent(body.string());
    }

    /**
     * Handles an enveloped page: the outer JSON is mapped to UarBaseResponse, and its getData()
     * text holds the page object with paging fields and a "list" array. Empty input or an envelope
     * that does not map returns a blank result with default flags.
     */
    public static NewsContentResult parsePagedContent(String json) {
        NewsContentResult result = new NewsContentResult();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        UarBaseResponse pageResult = JsonUtils.fromJson(json, UarBaseResponse.class);
        if (pageResult == null) {
            return result;
        }
        try {
            // A failure envelope is not parsed further; its error text and code are copied as they
            // stand.
            if (pageResult._success) {

                // The inner data is parsed here for the paging fields and again inside
                // parseNewsItems for the list, so the same text is read twice.
                JSONObject jsonObject = new JSONObject(pageResult.getData());

                // Each paging field is optional and keeps the result's default when its key is
                // absent. Example: {"pageNum":2,"pages":5} sets pageNum 2 and pages 5 and leaves
                // pageSize, version and total untouched.
                if (jsonObject.has("status")) {
                    result.status = jsonObject.getInt("status");
                }
                if (jsonObject.has("msg")) {
                    result.msg = jsonObject.getString("msg");
                }
                if (jsonObject.has("pages")) {
                    result.setPages(jsonObject.getInt("pages"));
                }
                if (jsonObject.has("pageNum")) {
                    result.setPageNum(jsonObject.getInt("pageNum"));
                }
                if (jsonObject.has("pageSize")) {
                    result.setPageSize(jsonObject.getInt("pageSize"));
                }
                if (jsonObject.has("version")) {
                    result.setVersion(jsonObject.getLong("version"));
                }
                if (jsonObject.has("total")) {
                    result.setTotal(jsonObject.getInt("total"));
                }

                // _success is set before the list is parsed; if parseNewsItems then throws
                // JSONException, the catch leaves a successful result with paging fields but no
                // list set.
                result._success = true;

                List<NewsItemBean> newsItems = parseNewsItems(pageResult.getData(), "list");
                result.setList(newsItems);
            } else {
                result._response = pageResult._response;
                result._responseCode = pageResult._responseCode;
                result._success = false;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Expects {"data":{"android":{...}}} and maps only the innermost object. If "data" is present
     * without "android", the blank result still gets statusOK. If "data" is missing, the blank
     * result is returned without statusOK.
     */
    public static VersionUpdateResult parseVersionUpdate(Response<ResponseBody> response) {
        VersionUpdateResult result = new VersionUpdateResult();
        try {
            if (response.isSuccessful()) {
                String responseText = response.body().string();
                JSONObject jsonObject = new JSONObject(responseText);
                if (jsonObject.has("data")) {
                    // getString on the nested object yields its JSON text, which is parsed again
                    // to reach the "android" member.
                    jsonObject = new JSONObject(jsonObject.getString("data"));
                    if (jsonObject.has("android")) {
                        String json = jsonObject.getString("android");
                        result = JsonUtils.fromJson(json, VersionUpdateResult.class);
                        // A null mapping returns at once with a fresh bean, so statusOK on the
                        // following line never runs on null.
                        if (result == null) {
                            return new VersionUpdateResult();
                        }
                    }
                    result.statusOK();
                }


            } else {
                // Only JSONException and IOException are caught in this method; other runtime
                // exceptions propagate to the caller.
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;


    }

    /**
     * Here the body is a top-level JSON array rather than an object, so it is mapped directly to
     * List<ShopBean>.
     */
    public static ShopListResponse parseShopList(Response<ResponseBody> response) {
        ShopListResponse shopListResponse = new ShopListResponse();
        try {
            if (response.isSuccessful()) {
                String json = response.body().string();
                /**
                 * turn json string to Entity
                 */
                Gson gson = new Gson();
                // Generic types are erased at runtime, so an anonymous TypeToken subclass carries
                // the full List<ShopBean> type for Gson.
                Type listType = new TypeToken<List<ShopBean>>() {
                }.getType();
                // Gson returns null for an empty body, so the list can be null while the response
                // is still marked statusOK.
                List<ShopBean> list = gson.fromJson(json, listType);
                shopListResponse.setList(list);
                shopListResponse.statusOK();
            } else {

                shopListResponse._response = response.errorBody().string();
                shopListResponse._responseCode = response.code();
                shopListResponse._success = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopListResponse;
    }


    /**
     * Maps the whole body with Gson. A null mapping returns a fresh bean without statusOK;
     * otherwise the mapped bean is marked OK.
     */
    public static QueryFansRankResponse parseFansRank(Response<ResponseBody> response) {
        QueryFansRankResponse result = new QueryFansRankResponse();
        try {
            if (response.isSuccessful()) {
                String json = response.body().string();
                /**
                 * turn json string to Entity
                 */
                Gson gson = new Gson();
                result = gson.fromJson(json, QueryFansRankResponse.class);
                if (result == null) {
                    return new QueryFansRankResponse();
                }
                result.statusOK();
            } else {
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * When AppConfig enables the filter, only items whose publish time lies at most 172,800,000 ms
     * before now are kept. Otherwise the same list instance is returned unchanged.
     */
    public static List<NewsItemBean> filterRecentItems(List<NewsItemBean> newsItems) {
        if (AppConfig.isRecentNewsFilterEnabled()) {
            // now is taken once so every item is compared with the same instant. Example: an item
            // published 30 h ago has a difference of 108,000,000 ms and is kept; one published 50
            // h ago has 180,000,000 ms and is dropped.
            long now = System.currentTimeMillis();
            // keep only items published within the last 48 hours
            List<NewsItemBean> list = ListUtils.filter(newsItems, e -> isWithinWindow(now, 172800000L, e));

            return list;
        }
        return newsItems;
    }

    /**
     * The empty list is attached before any parsing, so getList() is non-null even on an error
     * response or an exception.
     */
    public static GiftListResponse parseGiftList(Response<ResponseBody> response) {
        GiftListResponse giftListResponse = new GiftListResponse();
        List<GiftListResponse.GiftBean> list = new ArrayList<>();
        giftListResponse.setList(list);
        Gson gson = new Gson();
        try {
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                JSONObject obj = new JSONObject(jsonData);
                // A body without "list" still counts as success with an empty list.
                if (obj.has("list")) {
                    JSONArray jsonArray = obj.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is mapped on its own from its JSON text. If one element
                        // fails, the catch keeps the gifts added so far, and the status fields set
                        // after the loop are not applied.
                        giftListResponse.getList().add(gson.fromJson(jsonArray.get(i).toString(), GiftListResponse.GiftBean.class));
                    }
                }
                // Success is marked by setting status 200 and _success directly rather than by
                // calling statusOK.
                giftListResponse.status = 200;
                giftListResponse._success = true;
            } else {
                giftListResponse._response = response.errorBody().string();
                giftListResponse._responseCode = response.code();
                giftListResponse._success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftListResponse;
    }

    /**
     * The bound is inclusive: an item exactly interval old is kept. A publish time later than now
     * gives a negative difference, and that item is also kept.
     */
    public static Boolean isWithinWindow(long now, long interval, NewsItemBean e) {
        long oldDate = DateUtils2.toMillis(e.getPublishTime());
        return now - oldDate <= interval;
    }

    /**
     * Same flow as parsePopNews: a null mapping yields a fresh, unmarked bean; a mapped bean gets
     * statusOK.
     */
    public static ADDetailResponse parseAdDetail(Response<ResponseBody> response) {
        ADDetailResponse result = new ADDetailResponse();
        try {
            if (response.isSuccessful()) {
                String json = response.body().string();
                result = JsonUtils.fromJson(json, ADDetailResponse.class);
                if (result == null) {
                    result = new ADDetailResponse();
                } else {
                    result.statusOK();
                }
            } else {
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The splash data sits under a top-level "data" member. If "data" is absent, the blank bean
     * returns without statusOK.
     */
    public static SplashADResult parseSplashAd(Response<ResponseBody> response) {
        SplashADResult result = new SplashADResult();
        try {
            if (response.isSuccessful()) {
                String json = response.body().string();

                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("data")) {
                    // getString returns the nested object as JSON text, which JsonUtils maps into
                    // the result.
                    result = JsonUtils.fromJson(jsonObject.getString("data"), SplashADResult.class);
                    if (result == null) {
                        result = new SplashADResult();
                    } else {
                        result.statusOK();
                    }
                }


            } else {
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as parseAdDetail, applied to the ad list type.
     */
    public static ADListResponse parseAdList(Response<ResponseBody> response) {
        ADListResponse result = new ADListResponse();
        try {
            if (response.isSuccessful()) {
                String json = response.body().string();
                result = JsonUtils.fromJson(json, ADListResponse.class);
                if (result == null) {
                    result = new ADListResponse();
                } else {
                    result.statusOK();
                }
            } else {
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds one card per element, with cover fields common to all cards and the remaining fields
     * chosen by sourceType. optString and optInt give "" and 0 for missing keys, so a card without
     * sourceType takes none of the switch cases and keeps only its cover images.
     */
    public static List<PhotoCarouselCardBean> parsePhotoCarouselCards(String newsJson, String key) throws JSONException {
        List<PhotoCarouselCardBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject anObject = (JSONObject) jsonArray.get(i);
                if (anObject == null) {
                    continue;
                }

                PhotoCarouselCardBean bean;
                bean = new PhotoCarouselCardBean();
                bean.setCoverImg(anObject.optString("coverImg"));
                // The small cover is read from the key "mCoverImg_s", not "coverImg_s".
                bean.setCoverImg_s(anObject.optString("mCoverImg_s"));
                bean.setSourceType(anObject.optInt("sourceType"));
                String data = anObject.optString("data");
                switch (bean.getSourceType()) {
                    case 1:
                        // For source type 1, "data" must be JSON object text; an empty or invalid
                        // string throws JSONException, which ends the whole call.
                        JSONObject object = new JSONObject(data);
                        // The payload is rewrapped as {data, id, contentId, contentType} because
                        // parseNewsItem reads those fields at the top level and the body from
                        // "data". Putting a null opt() value removes the key, so a payload without
                        // "id" makes parseNewsItem return null, and the card keeps a null
                        // NewsItemBean.
                        JSONObject objectTemp = new JSONObject();
                        objectTemp.put("data", object);
                        objectTemp.put("id", object.opt("id"));
                        objectTemp.put("contentId", object.opt("contentId"));
                        objectTemp.put("contentType", object.opt("contentType"));
                        NewsItemBean newsItemBean = parseNewsItem(objectTemp);
                        bean.setNewsItemBean(newsItemBean);
                        break;
                    case 2:
                        PhotoCarouselChannelBean photoCarouselChannelBean = JsonUtils.fromJson(data, PhotoCarouselChannelBean.class);
                        if (photoCarouselChannelBean != null) {
                            bean.setChannelCode(photoCarouselChannelBean.getChannelCode());
                            bean.setChannelId(photoCarouselChannelBean.getChannelId());
                            bean.setJsonPath(photoCarouselChannelBean.getJsonPath());
                            bean.setTitle(photoCarouselChannelBean.getTitle());

                        } else {
                            // When the payload does not map, the channel fields are set to empty
                            // strings so their getters return "" rather than null.
                            bean.setChannelCode("");
                            bean.setChannelId("");
                            bean.setJsonPath("");
                            bean.setTitle("");
                        }
                        break;
                    case 3:
                        NewsItemUrlBean newsItemUrlBean = JsonUtils.fromJson(data, NewsItemUrlBean.class);
                        if (newsItemUrlBean != null) {
                            bean.setUrl(newsItemUrlBean.getUrl());
                        } else {
                            // As in the channel case, a payload that does not map leaves an empty
                            // URL instead of null.
                            bean.setUrl("");
                        }
                        break;
                }
                newsItems.add(bean);
            }
        }
        return newsItems;
    }

    /**
     * Like parsePhotoCarouselCards, but the branch is chosen by resourceType, and sourceType is
     * only stored. Type 2 maps a city plate list, with an empty bean as fallback. Type 4 takes its
     * title from channelName without reading "data". Any other type maps channel fields and a
     * nested "list" of items.
     */
    public static List<PhotoCarouselCardBean> parsePhotoCarouselList(String newsJson, String key) throws JSONException {
        List<PhotoCarouselCardBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject anObject = (JSONObject) jsonArray.get(i);
                if (anObject == null) {
                    continue;
                }

                PhotoCarouselCardBean bean;
                bean = new PhotoCarouselCardBean();
                bean.setCoverImg(anObject.optString("coverImg"));
                bean.setCoverImg_s(anObject.optString("mCoverImg_s"));
                bean.setSourceType(anObject.optInt("sourceType"));

                bean.setShowStyle(anObject.optInt("showStyle"));
                bean.setResourceType(anObject.optInt("resourceType"));
                bean.setShowMore(anObject.optInt("showMore"));
                bean.setChannelName(anObject.optString("channelName"));
                bean.setChannelUrl(anObject.optString("channelUrl"));
                String data = anObject.optString("data");
                if (bean.getResourceType() == 2) {
                    NewsMultiChannelCityPlateListBean result = JsonUtils.fromJson(data, NewsMultiChannelCityPlateListBean.class);
                    if (result != null) {
                        bean.setCityPlateList(result);
                    } else {
                        bean.setCityPlateList(new NewsMultiChannelCityPlateListBean());
                    }
                } else {
                    if (bean.getResourceType() == 4) {
                        bean.setTitle(bean.getChannelName());
                    } else {
                        PhotoCarouselChannelBean photoCarouselChannelBean = JsonUtils.fromJson(data, PhotoCarouselChannelBean.class);
                        if (photoCarouselChannelBean != null) {
                            bean.setChannelCode(photoCarouselChannelBean.getChannelCode());
                            bean.setChannelId(photoCarouselChannelBean.getChannelId());
                            bean.setJsonPath(photoCarouselChannelBean.getJsonPath());
                            bean.setTitle(photoCarouselChannelBean.getTitle());
                            List<NewsItemBean> newsItemBeans = null;
                            // Resource type 3 reads "list" as topics wrapped by
                            // parseTopicNewsItems; other types use the general item parser.
                            if (bean.getResourceType() == 3) {
                                newsItemBeans = parseTopicNewsItems(data, "list");
                            } else {
                                newsItemBeans = parseNewsItems(data, "list");
                            }
                            // Cards are cut down to a preview. Example: with 8 parsed items,
                            // showStyle 2 and resourceType 1 keep the first 5, while resourceType
                            // 3, or any other showStyle, keeps 3. Fewer items than the limit are
                            // all kept.
                            if (bean.getShowStyle() == 2 && bean.getResourceType() != 3) {
                                // subList returns a view of the newly parsed list, not a copy.
                                newsItemBeans = newsItemBeans.subList(0, Math.min(newsItemBeans.size(), 5));
                            } else {
                                newsItemBeans = newsItemBeans.subList(0, Math.min(newsItemBeans.size(), 3));
                            }
                            bean.setList(newsItemBeans);
                        } else {
                            bean.setChannelCode("");
                            bean.setChannelId("");
                            bean.setJsonPath("");
                            bean.setTitle("");
                        }
                    }
                }
                newsItems.add(bean);
            }
        }
        return newsItems;
    }

    /**
     * Each topic keeps only topicId and topicName; missing keys become empty strings through
     * optString.
     */
    public static List<LifeCircleTopicBean> parseLifeCircleTopics(String newsJson, String key) throws JSONException {
        List<LifeCircleTopicBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject anObject = (JSONObject) jsonArray.get(i);
                if (anObject == null) {
                    continue;
                }
                LifeCircleTopicBean bean = new LifeCircleTopicBean();
                bean.setTopicId(anObject.optString("topicId"));
                bean.setTopicName(anObject.optString("topicName"));
                newsItems.add(bean);

            }
        }
        return newsItems;
    }

    /**
     * Copies five string fields per activity; absent keys become "".
     */
    public static List<StyleCardActivityBean> parseStyleCardActivities(String newsJson, String key) throws JSONException {
        List<StyleCardActivityBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject anObject = (JSONObject) jsonArray.get(i);
                if (anObject == null) {
                    continue;
                }
                StyleCardActivityBean bean = new StyleCardActivityBean();
                bean.setActivityCover(anObject.optString("activityCover"));
                bean.setActivityId(anObject.optString("activityId"));
                bean.setActivityName(anObject.optString("activityName"));
                bean.setActivityType(anObject.optString("activityType"));
                bean.setUrl(anObject.optString("url"));
                newsItems.add(bean);

            }
        }
        return newsItems;
    }

    /**
     * Maps each element whole. A null result from JsonUtils is added to the list as it is, so
     * callers may see null entries.
     */
    public static List<LeaderCardBean> parseLeaderCards(String newsJson, String key) throws JSONException {
        List<LeaderCardBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject anObject = (JSONObject) jsonArray.get(i);
                if (anObject == null) {
                    continue;
                }
                // The element is turned back into JSON text because JsonUtils.fromJson takes a
                // string.
                LeaderCardBean leaderCardBean = JsonUtils.fromJson(anObject.toString(), LeaderCardBean.class);
                newsItems.add(leaderCardBean);
            }
        }
        return newsItems;
    }

    /**
     * Same shape as parseLeaderCards: each element is mapped whole, and null results are kept in
     * the list.
     */
    public static List<CityInfoPortBean> parseCityInfoPorts(String newsJson, String key) throws JSONException {
        List<CityInfoPortBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject anObject = (JSONObject) jsonArray.get(i);
                if (anObject == null) {
                    continue;
                }
                CityInfoPortBean cityInfoPortBean = JsonUtils.fromJson(anObject.toString(), CityInfoPortBean.class);
                newsItems.add(cityInfoPortBean);
            }
        }
        return newsItems;
    }

    /**
     * Maps the whole body to the comment list. A null mapping returns a fresh bean without
     * statusOK.
     */
    public static LiveCommentListResult parseLiveComments(Response<ResponseBody> response) {
        LiveCommentListResult result = new LiveCommentListResult();
        try {
            if (response.isSuccessful()) {
                String json = response.body().string();
                result = JsonUtils.fromJson(json, LiveCommentListResult.class);
                if (result == null) {
                    return new LiveCommentListResult();
                }

                result.statusOK();
            } else {
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unwraps the top-level "data" member before mapping. A body without "data" returns the blank
     * bean, which is neither OK nor an error.
     */
    public static LiveActivityBaseResult parseLiveActivity(Response<ResponseBody> response) {
        LiveActivityBaseResult result = new LiveActivityBaseResult();
        try {
            if (response.isSuccessful()) {
                String json = response.body().string();
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("data")) {
                    json = jsonObject.getString("data");
                    result = JsonUtils.fromJson(json, LiveActivityBaseResult.class);
                    if (result == null) {
                        return new LiveActivityBaseResult();
                    }
                    result.statusOK();
                }
            } else {

                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * _success becomes true for any 2xx response; statusOK and the live bean are applied only when
     * "data" exists and maps to a NewsLiveBean.
     */
    public static NewsDetailResult parseLiveDetail(Response<ResponseBody> response, int contentType) {
        NewsDetailResult result = new NewsDetailResult();
        try {
            if (response.isSuccessful()) {
                result._success = true;
                String json = response.body().string();
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("data")) {
                    json = jsonObject.getString("data");
                    NewsLiveBean liveBean = JsonUtils.fromJson(json, NewsLiveBean.class);
                    if (liveBean != null) {
                        result.statusOK();
                        result.setLiveDetailResult(liveBean);
                    }
                }

            } else {
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return result;

    }

    /**
     * Same flow as parseLiveComments, applied to the live report list type.
     */
    public static LiveReportListResult parseLiveReports(Response<ResponseBody> response) {
        LiveReportListResult result = new LiveReportListResult();
        try {

            if (response.isSuccessful()) {
                String json = response.body().string();
                result = JsonUtils.fromJson(json, LiveReportListResult.class);
                if (result == null) {
                    return new LiveReportListResult();
                }

                result.statusOK();
            } else {
                result._response = response.errorBody().string();
                result._responseCode = response.code();
                result._success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only the 2xx path is handled. Any other response returns a blank MediaBean without error
     * text or code.
     */
    public static MediaBean parseMedia(Response<ResponseBody> response) {
        MediaBean mediaBean = new MediaBean();
        if (response.isSuccessful()) {
            try {
                String json = response.body().string();
                mediaBean = JsonUtils.fromJson(json, MediaBean.class);
                if (mediaBean == null) {
                    mediaBean = new MediaBean();
                } else {
                    // The related lists are parsed again from the same body through parseNewsItems
                    // so each entry gets its per-type bean; this replaces what the plain mapper
                    // set.
                    mediaBean._success = true;
                    mediaBean.setRelatedContentList(parseNewsItems(json, "relatedContentList"));
                    mediaBean.setRelatedTopicList(parseNewsItems(json, "relatedTopicList"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaBean;
    }

    /**
     * The central list parser: each element of the key's array goes through parseNewsItem, and
     * null results are skipped. Null results come from a missing id, isDisable "1", an unsupported
     * contentType or a parse error. Example: three elements where the second has isDisable "1"
     * give a list of two.
     */
    public static List<NewsItemBean> parseNewsItems(String newsJson, String key) throws JSONException {
        List<NewsItemBean> newsItems = new ArrayList<>();
        if (TextUtils.isEmpty(newsJson)) {
            return newsItems;
        }
        JSONObject jsonObject = new JSONObject(newsJson);
        if (jsonObject.has(key)) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Elements are cast straight to JSONObject; a non-object entry raises
                    // ClassCastException from this method.
                    JSONObject resultJsonObject = (JSONObject) jsonArray.get(i);
                    NewsItemBean newsItem = parseNewsItem(resultJsonObject);
                    if (newsItem != null) {
                        newsItems.add(newsItem);
                    }
                }
            }
        }

        return newsItems;
    }

    /**
     * Parses a flat page document, without the UarBaseResponse envelope of parsePagedContent, and
     * also reads jsonPresetSize and channelId.
     */
    public static NewsContentResult parseContentBody(ResponseBody body) {
        NewsContentResult result = new NewsContentResult();
        String json = null;
        try {
            // statusOK is set before anything is read, so a malformed body still yields an OK
            // result with whatever fields were read before the exception and no list.
            result.statusOK();
            json = body.string();
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("status")) {
                result.status = jsonObject.getInt("status");
            }
            if (jsonObject.has("msg")) {
                result.msg = jsonObject.getString("msg");
            }
            if (jsonObject.has("pages")) {
                result.setPages(jsonObject.getInt("pages"));
            }
            if (jsonObject.has("pageNum")) {
                result.setPageNum(jsonObject.getInt("pageNum"));
            }
            if (jsonObject.has("pageSize")) {
                result.setPageSize(jsonObject.getInt("pageSize"));
            }
            if (jsonObject.has("version")) {
                result.setVersion(jsonObject.getLong("version"));
            }
            if (jsonObject.has("total")) {
                result.setTotal(jsonObject.getInt("total"));
            }
            if (jsonObject.has("jsonPresetSize")) {
                result.setJsonPresetSize(jsonObject.getInt("jsonPresetSize"));
            }
            if (jsonObject.has("channelId")) {
                result.setChannelId(jsonObject.getString("channelId"));
            }


            // The body text is parsed again by parseNewsItems to build the item list under "list".
            List<NewsItemBean> newsItems = parseNewsItems(json, "list");
            result.setList(newsItems);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Maps a response to one of three outcomes. A 2xx response with a body is parsed by
     * parseContentBody. A 404 becomes an OK result with an empty list. Any other non-2xx status
     * becomes an error with the error body text and HTTP code.
     */
    public static NewsContentResult parseContentResponse(Response<ResponseBody> response) {
        NewsContentResult result;
        if (response.isSuccessful() && response.body() != null) {
            result = parseContentBody(response.body());
        } else {
            //非404时按错误处理
            if (response.code() != 404 && !response.isSuccessful()) {
                result = new NewsContentResult();
                try {
                    // errorBody may be absent, so the text is read only when present; the code and
                    // the failure flag are set either way.
                    if (response.errorBody() != null) {
                        result._response = response.errorBody().string();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result._responseCode = response.code();
                result._success = false;
            } else {
                //其余情况按空列表显示
                result = new NewsContentResult();
                result.statusOK();
                result.setList(new ArrayList<NewsItemBean>());
            }
        }
        return result;
    }

    /**
     * The caller's contentType chooses how the body is mapped; the body's own type fields are not
     * consulted. Types below 6, including 0, and 8 to 10 map to an article with related lists. 6
     * maps to a topic and 7 to a live bean. For other types the result has _success true and no
     * detail set.
     */
    public static NewsDetailResult parseDetailResponse(Response<ResponseBody> response, int contentType) {
        NewsDetailResult result = new NewsDetailResult();
        try {

            // There is no else branch: a non-2xx response returns the blank result without error
            // text or code.
            if (response.isSuccessful()) {
                result._success = true;
                String json = response.body().string();
                if (contentType < 6
                        || contentType == 8
                        || contentType == 9
                        || contentType == 10) {
                    ArticleDetailResult detailResult = JsonUtils.fromJson(json, ArticleDetailResult.class);
                    if (detailResult != null) {
                        result.statusOK();
                        // relateNews and relateTopic are re-parsed through parseNewsItems so each
                        // entry gets its per-type bean; the same list variable is reused for both.
                        List<NewsItemBean> list = parseNewsItems(json, "relateNews");
                        detailResult.setRelateNews(list);
                        list = parseNewsItems(json, "relateTopic");
                        detailResult.setRelateTopic(list);
                        result.setArticleDetailResult(detailResult);
                    }
                } else {
                    if (contentType == 6) {
                        TopicDetailResult topicDetailResult = JsonUtils.fromJson(json, TopicDetailResult.class);
                        if (topicDetailResult != null) {
                            result.statusOK();
                            // As for articles, the topic's carousel and cover lists are rebuilt
                            // through parseNewsItems, replacing what the mapper set.
                            topicDetailResult.setCarouselList(parseNewsItems(json, "carouselList"));
                            topicDetailResult.setCoverList(parseNewsItems(json, "coverList"));
                            result.setTopicDetailResult(topicDetailResult);
                        }
                    } else if (contentType == 7) {//直播
                        NewsLiveBean liveDetailResult = JsonUtils.fromJson(json, NewsLiveBean.class);
                        if (liveDetailResult != null) {
                            result.statusOK();
                            result.setLiveDetailResult(liveDetailResult);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds one feed item from either a wrapper {id, contentType, data, ...} or a flat object. It
     * returns null when "id" is missing, when isDisable is "1", when contentType is not handled,
     * or when any exception occurs. Top-level fields are read first, then the payload is mapped
     * according to contentType, and channelId is added only if the item is kept.
     */
    public static NewsItemBean parseNewsItem(JSONObject tempJsonObject) {
        try {
            NewsItemBean newsItem = new NewsItemBean();
            if (tempJsonObject.has("id")) {
                String id = tempJsonObject.getString("id");
                newsItem.setId(id);

                if (tempJsonObject.has("isDisable")) {
                    String isDisable = tempJsonObject.getString("isDisable");
                    // getString turns a numeric 1 into "1" as well, so both the string and the
                    // number disable the item.
                    if (!TextUtils.isEmpty(isDisable) && TextUtils.equals("1", isDisable)) {
                        return null;
                    }
                }

                if (tempJsonObject.has("contentId")) {
                    newsItem.setContentId(tempJsonObject.getString("contentId"));
                }
                // A missing contentType stays 0, which matches no branch below, so such items are
                // dropped.
                int contentType = 0;
                if (tempJsonObject.has("contentType")) {
                    contentType = tempJsonObject.getInt("contentType");
                }
                newsItem.setContentType(contentType);
                if (tempJsonObject.has("carouselImgUrl")) {
                    newsItem.setCarouselImgUrl(tempJsonObject.getString("carouselImgUrl"));
                }
                if (tempJsonObject.has("carouselColor")) {
                    String carouselColor = tempJsonObject.getString("carouselColor");
                    // getString returns the text "null" for a JSON null, so that case and empty
                    // strings both leave the color unset.
                    if (!TextUtils.isEmpty(carouselColor) && !carouselColor.equalsIgnoreCase("null")) {
                        newsItem.setCarouselColor(carouselColor);
                    }
                }

                // The map is set whenever the key exists; if the value is not an object the item
                // gets an empty map.
                if (tempJsonObject.has("channelCoverImgs")) {
                    Map<String, String> urls = new HashMap<>();
                    JSONObject tempJson = tempJsonObject.optJSONObject("channelCoverImgs");
                    if (tempJson != null) {
                        Iterator<String> keys = tempJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String url = tempJson.getString(key);
                            urls.put(key, url);
                        }
                    }
                    newsItem.setChannelCoverImgs(urls);
                }
                if (tempJsonObject.has("isTop")) {
                    String isTopStr = tempJsonObject.getString("isTop");
                    // Numeric flags go through Double so "1.0" and "2.7" are accepted and
                    // truncated, giving 1 and 2; an empty string gives 0. Non-numeric text throws
                    // NumberFormatException, and the outer catch then drops the item.
                    newsItem.setIsTop(TextUtils.isEmpty(isTopStr) ? 0 : Double.valueOf(isTopStr).intValue());
                }

                if (tempJsonObject.has("sort")) {
                    String sortStr = tempJsonObject.getString("sort");
                    newsItem.setSort(TextUtils.isEmpty(sortStr) ? 0 : Double.valueOf(sortStr).intValue());
                }
                if (tempJsonObject.has("isFreeze")) {
                    String isFreezeeStr = tempJsonObject.getString("isFreeze");
                    newsItem.setIsFreeze((TextUtils.isEmpty(isFreezeeStr) ? 0 : Double.valueOf(isFreezeeStr).intValue()));
                }
                if (tempJsonObject.has("siteId")) {
                    newsItem.setSiteId(tempJsonObject.getString("siteId"));
                }
                if (tempJsonObject.has("notShowCarouseTitle")) {
                    // getBoolean throws if the value is neither a boolean nor boolean text; the
                    // outer catch then drops the item, as for "fixed" below.
                    newsItem.setNotShowCarouseTitle(tempJsonObject.getBoolean("notShowCarouseTitle"));
                }

                if (tempJsonObject.has("mediaContent")) {
                    newsItem.setMediaContent(tempJsonObject.getString("mediaContent"));
                }


                if (tempJsonObject.has("mediaId")) {
                    newsItem.setMediaId(tempJsonObject.getString("mediaId"));
                }
                if (tempJsonObject.has("mediaName")) {
                    newsItem.setMediaName(tempJsonObject.getString("mediaName"));
                }
                if (tempJsonObject.has("mediaLogo")) {
                    newsItem.setMediaLogo(tempJsonObject.getString("mediaLogo"));
                }
                if (tempJsonObject.has("fixed")) {
                    newsItem.setFixed(tempJsonObject.getBoolean("fixed"));
                }

                // creatorType is read from the outer object here but used only in the media
                // branch, where it overrides the payload's value.
                String creatorType = tempJsonObject.optString("creatorType");

                String itemJson = "";
                // The payload is the "data" member when present, otherwise the whole object, so
                // wrapped and flat items both work with the same type branches.
                if (tempJsonObject.has("data")) {
                    itemJson = tempJsonObject.getString("data");
                } else {
                    itemJson = tempJsonObject.toString();
                }

                // Types 1 to 5 and 8 to 10 both map to NewsArticleBean, through separate branches
                // with the same effect.
                if (contentType > 0 && contentType < 6) {
                    NewsArticleBean articleBean = JsonUtils.parseJson(itemJson, NewsArticleBean.class);
                    newsItem.setArticleBean(articleBean);
                } else if (contentType == 6) {
                    // The topic branch reads "data" from the whole object through parseTopicData
                    // instead of using itemJson; a flat topic without "data" gets a null
                    // topicBean, but the item is still returned.
                    NewsTopicBean topicBean = parseTopicData(tempJsonObject);
                    newsItem.setTopicBean(topicBean);
                } else if (contentType == 7) {
                    NewsLiveBean liveBean = JsonUtils.parseJson(itemJson, NewsLiveBean.class);
                    newsItem.setLiveBean(liveBean);
                } else if (contentType == 53) {
                    LiveNewBean newLiveBean = JsonUtils.parseJson(itemJson, LiveNewBean.class);
                    newsItem.setNewLiveBean(newLiveBean);
                } else if (contentType == 8
                        || contentType == 9
                        || contentType == 10) {
                    NewsArticleBean articleBean = JsonUtils.parseJson(itemJson, NewsArticleBean.class);
                    newsItem.setArticleBean(articleBean);
                } else if (contentType == 11
                        || contentType == 13
                        || contentType == 14
                        || contentType == 15
                        || contentType == 17
                        || contentType == 18) {
                    // The media bean takes creatorType from the outer object when that is
                    // non-empty, and falls back to the outer id when its own id is empty.
                    MediaBean mediaBean = JsonUtils.parseJson(itemJson, MediaBean.class);
                    if (mediaBean != null) {
                        if (!TextUtils.isEmpty(creatorType)) {
                            mediaBean.setCreatorType(creatorType);
                        }
                        if (TextUtils.isEmpty(mediaBean.getId())) {
                            mediaBean.setId(id);
                        }
                    }
                    newsItem.setMediaBean(mediaBean);
                } else if (contentType == 20) {
                    // cardType chooses a second parser over the same payload text; card types not
                    // listed fall back to a plain news list under "list". Nested items go back
                    // through parseNewsItems, so a style card may hold further style cards.
                    StyleCardBean styleCardBean = JsonUtils.parseJson(itemJson, StyleCardBean.class);
                    // If the payload maps to null, getCardType throws, and the outer catch drops
                    // the whole item.
                    int type = styleCardBean.getCardType();
                    if (type == 1) {
                        List<NewsItemBean> itemBeans = parseNewsItems(itemJson, "list");
                        // Only card type 1 applies the recency filter; the fallback list below
                        // keeps every parsed item.
                        itemBeans = filterRecentItems(itemBeans);
                        styleCardBean.setContentList(itemBeans);
                    } else if (type == 9) {
                        List<CityInfoPortBean> cityInfoPortBeanList = parseCityInfoPorts(itemJson, "list");
                        styleCardBean.setCityInfoPortBeans(cityInfoPortBeanList);
                    } else if (type == 10 || type == 11) {
                        List<PhotoCarouselCardBean> photoCarouselCardBeans = parsePhotoCarouselCards(itemJson, "list");
                        styleCardBean.setPhotoCarouselCardBeans(photoCarouselCardBeans);
                    } else if (type == 12) {
                        // Type 12 fills two lists from one payload: the channel cards under "list"
                        // and the plain carousel cards under "carouselList".
                        List<PhotoCarouselCardBean> photoCarouselCardBeans = parsePhotoCarouselList(itemJson, "list");
                        styleCardBean.setPhotoCarouselCardBeans(photoCarouselCardBeans);
                        List<PhotoCarouselCardBean> carouselCardBeans = parsePhotoCarouselCards(itemJson, "carouselList");
                        styleCardBean.setCarouselList(carouselCardBeans);
                    } else if (type == 13) {
                        List<LifeCircleTopicBean> lifeCircleTopicBeans = parseLifeCircleTopics(itemJson, "list");
                        styleCardBean.setLifeCircleTopicBeanList(lifeCircleTopicBeans);
                    } else if (type == 16) {
                        List<StyleCardActivityBean> activityBeans = parseStyleCardActivities(itemJson, "list");
                        styleCardBean.setActivityList(activityBeans);
                    } else if (type == 17) {
                        // Leader entries are read from the key "leaderDetailStr", which must hold
                        // a JSON array; type 17 also fills a carousel list.
                        List<LeaderCardBean> leaderCardBeans = parseLeaderCards(itemJson, "leaderDetailStr");
                        styleCardBean.setLeaderList(leaderCardBeans);

                        List<PhotoCarouselCardBean> carouselCardBeans = parsePhotoCarouselCards(itemJson, "carouselList");
                        styleCardBean.setCarouselList(carouselCardBeans);

                    } else {
                        List<NewsItemBean> itemBeans = parseNewsItems(itemJson, "list");
                        styleCardBean.setContentList(itemBeans);
                    }
                    newsItem.setStyleCardBean(styleCardBean);
                } else if (contentType == 21) {
                    ServiceBean serviceBean = JsonUtils.parseJson(itemJson, ServiceBean.class);
                    newsItem.setServiceBean(serviceBean);
                } else if (contentType == 55) {
                    MiniProgramBean miniProgramBean = JsonUtils.parseJson(itemJson, MiniProgramBean.class);
                    newsItem.setMiniProgramBean(miniProgramBean);
                } else if (contentType == 22
                        || contentType == 23
                        || contentType == 26
                        || contentType == 27) {
                    RadioTelevisionBean bean = JsonUtils.parseJson(itemJson, RadioTelevisionBean.class);
                    newsItem.setRadioTelevisionBean(bean);
                } else if (contentType == 24 || contentType == 25) {
                    TelevisionRadioProgramBean bean = JsonUtils.parseJson(itemJson, TelevisionRadioProgramBean.class);
                    newsItem.setTvRadioProgramBean(bean);
                } else if (contentType == 30) {
                    UarDataBean uarDataBean = JsonUtils.parseJson(itemJson, UarDataBean.class);
                    newsItem.setUarDataBean(uarDataBean);
                } else if (contentType == 46) {
                    SubscribeBean bean = JsonUtils.parseJson(itemJson, SubscribeBean.class);
                    newsItem.setSubscribeBean(bean);
                } else if (contentType == 42) {
                    SubscribeQABean bean = JsonUtils.parseJson(itemJson, SubscribeQABean.class);
                    newsItem.setSubscribeQABean(bean);
                } else {
                    // unsupported content type
                    newsItem = null;
                }

                // channelId is copied only for items that survive the type dispatch, after the
                // payload bean is set.
                if (newsItem != null) {
                    if (tempJsonObject.has("channelId")) {
                        newsItem.setChannelId(tempJsonObject.getString("channelId"));
                    }
                }

                // A kept item is returned from inside the try, so the null return at the end is
                // reached only through the catch.
                return newsItem;

            } else {
                return null;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts a flat item into the wrapper shape parseNewsItem expects. The whole object becomes
     * the "data" string, and id, contentId and contentType are lifted to the top level. Example:
     * {"id":"a1","contentType":3,"title":"x"} becomes {"data":"{...}","id":"a1","contentType":3},
     * and an article bean is mapped from the data. Other top-level fields such as isTop or
     * channelId are not lifted, so they are not set on the NewsItemBean.
     */
    public static NewsItemBean parseWrappedNewsItem(JSONObject tempJsonObject) {
        try {
            JSONObject orderedJson = new JSONObject();
            orderedJson.put("data", tempJsonObject.toString());
            // Without "id" nothing is parsed and null is returned, as parseNewsItem would do for a
            // missing id.
            if (tempJsonObject.has("id")) {
                orderedJson.put("id", tempJsonObject.getString("id"));
                if (tempJsonObject.has("contentId")) {
                    orderedJson.put("contentId", tempJsonObject.getString("contentId"));
                }
                int contentType = 0;
                if (tempJsonObject.has("contentType")) {
                    contentType = tempJsonObject.getInt("contentType");
                }
                // contentType is always written, defaulting to 0, which parseNewsItem treats as
                // unsupported.
                orderedJson.put("contentType", contentType);
                return parseNewsItem(orderedJson);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Reads a recommendation body with a "recomandStatus" code and a "result_list" array. Status 1
     * builds the item list and marks it OK. Any other status stores the body's errorMessage as the
     * failure text. A non-2xx response stores the HTTP error body and code.
     */
    public static NewsContentResult parseRecommendList(Response<ResponseBody> response) {
        NewsContentResult result = new NewsContentResult();
        if (response.isSuccessful()) {
            try {
                String json = response.body().string();

                JSONObject jsonObject = new JSONObject(json);
                List<NewsItemBean> recommList = new ArrayList<>();
                String commJson = jsonObject.toString();
                NewsItemBean itemBean;
                // Both keys are read with get*, so a body missing either one throws JSONException
                // and ends in the fixed failure message below.
                int errCode = jsonObject.getInt("recomandStatus");
                JSONArray jsonArray = jsonObject.getJSONArray("result_list");
                if (errCode == 1) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject recJsonObject = jsonArray.getJSONObject(i);
                            JSONObject nativeDataObj = null;
                            if (recJsonObject.has("nativeData")) {
                                String nativeDataStr = recJsonObject.getString("nativeData");
                                // nativeData that is empty or only whitespace is ignored.
                                // Non-blank text that is not a JSON object makes getJSONObject
                                // throw, and the whole list then fails.
                                if (!TextUtils.isEmpty(nativeDataStr) && !TextUtils.isEmpty(nativeDataStr.trim())) {
                                    nativeDataObj = recJsonObject.getJSONObject("nativeData");
                                }
                            }

                            Gson gson = new Gson();
                            // The recommendation metadata is mapped from the full element,
                            // including nativeData, and attached to whichever item is built.
                            NewsRecommBean recommBean = gson.fromJson(recJsonObject.toString(), NewsRecommBean.class);

                            if (nativeDataObj != null) {
                                // An element with native data is parsed like a feed item; if
                                // parseNewsItem returns null, the element is skipped rather than
                                // replaced by a placeholder.
                                itemBean = parseNewsItem(nativeDataObj);
                                if (itemBean != null) {
                                    itemBean.setNewsRecommBean(recommBean);
                                }
                            } else {
                                // Without native data, a placeholder item carries only the
                                // recommended item's id, contentType 999 and the metadata.
                                itemBean = new NewsItemBean();
                                itemBean.setId(recommBean.getItemId());
                                //预先设置未新闻类子类999
                                itemBean.setContentType(999);
                                itemBean.setNewsRecommBean(recommBean);
                            }

                            if (itemBean != null) {
                                recommList.add(itemBean);
                            }
                        }
                    }
                    result.statusOK();
                    result.setList(recommList);

                } else {
                    //错误码
                    result._response = jsonObject.getString("errorMessage");
                    // Code 0 is stored because the HTTP call itself succeeded; only the non-2xx
                    // branch stores response.code(). A missing errorMessage throws, and the catch
                    // below replaces the text.
                    result._responseCode = 0;
                    result._success = false;
                }
            } catch (JSONException | IOException e) {
                // Read and parse failures replace any partial state with a fixed message, code 0
                // and _success false; the list is not set.
                result._response = "大数据接口数据解析异常";
                result._responseCode = 0;
                result._success = false;
            }

        } else {
            try {
                // A failure to read the error body is printed; the HTTP code and failure flag are
                // still set after it.
                result._response = response.errorBody().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            result._responseCode = response.code();
            result._success = false;
        }

        return result;

    }

}
