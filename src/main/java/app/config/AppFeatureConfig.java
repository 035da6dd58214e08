package app.config;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.util.AppContextHolder;
import app.util.SpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Feature switches of the app. They come from the server's feature config (a JSON object of
 * switch name to value, fetched at start-up and kept for the next start); a switch the config
 * does not name keeps the default written here. The basic-function mode is the user's own choice.
 */
public class AppFeatureConfig {

    public static final String FEATURE_CONFIG_URL = "https://config.example/json/config/app.appjson";
    public static final String KEY_FEATURE_CONFIG = "KEY_APP_FEATURE_CONFIG";
    public static final String KEY_FIRST_BASIC_FUNCTION = "KEY_FIRST_BASIC_FUNCTION";
    public static JSONObject features;

    public static synchronized JSONObject features() {
        if (features == null) {
            try {
                features = new JSONObject(SpUtils.getString(AppContextHolder.getContext(), KEY_FEATURE_CONFIG, "{}"));
            } catch (JSONException e) {
                features = new JSONObject();
            }
        }
        return features;
    }

    /**
     * Fetches the feature config and stores it; a failed fetch keeps the stored one.
     */
    public static void fetchAppConfigFromServer(Context context) {
        Request request = new Request.Builder().url(FEATURE_CONFIG_URL).build();
        RetrofitManager.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                String body = response.body().string();
                try {
                    JSONObject config = new JSONObject(body);
                    SpUtils.putString(context, KEY_FEATURE_CONFIG, body);
                    synchronized (AppFeatureConfig.class) {
                        features = config;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean isPrimaryEdition() {
        return features().optBoolean("isPrimaryEdition", true);
    }

    public static boolean isRegionalBuild() {
        return features().optBoolean("isRegionalBuild", false);
    }

    /**
     * Whether the site type is fetched with the site config.
     */
    public static boolean isFetchAppSiteType() {
        return features().optBoolean("isFetchAppSiteType", false);
    }

    public static boolean isNeedElderMode() {
        return features().optBoolean("isNeedElderMode", false);
    }

    /** Whether the Me tab offers the elder (aging) edition. */
    public static boolean isAgingVersionEnabled() {
        return features().optBoolean("isAgingVersionEnabled", false);
    }

    public static boolean isTopicFeatureEnabled() {
        return features().optBoolean("isTopicFeatureEnabled", false);
    }

    public static boolean isSpecialRegion() {
        return features().optBoolean("isSpecialRegion", false);
    }

    public static boolean isStatisticAppPushControlForCoin() {
        return features().optBoolean("isStatisticAppPushControlForCoin", false);
    }

    /**
     * Whether the X5 web core is (re)initialised.
     */
    public static boolean resetX5Sdk(Context context) {
        return features().optBoolean("resetX5Sdk", true);
    }

    /**
     * Asset path of the custom font; "" for none.
     */
    public static String getFontPath() {
        return features().optString("getFontPath", "");
    }

    public static String getO2OLocalBaseUrl() {
        return features().optString("getO2OLocalBaseUrl", "");
    }

    /**
     * Seconds allowed for a site JSON call.
     */
    public static int getSiteJsonTimeout() {
        return features().optInt("getSiteJsonTimeout", 3);
    }

    public static boolean isFirstBasicFunction(Context context) {
        return SpUtils.getBoolean(context, KEY_FIRST_BASIC_FUNCTION);
    }

    public static void setFirstBasicFunction(Context context, boolean enabled) {
        SpUtils.putBoolean(context, KEY_FIRST_BASIC_FUNCTION, enabled);
    }

    /**
     * Switches of the news list cards; a switch the config does not name is off.
     */
    public static float getBlurScale() { return (float) features().optDouble("getBlurScale", 0.25); }
    public static int getBottomTabCount() { return features().optInt("getBottomTabCount", 0); }
    public static int getCenterNavLineItemNum() { return features().optInt("getCenterNavLineItemNum", 5); }
    public static int getCenterNavLineNum() { return features().optInt("getCenterNavLineNum", 2); }
    public static int getCornerRadius() { return features().optInt("getCornerRadius", 4); }
    public static float getImageScale() { return (float) features().optDouble("getImageScale", 0.25); }
    public static int getMediaNewsStyle() { return features().optInt("getMediaNewsStyle", 0); }
    public static int getRegionStyle() { return features().optInt("getRegionStyle", 0); }
    public static boolean isBlurBackgroundEnabled() { return features().optBoolean("isBlurBackgroundEnabled", false); }
    public static boolean isDualEditionEnabled() { return features().optBoolean("isDualEditionEnabled", false); }
    public static boolean isFeatureDisabled() { return features().optBoolean("isFeatureDisabled", false); }
    public static int getDefaultStyle() { return features().optInt("getDefaultStyle", 0); }
    public static boolean isNeedShowVideoBlackList() { return features().optBoolean("isNeedShowVideoBlackList", false); }
    public static boolean isNeedShowShortVideoBlackList() { return features().optBoolean("isNeedShowShortVideoBlackList", false); }
    public static boolean isHighlightEdition() { return features().optBoolean("isHighlightEdition", false); }
    public static boolean isNewsListVoiceBroadcastEnabled() { return features().optBoolean("isNewsListVoiceBroadcastEnabled", false); }
    public static boolean isTopicNoShowTime() { return features().optBoolean("isTopicNoShowTime", false); }
    public static boolean shouldShowCommentCountOnNewsList() { return features().optBoolean("shouldShowCommentCountOnNewsList", false); }
    public static boolean isLegacyThemeEnabled() { return features().optBoolean("isLegacyThemeEnabled", false); }
    public static boolean isNeedShowNewLiveTimeDownCount() { return features().optBoolean("isNeedShowNewLiveTimeDownCount", false); }
    public static boolean shouldShowNewsViewOnNewsList() { return features().optBoolean("shouldShowNewsViewOnNewsList", false); }

    /** The hint of the comment input; the site may set its own. */
    public static String getCommentHint(Context context) { return features().optString("getCommentHint", "写评论..."); }
    public static int getFastFlashStyle() { return features().optInt("getFastFlashStyle", 0); }
    public static int getHorizontalTopicStyle() { return features().optInt("getHorizontalTopicStyle", 0); }
    /** The web views' user agent: the system one unless the site sets another. */
    public static String getUserAgent() { return features().optString("getUserAgent", System.getProperty("http.agent", "")); }
    public static String getUserAgentBase() { return getUserAgent(); }
    public static int getDefaultPageSize() { return features().optInt("getDefaultPageSize", 20); }
    public static int getHomeStickNewsFilterType() { return features().optInt("getHomeStickNewsFilterType", 0); }
    public static int getTopNewsNum() { return features().optInt("getTopNewsNum", 0); }
    public static int getTopNewsStyle() { return features().optInt("getTopNewsStyle", 0); }
    public static boolean isLoginAllowed() { return features().optBoolean("isLoginAllowed", false); }
    public static String getHomeTopNewsPath() { return features().optString("getHomeTopNewsPath", ""); }
    public static boolean isCustomTypefaceEnabled() { return features().optBoolean("isCustomTypefaceEnabled", false); }
    public static boolean isFeatureAlwaysOn() { return features().optBoolean("isFeatureAlwaysOn", true); }
    /** False on Honor devices, whose web views keep their own text zoom. */
    public static boolean isNotHonorBrand() { return !"HONOR".equalsIgnoreCase(android.os.Build.BRAND); }
    public static boolean isNeedLoginVerify() { return features().optBoolean("isNeedLoginVerify", false); }
    public static boolean shouldAddIntegral() { return features().optBoolean("shouldAddIntegral", false); }
    public static boolean isNewsCoinEnabled() { return features().optBoolean("isNewsCoinEnabled", false); }
    public static boolean useDisagreeText() { return features().optBoolean("useDisagreeText", false); }
    public static boolean isNewPrivacyStyle() { return features().optBoolean("isNewPrivacyStyle", false); }
    public static boolean isSmallVideoSwitchOn() { return features().optBoolean("isSmallVideoSwitchOn", false); }
    public static boolean isTabbarMiddleGifPlayForever() { return features().optBoolean("isTabbarMiddleGifPlayForever", false); }
    public static boolean isPosterShareEnabled() { return features().optBoolean("isPosterShareEnabled", false); }
    public static boolean isUnusedFeature() { return features().optBoolean("isUnusedFeature", false); }
    public static String getWeatherLocation() { return features().optString("getWeatherLocation", ""); }
    public static float getListImageWidth() { return (float) features().optDouble("getListImageWidth", 100); }
    public static String getCloudCountAppKey() { return features().optString("getCloudCountAppKey", ""); }
    public static String getCloudCountTransferKey() { return features().optString("getCloudCountTransferKey", ""); }
    public static String getCloudMkBaseUrl() { return features().optString("getCloudMkBaseUrl", ""); }
    public static String getCloudRyBaseUrl() { return features().optString("getCloudRyBaseUrl", ""); }
    public static String getCoinsUrl() { return features().optString("getCoinsUrl", ""); }
    public static String getAppId() { return features().optString("getAppId", ""); }
    public static String getChannelCode() { return features().optString("getChannelCode", ""); }
    public static float getChannelTitleFontSize() { return (float) features().optDouble("getChannelTitleFontSize", 16); }
    public static long getCompactFlag() { return features().optLong("getCompactFlag", 0); }
    public static int getHomePageDefaultIndex() { return features().optInt("getHomePageDefaultIndex", 0); }
    public static String getHomeServePath() { return features().optString("getHomeServePath", ""); }
    public static int getTabbarStyle() { return features().optInt("getTabbarStyle", 0); }
    public static String getWeatherUrl() { return features().optString("getWeatherUrl", ""); }
    public static int getXyStraitCircleType() { return features().optInt("getXyStraitCircleType", 0); }
    public static boolean isCenterTabEnabled() { return features().optBoolean("isCenterTabEnabled", false); }
    public static boolean isCommentFeatureEnabled() { return features().optBoolean("isCommentFeatureEnabled", false); }
    public static boolean isNotCustomLayout() { return features().optBoolean("isNotCustomLayout", true); }
    public static boolean isQuickEntryEnabled() { return features().optBoolean("isQuickEntryEnabled", false); }
    public static boolean isStackCardsEnabled() { return features().optBoolean("isStackCardsEnabled", false); }
    public static boolean isTopNavRightCapsule() { return features().optBoolean("isTopNavRightCapsule", false); }
    public static boolean isTopicEdition() { return features().optBoolean("isTopicEdition", false); }
    public static boolean isNotTopicEdition() { return !isTopicEdition(); }
    /** Whether a picked recording or snippet starts playing by itself (its list marks it playing). */
    public static boolean isAutoPlay() { return features().optBoolean("isAutoPlay", false); }
    public static boolean isWebLoadingMaskEnabled() { return features().optBoolean("isWebLoadingMaskEnabled", false); }
    public static boolean shouldForceBindPhone() { return features().optBoolean("shouldForceBindPhone", false); }
    public static boolean shouldRemoveXinYiCloudSdk() { return features().optBoolean("shouldRemoveXinYiCloudSdk", false); }
    public static boolean shouldShowCategoryIndicators() { return features().optBoolean("shouldShowCategoryIndicators", false); }
    public static boolean isJsShareUrl(String url) { return features().optBoolean("isJsShareUrl", false); }
    public static boolean isSecondaryTabVisible(int shortVideoType) { return features().optBoolean("isSecondaryTabVisible", false); }
    public static boolean shouldSkipFullScreenParams() { return features().optBoolean("shouldSkipFullScreenParams", false); }
    public static boolean isIEditionEnabled() { return features().optBoolean("isIEditionEnabled", false); }
    public static String getRecommendTabTag() { return features().optString("getRecommendTabTag", ""); }
    public static boolean isSlideVerifyEnabled() { return features().optBoolean("isSlideVerifyEnabled", false); }
    public static boolean isSlidingVerifyEnabled() { return isSlideVerifyEnabled(); }
    public static String getSlidingVerifyUrl() { return features().optString("getSlidingVerifyUrl", ""); }
    /** The signed form of a password, the only one that leaves the device: its MD5 hex. */
    public static String signString(String password) { return app.util.SignUtils.md5(password); }
    public static String encryptPassword(String password) { return signString(password); }
    public static String encryptAppPassword(String password) { return signString(password); }
    /** Whether a comment list folds away comments whose text repeats one shown before. */
    public static boolean canDeleteComment() { return features().optBoolean("canDeleteComment", false); }
    public static boolean isFoldRepeatComment() { return features().optBoolean("isFoldRepeatComment", false); }
    public static boolean foldRepeatComments() { return isFoldRepeatComment(); }
    public static boolean isSmallVideoAllowed() { return features().optBoolean("isSmallVideoAllowed", false); }

    /** Channel aliases that name a media category are this prefix and the category's code. */
    public static final String MEDIA_CATEGORY_PREFIX = "mediacategory_";

    public static boolean isMediaCategoryCode(String alias) {
        return alias != null && alias.startsWith(MEDIA_CATEGORY_PREFIX);
    }

    public static boolean isMediaCategoryAlias(String alias) {
        return isMediaCategoryCode(alias);
    }

    public static String stripMediaCategoryPrefix(String alias) {
        return isMediaCategoryCode(alias) ? alias.substring(MEDIA_CATEGORY_PREFIX.length()) : alias;
    }
    /** Whether an article shows its hot comments in place of the comment list heading. */
    public static boolean isAqThemeOnly() { return features().optBoolean("isAqThemeOnly", false); }
    public static boolean useHotCommentLayout() { return isAqThemeOnly(); }
    /** Whether an article's comment list folds away repeated texts. */
    public static boolean isAudioEnabled() { return features().optBoolean("isAudioEnabled", false); }

    /** The spacing of two-column card grids (e.g. a topic's short videos): 10dp between cells. */
    public static androidx.recyclerview.widget.RecyclerView.ItemDecoration createItemDecoration() {
        int spacing = (int) (10 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        return new com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration(2, spacing, false);
    }

    /** The first channel's banner: the title bar fades in on scroll, the banner page's colour tints the header. */
    public static boolean isBannerScrollAlphaEnabled() {
        return features().optBoolean("isBannerScrollAlphaEnabled", false);
    }

    public static boolean isCarouselColorEnabled() {
        return features().optBoolean("isCarouselColorEnabled", false);
    }

    /** The first channel shows the shortcut services (the user's common services) as a header. */
    public static boolean isShortcutServiceEnabled() {
        return features().optBoolean("isShortcutServiceEnabled", false);
    }

    /** The header type (ChannelHeaderAdapter) of the shortcut services, the service grid by default. */
    public static int getServiceHeaderType() {
        return features().optInt("getServiceHeaderType", 20004);
    }
    /** The Me tab's cloud share and cloud editor pages, the O2O lessee, the live show and draft library entries. */
    public static String getCloudShareUrl() { return features().optString("getCloudShareUrl", ""); }
    public static String getCloudEditorUrl() { return features().optString("getCloudEditorUrl", ""); }
    public static String getLesseeCode() { return features().optString("getLesseeCode", ""); }
    public static boolean isLiveShowEnabled() { return features().optBoolean("isLiveShowEnabled", false); }
    public static boolean isDraftLibEnabled() { return features().optBoolean("isDraftLibEnabled", false); }
    /** Whether nicknames and avatars go through the content scan before they are saved. */
    public static boolean isContentAuditEnabled() { return features().optBoolean("isContentAuditEnabled", false); }

    /** The Me tab (style 3): top navigation mode, the bean balance, and the channel keys of its sections. */
    public static boolean isTopNavMode() { return features().optBoolean("isTopNavMode", false); }

    public static boolean isXyShowNewbeansBalance() { return features().optBoolean("isXyShowNewbeansBalance", false); }

    public static String getUserHeaderKey() { return features().optString("userHeaderKey", ""); }

    public static String getUserDailyTaskKey() { return features().optString("userDailyTaskKey", ""); }

    public static String getUserSlideKey() { return features().optString("userSlideKey", ""); }

    public static String getUserTaskKey() { return features().optString("userTaskKey", ""); }

    public static String getUserCommonKey() { return features().optString("userCommonKey", ""); }

    public static String getUserMoreServiceKey() { return features().optString("userMoreServiceKey", ""); }
}
