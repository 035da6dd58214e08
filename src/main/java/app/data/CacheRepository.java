/*
 * Keeps the app's local cache of user data, site and channel content, tokens, flags and timestamps
 * in one LocalDataManager store, and rebuilds typed results from it. Each read has a matching save
 * that builds the same key, often from the current site id, user id or channel id, so a value can
 * only be found again under the same context. Some entries are kept as JSON strings through Gson.
 * Others go through the store's own putObject and getObject. The integral entries read the cached
 * user info, so they expect saveUserInfo to have stored a user first.
 */
package app.data;

import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.login.UserManager;
import app.util.SpUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.NewsStyleCardParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.config.AppConfigBean;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cache.LocalDataManager;

public class CacheRepository extends BaseRepository {

    /**
     * The one store behind every method here; it is set once in the constructor and read and
     * written by all other methods.
     */
    public LocalDataManager cache;

    public CacheRepository(Context context) {
        super(context);
        // If creating the store throws, it is created again in the internal files directory.
        try {
            // Internal files storage is used when the basic-function flag is on; otherwise the
            // external "xy_cache" directory is used.
            final File file = AppFeatureConfig.isFirstBasicFunction(context) ? context.getFilesDir() : context.getExternalFilesDir("xy_cache");
            cache = LocalDataManager.create(file);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                cache = LocalDataManager.create(context.getFilesDir());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Reads what saveHzIntegral wrote: both build "hz-integral-" + number + user id, so id 3 for
     * user "u9" reads "hz-integral-3u9".
     */
    public BaseResponse3<AddIntegralHZResponse> getCachedHzIntegral(int id) {
        final String key = "hz-integral-" + id + getCurrentUserInfo().getId();
        //noinspection UnnecessaryLocalVariable
        Type type = new TypeToken<BaseResponse3<AddIntegralHZResponse>>() {
        }.getType();
        // A TypeToken keeps the generic type, so Gson rebuilds the inner AddIntegralHZResponse
        // rather than a plain map.
        return new Gson().fromJson(cache.getString(key), type);
    }

    /**
     * Gives the cached token only while it is still valid, otherwise null; a missing entry also
     * gives null, because Gson returns null for null input.
     */
    public AliTokenResponse getCachedAliToken() {
        AliTokenResponse response = new Gson().fromJson(cache.getString("ali_token"), AliTokenResponse.class);
        // The expiration is compared with System.currentTimeMillis, so the parsed time is treated
        // as epoch milliseconds; a token saved while valid can still be refused here once that
        // moment has passed.
        if (response != null && System.currentTimeMillis() < DateUtils2.parseTime(response.getCredentials().getExpiration())) {
            return response;
        }
        return null;
    }

    public AppConfigBean getCachedAppConfig() {
        return null;
    }

    /**
     * True only when the value stored under "appointment_" + user id + id equals the id itself,
     * which is what saveAppointment writes; for user "42" and id "7" the key is "appointment_427".
     */
    public boolean isAppointed(String id) {
        final String key = "appointment_" + UserManager.getInstance().getUserId() + id;
        return TextUtils.equals(cache.getString(key), id);
    }

    public BindRankModularData getBoundStreet() {
        return cache.getObject("UserBoundStreet", BindRankModularData.class);
    }

    /**
     * Uses the same key as saveCarouselList: for site "s1", an empty channel id and channel code
     * "home", the key is "CarouseLists1home".
     */
    public NewsContentResult getCarouselList(CarouseListParams params) {
        // The channel code is the fallback used when the channel id is null or empty.
        final String channelId = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        final String key = "CarouseList" + AppThemeInstance.getInstance().getSiteId() + channelId;
        return cache.getObject(key, NewsContentResult.class);
    }

    /**
     * Parses the per-site channel list from the stored string into an ArrayList of ChannelJson.
     */
    public List<ChannelJson> getChannelList() {
        final String key = "Channels" + AppThemeInstance.getInstance().getSiteId();
        //noinspection UnnecessaryLocalVariable
        String json = cache.getString(key);
        //noinspection UnnecessaryLocalVariable
        List<ChannelJson> objects = new Gson().fromJson(json, new TypeToken<ArrayList<ChannelJson>>() {
        }.getType());
        return objects;
    }


    public String getInviteCode() {
        return cache.getString("INVITE_CODE");
    }

    public void saveInviteCode(String code) {
        cache.putString("INVITE_CODE", code);
    }

    public String getClipboardText() {
        return cache.getString("ClipboardText");
    }

    /**
     * A missing or empty value gives 0, and "12" gives 12; text that is not a number makes
     * Integer.parseInt throw NumberFormatException. This reads the "1" and "0" written by
     * markKeyTrue and markKeyFalse.
     */
    public int getIntValue(String key) {
        String value = cache.getString(key);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Gives "UserInfo_verUp1_localChannelInfo", built from the user-info key.
     */
    public final String getLocalChannelInfoKey() {
        return getUserInfoKey() + "_localChannelInfo";
    }

    /**
     * Never gives null: a cache miss yields a new, empty NewsContentResult, so callers need no
     * null check.
     */
    public NewsContentResult getNewsContent(String newsId) {
        final String key = "NewsContentResult" + newsId;
        NewsContentResult result = cache.getObject(key, NewsContentResult.class);
        return result == null ? new NewsContentResult() : result;
    }

    /**
     * Reads the "time:" + key entry written by saveTime; a missing value gives 0, so
     * saveTime("splash", 1000) and then getTimeValue("splash") gives 1000.
     */
    public long getTimeValue(String key) {
        String realKey = "time:" + key;
        String value = cache.getString(realKey);
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
    }

    public RequestSiteInfoResult getSiteInfo() {
        return cache.getObject("Site-6632816368144a348ee87f2804a06298", RequestSiteInfoResult.class);
    }

    public String getSiteString() {
        return cache.getString("SiteString-6632816368144a348ee87f2804a06298");
    }

    /**
     * An absent id gives "" instead of null.
     */
    public String getSnapMediaId() {
        String value = cache.getString("SNAP_MEDIA_ID");
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public NewsContentResult getStickyNews() {
        final String key = "StickyNews" + AppThemeInstance.getInstance().getSiteId();
        return cache.getObject(key, NewsContentResult.class);
    }

    public NewsContentResult getStyleCards(NewsStyleCardParams params) {
        final String channelId = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        final String key = "StyleCards" + AppThemeInstance.getInstance().getSiteId() + channelId;
        return cache.getObject(key, NewsContentResult.class);
    }

    /**
     * Uses the fixed key from getUserInfoKey, so only one user's info is cached at a time; the
     * integral keys depend on this returning a user.
     */
    public UserInfoBean getCurrentUserInfo() {
        final String key = getUserInfoKey();
        return cache.getObject(key, UserInfoBean.class);
    }

    public final String getUserInfoKey() {
        return "UserInfo_verUp1";
    }

    /**
     * Reverses saveStringList: "a,b,c" gives a new mutable list [a, b, c], and an absent or empty
     * value gives null rather than an empty list.
     */
    public List<String> getStringList(String key) {
        String joined = cache.getString(key);
        if (!TextUtils.isEmpty(joined)) {
            List<String> list = new ArrayList<>();
            // String.split drops trailing empty parts, so "a,," gives [a]; an element that holds a
            // comma comes back as two elements.
            list.addAll(Arrays.asList(joined.split(",")));
            return list;
        } else {
            return null;
        }
    }

    /**
     * Gives the map parsed from JSON, such as {"x":5} giving x to 5L; an absent or empty entry
     * gives a new, empty LinkedHashMap.
     */
    public Map<String, Long> getLongMap(String key) {
        Map<String, Long> map = new HashMap<>();
        String json = cache.getString(key);
        if (!TextUtils.isEmpty(json)) {
            //noinspection UnnecessaryLocalVariable
            Type type = new TypeToken<HashMap<String, Long>>() {
            }.getType();
            map = new Gson().fromJson(json, type);
            return map;
        } else {
            return new LinkedHashMap<>();
        }
    }

    /**
     * True when the store finds an entry for the key; a FileNotFoundException is logged and gives
     * false, and any other Throwable gives false silently.
     */
    public boolean hasKey(String key) {
        try {
            return cache.find(key) != null;
        } catch (FileNotFoundException e) {
            Log.e("LocalDataManager", "hasKey: " + key);
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Empty or null ids are ignored; the key matches the one built in saveAppointment and
     * isAppointed.
     */
    public void removeAppointment(String id) {
        if (!TextUtils.isEmpty(id)) {
            final String key = "appointment_" + UserManager.getInstance().getUserId() + id;
            cache.remove(key);
        }
    }

    public void removeValue(String key) {
        cache.remove(key);
    }

    public void removeEntry(String key) {
        cache.remove(key);
    }

    /**
     * Keyed by the param's site id, matching saveSplashAd, which takes that id as a plain string.
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        final String key = "SplashADResult" + param.getSiteId();
        return cache.getObject(key, SplashADResult.class);
    }

    /**
     * The key is the response code followed by the current user id, the same key
     * getIntegralResponse builds from a code.
     */
    public void saveIntegralResponse(AddIntegralResponse response) {
        if (response != null) {
            final String key = response.getCode() + getCurrentUserInfo().getId();
            cache.putObject(key, response);
        }
    }

    /**
     * When safe mode is on in shared preferences and the params do not ask for the cache, reading
     * is skipped and null is returned; saveChannelListResult skips writing under the same
     * condition.
     */
    public ChannelListResult getChannelListResult(ChannelListParams params) {
        if ( SpUtils.getBoolean(BaseApplication.instance(),"KEY_IS_OPEN_SAFE_MODE") && !params.isUseCache()) {
            return null;
        }
        // Key is site id, then pid (or the code when pid is empty), then 1 or 0 for local sort;
        // site "s1", code "news" and local sort on give "ChannelListResults1news1".
        final String key = "ChannelListResult" + AppThemeInstance.getInstance().getSiteId() + (TextUtils.isEmpty(params.getPid()) ? params.getCode() : params.getPid()) + (params.isUseLocalSort() ? 1 : 0);
        return cache.getObject(key, ChannelListResult.class);
    }

    /**
     * Null responses are ignored; otherwise the data is created when absent and stamped with the
     * current time before the whole response is stored.
     */
    public void saveHzIntegral(int type, BaseResponse3<AddIntegralHZResponse> response) {
        if (response != null) {
            final String key = "hz-integral-" + type + getCurrentUserInfo().getId();
            AddIntegralHZResponse hzResponse = response.getData();
            if (hzResponse == null) {
                hzResponse = new AddIntegralHZResponse();
            }
            hzResponse.setTime(DateUtils2.currentTime());
            response.setData(hzResponse);
            // Stored as a Gson JSON string, so getCachedHzIntegral can parse it back with its
            // TypeToken.
            cache.putString(key, new Gson().toJson(response));
        }
    }

    public String getLastRtfChannelId() {
        return cache.getObject("LastRtfChannelId", String.class);
    }

    public void saveSplashAd(String id, SplashADResult result) {
        final String key = "SplashADResult" + id;
        cache.putObject(key, result);
    }

    /**
     * Only a response with credentials whose expiration is still in the future is written; an
     * expired token returns early and leaves any older entry in place.
     */
    public void saveAliToken(AliTokenResponse response) {
        if (response != null && response.getCredentials() != null) {
            long now = System.currentTimeMillis();
            long expiration = DateUtils2.parseTime(response.getCredentials().getExpiration());
            if (now >= expiration) {
                return;
            }
            cache.putString("ali_token", new Gson().toJson(response));
        }
    }

    public void saveAppConfig(AppConfigBean config) {
    }

    /**
     * Passing null removes the entry; any other value replaces it.
     */
    public void saveLocalChannelInfo(ChannelBean channelInfo) {
        final String key = getLocalChannelInfoKey();
        if (channelInfo == null) {
            cache.remove(key);
        } else {
            cache.putObject(key, channelInfo);
        }
    }

    /**
     * Stores the id as its own value under the per-user key, which is exactly what isAppointed
     * compares against.
     */
    public void saveAppointment(String id) {
        if (!TextUtils.isEmpty(id)) {
            final String key = "appointment_" + UserManager.getInstance().getUserId() + id;
            cache.putString(key, id);
        }
    }

    public void saveBoundStreet(BindRankModularData bindResponse) {
        if (bindResponse == null) {
            cache.remove("UserBoundStreet");
        } else {
            cache.putObject("UserBoundStreet", bindResponse);
        }
    }

    public void saveCarouselList(CarouseListParams params, NewsContentResult result) {
        final String channelId = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        final String key = "CarouseList" + AppThemeInstance.getInstance().getSiteId() + channelId;
        cache.putObject(key, result);
    }

    public void saveChannelList(List<ChannelJson> result) {
        final String key = "Channels" + AppThemeInstance.getInstance().getSiteId();
        cache.putObject(key, result);
    }

    public void saveClipboardText(String text) {
        cache.putString("ClipboardText", text);
    }

    /**
     * Stores "1", which getIntValue reads as 1; markKeyFalse stores "0", read as 0.
     */
    public void markKeyTrue(String key) {
        cache.putString(key, String.valueOf(1));
    }

    public void markKeyFalse(String key) {
        cache.putString(key, String.valueOf(0));
    }

    public void saveChannelListResult(ChannelListParams params, ChannelListResult result) {
        if (SpUtils.getBoolean(BaseApplication.instance(),"KEY_IS_OPEN_SAFE_MODE") && !params.isUseCache()) {
            return;
        }
        final String key = "ChannelListResult" + AppThemeInstance.getInstance().getSiteId() + (TextUtils.isEmpty(params.getPid()) ? params.getCode() : params.getPid()) + (params.isUseLocalSort() ? 1 : 0);
        cache.putObject(key, result);
    }

    public void saveNewsContent(String newsId, NewsContentResult result) {
        final String key = "NewsContentResult" + newsId;
        cache.putObject(key, result);
    }

    /**
     * The "time:" prefix keeps timestamps apart from other keys of the same name; the long is
     * stored as its decimal string.
     */
    public void saveTime(String key, long time) {
        String realKey = "time:" + key;
        cache.putString(realKey, String.valueOf(time));
    }

    public void saveLastRtfChannelId(String id) {
        cache.putObject("LastRtfChannelId", id);
    }

    public void saveSiteInfo(RequestSiteInfoResult result) {
        if (result == null) {
            return;
        }
        // Keyed by "Site-" followed by the result's own id.
        cache.putObject("Site-" + result.getId(), result);
    }

    /**
     * A null string is ignored, leaving any earlier value in place.
     */
    public void saveSiteString(String result) {
        if (result == null) {
            return;
        }
        cache.putString("SiteString-6632816368144a348ee87f2804a06298", result);
    }

    public void saveSnapMediaId(String id) {
        cache.putString("SNAP_MEDIA_ID", id);
    }

    public void saveStickyNews(NewsContentResult result) {
        final String key = "StickyNews" + AppThemeInstance.getInstance().getSiteId();
        cache.putObject(key, result);
    }

    public void saveStyleCards(NewsStyleCardParams params, NewsContentResult result) {
        final String channelId = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        final String key = "StyleCards" + AppThemeInstance.getInstance().getSiteId() + channelId;
        cache.putObject(key, result);
    }

    /**
     * Null clears the cached user, which also changes the keys the integral methods build on later
     * calls.
     */
    public void saveUserInfo(UserInfoBean data) {
        final String key = getUserInfoKey();
        if (data == null) {
            cache.remove(key);
        } else {
            cache.putObject(key, data);
        }
    }

    /**
     * Joins with commas; a null or empty list stores "", which getStringList then reads back as
     * null.
     */
    public void saveStringList(String key, List<String> stringList) {
        String joined = stringList != null && stringList.size() > 0 ? TextUtils.join(",", stringList) : "";
        cache.putString(key, joined);
    }

    /**
     * A null map is not stored, so any earlier map stays in place.
     */
    public void saveLongMap(Map<String, Long> map, String key) {
        if (map != null) {
            cache.putObject(key, map);
        }
    }

    /**
     * Stores the marker "cached"; check it with hasKey, because getIntValue would throw
     * NumberFormatException on this text.
     */
    public void markKeyCached(String key) {
        cache.putString(key, "cached");
    }

    /**
     * Wipes every entry in the store, including user info, tokens and flags.
     */
    public void clearCache() {
        cache.clear();
    }

    public AddIntegralResponse getIntegralResponse(String code) {
        final String key = code + getCurrentUserInfo().getId();
        return cache.getObject(key, AddIntegralResponse.class);
    }

}
