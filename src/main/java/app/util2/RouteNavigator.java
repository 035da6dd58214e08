/*
 * Builds ARouter postcards for route paths and starts them, picking the route and extras from the
 * news item, channel, service, message or URL passed in. Every route goes through buildPostcard,
 * and the many entry methods narrow to a few workers: openRouteWithBundle, startActivityForRoute,
 * openNewsItemInChannelNames, openChannelInfo and webPage. Sign-in checks read UserManager on each
 * call and open the phone sign-in route instead of the target when nobody is signed in. Screens
 * showing a whole list get that list through NewsParcelCache, set just before navigation, rather
 * than through extras.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.login.UserManager;

/**
 * Opens the app's screens through their ARouter routes: news items by their kind, channels,
 * media, services, web pages, the sign-in screen. Screens that need a signed-in user open the
 * sign-in screen instead while nobody is signed in.
 */
public class RouteNavigator {

    /**
     * Route paths shared by several methods; ROUTE_WEB opens an item by its contentId, while
     * webPage sends a raw URL to "/main/url".
     */
    public static final String ROUTE_LOGIN = "/me/loginByPhone";
    public static final String ROUTE_WEB = "/news/webDetail";
    public static final String ROUTE_CHANNEL = "/main/NewsActivity";
    public static final String ROUTE_MAIN = "/main/main";

    /** The route's postcard, its destination filled in when the route is known (callers start it by an Intent too). */
    public static Postcard buildPostcard(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            // Completion fills in the destination class and the route's own extras, so callers can
            // read getDestination and getExtras before navigating, as startFragmentForRoute does.
            LogisticsCenter.completion(postcard);
        } catch (RuntimeException e) {
            // an unknown route: navigation() reports it
        }
        return postcard;
    }

    public static void openRoute(String path) {
        buildPostcard(path).navigation();
    }

    public static void navigate(String path) {
        openRoute(path);
    }

    public static void openRouteWithBundle(String path, Bundle bundle) {
        // The bundle becomes the screen's extras; navigate, navigateWithBundle and startActivity
        // all end here.
        buildPostcard(path).with(bundle).navigation();
    }

    public static void navigate(String path, Bundle bundle) {
        openRouteWithBundle(path, bundle);
    }

    public static void navigateWithBundle(String path, Bundle bundle) {
        openRouteWithBundle(path, bundle);
    }

    public static void startActivity(String path, Bundle bundle) {
        openRouteWithBundle(path, bundle);
    }

    public static void startActivityForRoute(Activity activity, String path, Bundle bundle, int requestCode) {
        // navigation(activity, requestCode) starts the screen for a result, so the answer comes
        // back to that activity's onActivityResult with the same request code.
        buildPostcard(path).with(bundle).navigation(activity, requestCode);
    }

    public static void navigateForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        startActivityForRoute(activity, path, bundle, requestCode);
    }

    /**
     * Opens an article's comment list (request 10001); the list hands the article back with its
     * new comment total (result 10002).
     */
    public static void openNewsComments(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        // All four comment screens use request 10001 and answer with result 10002, so the caller
        // handles them in one place and can't tell them apart by code.
        startActivityForRoute(activity, "/news/NewsCommentsActivity", commentExtras(action, pageInfo), 10001);
    }

    public static void startCommentDetail(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        openNewsComments(action, activity, pageInfo);
    }

    public static void openCommentDetail(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        openNewsComments(action, activity, pageInfo);
    }

    /** Opens one comment with its replies (request 10001, result 10002 as the list). */
    public static void openNewsCommentDetail(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        startActivityForRoute(activity, "/news/NewsCommentDetailActivity", commentExtras(action, pageInfo), 10001);
    }

    public static void startChildComment(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        openNewsCommentDetail(action, activity, pageInfo);
    }

    public static void openChildComment(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        openNewsCommentDetail(action, activity, pageInfo);
    }

    /** Opens a media post's comment list (request 10001, result 10002 as the article's). */
    public static void openCommentsActivity(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        startActivityForRoute(activity, "/subscribe/MCommentsActivity", commentExtras(action, pageInfo), 10001);
    }

    /** Opens one media comment with its replies (request 10001, result 10002 as the list). */
    public static void openCommentsDetailActivity(CommentActionBean action, Activity activity, PageInfoBean pageInfo) {
        startActivityForRoute(activity, "/subscribe/MCommentsDetailActivity", commentExtras(action, pageInfo), 10001);
    }

    private static Bundle commentExtras(CommentActionBean action, PageInfoBean pageInfo) {
        // Every comment screen reads the same two keys: the action bean under comment_article and
        // the page info under comment_pageinfo.
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment_article", action);
        bundle.putParcelable("comment_pageinfo", pageInfo);
        return bundle;
    }

    public static Fragment startFragment(String path, Bundle bundle) {
        Object fragment = buildPostcard(path).with(bundle).navigation();
        // A route that resolves to an activity, or fails to resolve, gives something other than a
        // Fragment here, and this returns null for it, so callers must handle null.
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    public static Fragment getFragmentForRoute(String path, Bundle bundle) {
        return startFragment(path, bundle);
    }

    public static Fragment getFragment(String path, Bundle bundle) {
        return startFragment(path, bundle);
    }

    public static Fragment getFragment(String path) {
        return startFragment(path, null);
    }

    public static Fragment getFragmentByPath(String path) {
        return getFragment(path);
    }

    public static Class<?> getDestinationClass(String path) {
        Postcard postcard = buildPostcard(path);
        try {
            // buildPostcard already ran completion and swallowed its failure; running it again
            // lets an unknown route come back as null instead of a postcard with no destination.
            LogisticsCenter.completion(postcard);
        } catch (RuntimeException e) {
            return null;
        }
        return postcard.getDestination();
    }

    public static String getLeaderDetailPath() {
        return "/main/LeaderDetailActivity";
    }

    // ---- sign-in ----

    public static boolean isNotLoggedIn() {
        // The sign-in state is read fresh on every call; nothing here keeps it.
        return !UserManager.getInstance().isLoggedIn();
    }

    public static boolean checkIsNotLogged() {
        return isNotLoggedIn();
    }

    public static void openLogin(Context context) {
        buildPostcard(ROUTE_LOGIN).navigation(context);
    }

    public static void navigateToLogin() {
        openRoute(ROUTE_LOGIN);
    }

    public static void startLogin(Context context) {
        openLogin(context);
    }

    public static void toLogin(Activity activity) {
        openLogin(activity);
    }

    public static void toLoginAfterLogout(Activity activity) {
        toLogin(activity);
    }

    /**
     * True when a user is signed in; else opens the sign-in screen and gives false.
     */
    public static boolean requireLogin(Context context) {
        // A signed-out user gets the sign-in screen started from the given context, and false
        // tells the caller to stop; a signed-in user causes no navigation.
        if (isNotLoggedIn()) {
            openLogin(context);
            return false;
        }
        return true;
    }

    public static boolean checkLogin() {
        return requireLogin(null);
    }

    /** True (the action stops) while nobody is signed in; the sign-in screen opens. */
    public static boolean interceptAction() {
        return !requireLogin(null);
    }

    /**
     * Runs the action when a user is signed in; else opens the sign-in screen.
     */
    public static void requireLogin(Context context, Runnable action) {
        // The action runs at once only when already signed in; it is not kept to run after the
        // user signs in.
        if (requireLogin(context)) {
            action.run();
        }
    }

    public static void requireLogin(Context context, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        if (requireLogin(context)) {
            action.invoke();
        }
    }

    public static void openIfLoggedIn(String path) {
        if (isNotLoggedIn()) {
            // Unlike requireLogin, this opens the sign-in route without a context.
            openRoute(ROUTE_LOGIN);
        } else {
            openRoute(path);
        }
    }

    public static void openRouteWithLoginCheck(String path) {
        openIfLoggedIn(path);
    }

    /** Opens the route with the bundle once the user is logged in (else the login screen). */
    public static void openIfLoggedInWith(String path, Context context, Bundle bundle) {
        // The context is used only for the sign-in screen; the target route opens without it.
        if (requireLogin(context)) {
            openRouteWithBundle(path, bundle);
        }
    }

    public static void openBindPhone() {
        openRoute("/me/bindPhone");
    }

    /**
     * Signed in with a phone number bound; else opens sign-in or phone binding and gives false.
     */
    public static boolean checkLoginAndPhone() {
        // The sign-in check comes first, so a signed-out user sees sign-in, never phone binding;
        // hasPhoneAndId is only asked of a signed-in user.
        if (isNotLoggedIn()) {
            openRoute(ROUTE_LOGIN);
            return false;
        }
        if (!UserManager.getInstance().hasPhoneAndId()) {
            openBindPhone();
            return false;
        }
        return true;
    }

    public static void openRealNameAuth(Context context) {
        // A signed-out user reaches only the sign-in screen; the authentication screen is not
        // opened afterwards.
        if (requireLogin(context)) {
            buildPostcard("/me/RealNameAuthenticationActivity").navigation(context);
        }
    }

    // ---- news ----

    public static void openNewsItem(Context context, NewsItemBean bean) {
        // A null bean passes null channel values, and openNewsItemInChannelNames then returns
        // without doing anything.
        openNewsItemInChannelNames(context, bean, null, bean == null ? null : bean.getChannelId(),
                bean == null ? null : bean.getChannelName());
    }

    public static void openNewsDetail(Context context, NewsItemBean bean) {
        openNewsItem(context, bean);
    }

    /** Opens an item known only by its id, kind, list pattern and title. */
    public static void openNewsItemById(Context context, String id, int contentType, int listPattern, String title) {
        // Only id, content type, list pattern and title are set, so the routing below sees nothing
        // else of the item, such as its URL, service or media flags.
        NewsItemBean bean = new NewsItemBean();
        bean.setId(id);
        bean.setContentType(contentType);
        bean.setListpattern(listPattern);
        bean.setTitle(title);
        openNewsItem(context, bean);
    }

    public static void openNewsItemAt(View view, Context context, NewsItemBean bean, AudioBean audioBean, String channelId, String channelName) {
        openNewsItemInChannelNames(context, bean, audioBean, channelId, channelName);
    }

    public static void openNewsItemFromListNamed(View view, Context context, List<?> list, NewsItemBean bean, AudioBean audioBean, String channelId, String channelName) {
        openNewsItemAt(view, context, bean, audioBean, channelId, channelName);
    }

    public static void openNewsItemInChannel(Context context, NewsItemBean bean, AudioBean audioBean, ChannelBean channel) {
        openNewsItemInChannelNames(context, bean, audioBean, channel == null ? null : channel.getId(),
                channel == null ? null : channel.getName());
    }

    /**
     * Opens the item's detail screen by its kind: a link opens as a web page, video, topic, live,
     * a broadcast (23), votes, sign-ups and surveys (8-10), services and the rest (articles) each have their own detail route.
     * The item goes into the reading history first: the lists redraw the tapped row, whose title then shows as read.
     */
    public static void openNewsItemInChannelNames(Context context, NewsItemBean bean, AudioBean audioBean, String channelId, String channelName) {
        if (bean == null) {
            return;
        }
        NewsPropertiesLoader.saveNewsItem(bean);
        // An empty channel id or name from the caller is replaced with the item's own, so the
        // common extras carry the item's channel when the caller gave none.
        if (TextUtils.isEmpty(channelId)) {
            channelId = bean.getChannelId();
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = bean.getChannelName();
        }
        Postcard postcard;
        // Branch order decides when an item matches several: a service wins over everything, and a
        // media post wins over a plain video, e.g. a media item that is also a video opens
        // /subscribe/videoDetailActivity, not /news/videoDetail; a media audio item skips that
        // branch and is matched by the later ones.
        if (bean.getServiceBean() != null) {
            openServiceWithLogin(context, bean.getServiceBean());
            return;
        } else if (bean.isSubscribe() && !bean.isAudio()) {
            // a media account's post opens in the media screens: its video, or its detail page
            postcard = buildPostcard(bean.isVideo() ? "/subscribe/videoDetailActivity" : "/subscribe/contentDetailActivity")
                    .withString("cId", bean.getId());
        } else if (bean.isVideo()) {
            // Plain videos open the news video screen with only the common extras added at the
            // end.
            postcard = buildPostcard("/news/videoDetail");
        } else if (bean.getContentType() == 2) {
            // Photo galleries take their id under mArticleId and none of the common extras, so
            // this branch navigates itself and returns.
            buildPostcard("/news/photoDetail").withString("mArticleId", bean.getContentId())
                    .withString("channelId", channelId)
                    .withString("channelName", channelName)
                    .navigation(context);
            return;
        } else if (bean.getContentType() == 6) {
            // Topics get their id under topicContentId as well as under the common contentId.
            postcard = buildPostcard("/news/TopicDetailActivity").withString("topicContentId", bean.getContentId());
        } else if (bean.getContentType() == 7 || bean.getContentType() == 53) {
            // Content types 7 and 53 both open the live screen.
            postcard = buildPostcard("/news/liveDetail");
        } else if (bean.getContentType() == 23 && bean.getRadioTelevisionBean() != null) {
            // A broadcast needs its radio/TV bean; type 23 without one falls through to the later
            // branches.
            buildPostcard("/rft/RtfBroadcastDetailActivity")
                    .withString("channelId", bean.getRadioTelevisionBean().getChannelId())
                    .navigation(context);
            return;
        } else if (bean.isAudio() && audioBean != null) {
            // an audio item plays in the audio screen, within its channel's audio list
            if (TextUtils.isEmpty(audioBean.getChannelId())) {
                // The audio bean takes the resolved channel id only when it has none of its own.
                audioBean.setChannelId(channelId);
            }
            postcard = buildPostcard("/news/AudioDetail").withParcelable("audio_connect_type", audioBean);
        } else if (bean.isActivity()) {
            // Votes, sign-ups and surveys open the vote screen, which is given the item's URL
            // under webUrl.
            postcard = buildPostcard("/news/voteDetail").withString("webUrl", bean.getUrl());
        } else if (bean.isArticle() || TextUtils.isEmpty(bean.getUrl())) {
            // An article, or any item without a URL, opens the detail screen by contentId; an item
            // with a URL that matched nothing above opens that URL as a plain web page instead.
            postcard = buildPostcard(ROUTE_WEB);
        } else {
            openWebUrlSimple(context, bean.getUrl());
            return;
        }
        // The branches that navigate themselves have already returned, so postcard is always
        // assigned here and every remaining route gets the same five extras.
        postcard.withString("contentId", bean.getContentId())
                .withParcelable("newsItemBean", bean)
                .withInt("contentType", bean.getContentType())
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .navigation(context);
    }

    public static void startShortVideoDetail(ArrayList<NewsItemBean> list, int position, String channelId, String channelName,
                                             boolean single, int pageSize, int pageIndex, int fromType, String styleCardId, ChannelBean channel) {
        // A null list or an out-of-range position leaves contentId null, but the screen still
        // opens with that position.
        NewsItemBean bean = list == null || position < 0 || position >= list.size() ? null : list.get(position);
        // The list goes to the detail page through the cache, which its fragment takes on start.
        NewsParcelCache.INSTANCE.setPendingNews(list);
        buildPostcard("/main/ShortVideoDetailActivity")
                .withString("contentId", bean == null ? null : bean.getContentId())
                .withInt("mPosition", position)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .withBoolean("showChannelHomeBtn", single)
                .withInt("pageSize", pageSize)
                .withInt("page_num", pageIndex)
                .withInt("shortVideoType", fromType)
                .withString("styleCardId", styleCardId)
                .withParcelable("channel", channel)
                .navigation();
    }

    public static void openShortVideoFull(ArrayList<NewsItemBean> list, int position, String channelId, String channelName,
                                          boolean single, int pageSize, int pageIndex, int fromType) {
        startShortVideoDetail(list, position, channelId, channelName, single, pageSize, pageIndex, fromType, null, null);
    }

    public static void openLiveNew(Context context, LiveNewBean bean) {
        // A live item from the new live list opens the same live screen as content types 7 and 53,
        // by its id alone.
        buildPostcard("/news/liveDetail").withString("contentId", bean.getId()).navigation(context);
    }

    public static void openPhotoCard(Context context, PhotoCarouselCardBean bean) {
        // A card with a channel URL opens it as a web page; otherwise its channel opens by id,
        // name and code.
        if (!TextUtils.isEmpty(bean.getChannelUrl())) {
            openWebUrlSimple(context, bean.getChannelUrl());
        } else {
            openChannelInfo(context, bean.getChannelId(), bean.getChannelName(), bean.getChannelCode());
        }
    }

    public static void openPhotoCarousel(Context context, PhotoCarouselCardBean bean) {
        openPhotoCard(context, bean);
    }

    // ---- channels ----

    public static void openChannel(Context context, ChannelBean channel) {
        if (channel == null) {
            return;
        }
        if ("flycard".equals(channel.getAlias())) { // the fly-card channel: its items as swipeable cards
            buildPostcard("/main/FlyCardActivity").withParcelable("channel", channel).navigation(context);
            return;
        }
        // The fly-card check comes first, so that alias wins even when the channel also has a
        // link; any other channel with a link opens as a web page, not the channel screen.
        if (!TextUtils.isEmpty(channel.getLinkUrl())) {
            openWebUrlSimple(context, channel.getLinkUrl());
            return;
        }
        // The channel screen gets the whole bean plus its id, name and alias under the same keys
        // openChannelInfo sets, so it can also be opened from those three strings alone.
        buildPostcard(ROUTE_CHANNEL).withParcelable("channel", channel)
                .withString("channelId", channel.getId())
                .withString("channelName", channel.getName())
                .withString("channelCode", channel.getAlias())
                .navigation(context);
    }

    public static void openChannelInfo(Context context, String channelId, String channelName, String channelCode) {
        buildPostcard(ROUTE_CHANNEL).withString("channelId", channelId)
                .withString("channelName", channelName)
                .withString("channelCode", channelCode)
                .navigation(context);
    }

    public static void openChannelLink(Context context, String channelCode) {
        openChannelInfo(context, null, null, channelCode);
    }

    public static void openChannelById(Context context, String channelId) {
        openChannelInfo(context, channelId, null, null);
    }

    public static void openChannelByName(Context context, String channelId, String channelName) {
        openChannelInfo(context, channelId, channelName, null);
    }

    public static void openMainTab(Context context, int tabIndex) {
        // The main screen picks its tab from tabIndex; the sibling methods add nested positions
        // under secondIndex and thirdIndex.
        buildPostcard(ROUTE_MAIN).withInt("tabIndex", tabIndex).navigation(context);
    }

    public static void openMainTabWithSecond(Context context, int tabIndex, int secondIndex) {
        buildPostcard(ROUTE_MAIN).withInt("tabIndex", tabIndex).withInt("secondIndex", secondIndex).navigation(context);
    }

    public static void openToolTab(Context context, AppTheme.ToolType toolType) {
        // The tool type goes as the enum constant's name, e.g. serve from openServiceTab.
        buildPostcard(ROUTE_MAIN).withString("toolType", toolType.name()).navigation(context);
    }

    public static void openServiceTab(Context context) {
        openToolTab(context, AppTheme.ToolType.serve);
    }

    // ---- media, services, web ----

    public static void openMediaDetailById(String mediaId) {
        buildPostcard("/subscribe/MediaDetailActivity").withString("mediaId", mediaId).navigation();
    }

    public static void openMediaHome(String mediaId) {
        openMediaDetailById(mediaId);
    }

    public static void openMediaDetailWithType(String mediaId, String sourceType) {
        // sourceType must be empty or a whole number: empty gives 0 and "2" gives 2, while any
        // other text makes Integer.parseInt throw NumberFormatException before anything opens.
        int type = TextUtils.isEmpty(sourceType) ? 0 : Integer.parseInt(sourceType);
        buildPostcard("/subscribe/MediaDetailActivity").withString("mediaId", mediaId).withInt("sourceType", type).navigation();
    }

    public static void openMediaDetailOf(MediaBean mediaBean) {
        openMediaDetailById(mediaBean.getMediaId());
    }

    public static void openMediaDetailOf(SubscribeBean subscribeBean) {
        openMediaDetailById(subscribeBean.getId());
    }

    public static void openSubscribeDetail(SubscribeBean subscribeBean) {
        openMediaDetailOf(subscribeBean);
    }

    /**
     * A service needs a signed-in user; it opens on the service screen.
     */
    public static void openServiceWithLogin(Context context, ServiceBean serviceBean) {
        // A null service does nothing; a signed-out user gets the sign-in screen, and the service
        // is not opened afterwards.
        if (serviceBean == null || !requireLogin(context)) {
            return;
        }
        // A service with its own URL opens as a web page; otherwise the bean itself goes to the
        // service screen under the key service.
        if (!TextUtils.isEmpty(serviceBean.getUrl())) {
            openWebUrlSimple(context, serviceBean.getUrl());
        } else {
            buildPostcard("/main/activity/ServiceActivity").withParcelable("service", serviceBean).navigation(context);
        }
    }

    /** A web page opens in the in-app browser, titled by the page. */
    public static void openWebUrlSimple(Context context, String url) {
        // Content type 4 with an empty title; webPage makes the page supply the title.
        webPage(4, url, null).navigation(context);
    }

    public static void openWeb(Context context, String url) {
        openWebUrlSimple(context, url);
    }

    public static void openWebPage(Context context, int contentType, String url) {
        webPage(contentType, url, null).navigation(context);
    }

    public static void openWebPage(Context context, String url) {
        openWebUrlSimple(context, url);
    }

    public static void openWebUrlWithType(Context context, int contentType, String url) {
        openWebPage(context, contentType, url);
    }

    private static Postcard webPage(int contentType, String url, PageInfoBean pageInfoBean) {
        // Every web route gets the same bean shape (content type, empty title, URL), with
        // getHtmlTitle set so the screen titles itself from the page; page_info may be null.
        return buildPostcard("/main/url").withParcelable("web_bean", new com.dravator.basic.dao.model.others.WebBean(contentType, "", url))
                .withParcelable("page_info", pageInfoBean).withBoolean("getHtmlTitle", true);
    }

    public static void openUrl(Context context, String url) {
        openWebUrlSimple(context, url);
    }

    /** Opens a live report: its H5 page, else its playback address, else its live stream. */
    public static void openLiveReport(com.dravator.basic.dao.model.response.live.LiveReportBean report) {
        // The first non-empty address wins, in the order H5, playback, live; e.g. an empty H5
        // address and a set playback address opens the playback, and the live address is used even
        // when it is empty too.
        String url = !TextUtils.isEmpty(report.getH5LiveAddress()) ? report.getH5LiveAddress()
                : !TextUtils.isEmpty(report.getPlaybackAddress()) ? report.getPlaybackAddress() : report.getLiveAddress();
        openWebUrlSimple(null, url);
    }

    /** The pictures of a photo route's "picString": the list joined with commas. */
    public static String joinWithComma(List<String> list) {
        // An empty list gives an empty string; a list of a.jpg and b.jpg gives "a.jpg,b.jpg".
        return TextUtils.join(",", list);
    }

    // ---- the home screen and other entries ----

    public static void startFragmentForRoute(Fragment fragment, String path, Bundle bundle, int requestCode) {
        Postcard postcard = buildPostcard(path).with(bundle);
        // The destination is resolved here and the activity started from the fragment, so the
        // result returns to the fragment's onActivityResult rather than its activity's.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(fragment.requireContext(), postcard.getDestination());
        // The postcard's extras, which include the passed bundle, are copied into the explicit
        // Intent.
        intent.putExtras(postcard.getExtras());
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openMainTabWithThird(Context context, int tabIndex, int secondIndex, int thirdIndex) {
        buildPostcard(ROUTE_MAIN).withInt("tabIndex", tabIndex).withInt("secondIndex", secondIndex)
                .withInt("thirdIndex", thirdIndex).navigation(context);
    }

    /**
     * Opens the first of the tool tabs that the site has.
     */
    public static void navigateToToolTypes(Context context, AppTheme.ToolType... toolTypes) {
        // Only the first tool type given is opened; no check of which tabs exist is made here, and
        // an empty argument list opens nothing.
        if (toolTypes.length > 0) {
            openToolTab(context, toolTypes[0]);
        }
    }

    public static void openMeCenter(Context context) {
        // The user's own screens (the personal center, the points detail and the invite page) each
        // open only for a signed-in user.
        if (requireLogin(context)) {
            buildPostcard("/me/meActivity").navigation(context);
        }
    }

    public static void openIntegralDetail(Context context) {
        if (requireLogin(context)) {
            buildPostcard("/me/activity/IntegralDetailActivity").navigation(context);
        }
    }

    public static void openInvite(Context context) {
        if (requireLogin(context)) {
            buildPostcard("/me/PromotionActivity").navigation(context);
        }
    }

    public static void openInviteFriend(Context context) {
        openInvite(context);
    }

    public static void openSelectedNewsPaper() {
        openRoute("/main/SelectedNewsPaperActivity");
    }

    public static void openNewsPaperList(boolean openList) {
        buildPostcard("/main/epaperActivity").withBoolean("isOpenList", openList).navigation();
    }

    /**
     * The search screen of the bottom tab (footBean may be null: the general search, of the news).
     */
    public static void openSearchByFoot(FootListBean footBean, int position, boolean home) {
        // Without a tab bean the search falls back to the news tool type and no channel.
        buildPostcard("/main/searchActivity").withString("toolType", footBean == null ? AppTheme.ToolType.news.name() : footBean.getToolType())
                .withString("channelId", footBean == null ? null : footBean.getChannelId())
                .withInt("type", position).withBoolean("is_home_news", home).navigation();
    }

    /** The search screen of a tab, opened with a word already typed. */
    public static void openSearchPage(FootListBean footBean, int position, boolean home, String keyword) {
        // Unlike openSearchByFoot, this reads footBean directly, so it must not be null; the typed
        // word goes under search_key.
        buildPostcard("/main/searchActivity").withString("toolType", footBean.getToolType()).withString("channelId", footBean.getChannelId())
                .withInt("type", position).withBoolean("is_home_news", home).withString("search_key", keyword).navigation();
    }

    public static void openSearch(FootListBean footBean, int position, boolean home) {
        openSearchByFoot(footBean, position, home);
    }

    public static void openAppSettings(Context context) {
        // Opens the system app-details settings page for this package; FLAG_ACTIVITY_NEW_TASK lets
        // a non-activity context start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A link that asks the client to open a page: opened on the O2O client screen.
     */
    public static void openUrlByClient(Activity activity, String url) {
        // The client screen reads the URL under KEY_O2O_URL.
        buildPostcard("/core/activity/O2OClientActivity").withString("KEY_O2O_URL", url).navigation(activity);
    }

    public static void openWebUrlWithCallback(Context context, String url, NavCallback callback) {
        // The callback receives ARouter's found, lost and arrival events for the web route.
        webPage(4, url, null).navigation(context, callback);
    }

    public static void navigateUrl(Context context, String url, NavCallback callback) {
        openWebUrlWithCallback(context, url, callback);
    }

    public static void openWebUrl(Context context, int contentType, String url, PageInfoBean pageInfoBean, boolean share, boolean hideTop) {
        webPage(contentType, url, pageInfoBean).navigation(context);
    }

    public static void openWebUrl(Context context, String url) {
        openWebUrlSimple(context, url);
    }

    public static void openWebPageWithInfo(Context context, String url, PageInfoBean pageInfoBean) {
        openWebUrl(context, 4, url, pageInfoBean, true, false);
    }

    /**
     * A link from outside the app (scheme link): a meeting opens elsewhere, anything else opens the
     * home screen.
     */
    public static void openAppLink(Context context, OpenAppBean openAppBean) {
        // Whatever openAppBean holds, this opens the main route without extras.
        openRoute(ROUTE_MAIN);
    }

    /**
     * A push message: its content opens by its type.
     */
    public static void openNotifyMessage(Context context, NotifyMessage message) {
        // Only content type 5 opens the video screen; every other type opens the detail screen,
        // with the message id as contentId.
        buildPostcard(message.getContentType() == 5 ? "/news/videoDetail" : ROUTE_WEB)
                .withString("contentId", message.getId())
                .withInt("contentType", message.getContentType())
                .navigation(context);
    }

    public static void openPopData(Context context, PopDataBean popData) {
        // A pop-up with an outside URL opens it as a web page; otherwise its content opens on the
        // detail screen by id and type.
        if (!TextUtils.isEmpty(popData.getOutUrl())) {
            openWebUrlSimple(context, popData.getOutUrl());
        } else {
            buildPostcard(ROUTE_WEB).withString("contentId", popData.getContentId())
                    .withInt("contentType", popData.getContentType()).navigation(context);
        }
    }

    public static void openMiniProgram(Context context, MiniProgramBean miniProgramBean) {
        // A null mini program, or one without a link URL, opens nothing.
        if (miniProgramBean != null && !TextUtils.isEmpty(miniProgramBean.getLinkUrl())) {
            openWebUrlSimple(context, miniProgramBean.getLinkUrl());
        }
    }

    public static void openNewsItemView(View view, Context context, NewsItemBean bean, AudioBean audioBean, ChannelBean channel) {
        openNewsItemInChannel(context, bean, audioBean, channel);
    }

    public static void openNewsItemFromList(View view, Context context, List<?> list, NewsItemBean bean, AudioBean audioBean, ChannelBean channel) {
        openNewsItemView(view, context, bean, audioBean, channel);
    }

    public static void openNewsItemFromListFlag(View view, Context context, List<?> list, NewsItemBean bean, AudioBean audioBean, ChannelBean channel, boolean flag) {
        openNewsItemView(view, context, bean, audioBean, channel);
    }

    public static void openNewsItemWithAudio(Context context, NewsItemBean bean, AudioBean audioBean) {
        openNewsItemInChannelNames(context, bean, audioBean, null, null);
    }

    /** Opens the audio player on a channel's list, at the given item. */
    public static void openAudioPlayer(ArrayList<NewsItemBean> list, int position, boolean fromDetail, ChannelBean channel) {
        // As in startShortVideoDetail, the list goes through NewsParcelCache just before
        // navigating; the extras carry only the position and the channel's id and name.
        NewsParcelCache.INSTANCE.setPendingNews(list);
        buildPostcard("/news/AudioDetail").withInt("position", position)
                .withString("channelId", channel == null ? null : channel.getId())
                .withString("channelName", channel == null ? null : channel.getName()).navigation();
    }

    /** Opens a video channel's dark video list at the given item and page. */
    public static void openVideoList(ArrayList<NewsItemBean> list, int position, int pageNum, ChannelBean channel) {
        NewsParcelCache.INSTANCE.setPendingNews(list);
        // The list again goes through the cache, while the position, page number and channel
        // travel as extras.
        buildPostcard("/news/VideoListDark").withInt("position", position).withInt("pageNum", pageNum)
                .withParcelable("channel", channel).navigation();
    }

    public static void openShortVideoDetail(ArrayList<NewsItemBean> list, int position, String channelId, String channelAlias) {
        // The defaults are: not a single-channel view, page size 10, page 1, from type 0, and no
        // style card or channel; the alias goes out under the channelName key.
        startShortVideoDetail(list, position, channelId, channelAlias, false, 10, 1, 0, null, null);
    }
}
