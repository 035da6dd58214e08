/*
 * Turns app actions into analytics events. Each track method fills an EventBuilder and hands the
 * JSON either to sendEvent or, for durations, to trackTimedEventWithParams. Both forward to the
 * GsManager SDK only while enabled is true, and only after adding account_id from the
 * AccountProvider. Several track methods also notify registered EventListeners, and several call
 * StatsReporter; neither step checks enabled. Duration events come in pairs: a call with isAdd
 * true starts the SDK timer for a code, and a later call with false ends it and attaches the
 * payload. getInstance hands out one lazily created shared instance.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.getui.gs.sdk.GsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.stats.StatsReporter;

/**
 * 数据统计管理器<br>
 * 通过个推统计sdk（{@link GsManager}）上报事件，部分事件同时交由 {@link StatsReporter} 上报
 */

public class AnalyticsManager {
    /**
     * Gates sendEvent and trackTimedEventWithParams; setProfile calls the SDK without checking it.
     */
    public boolean enabled;
    /**
     * Optional; while null, payloads go out without account_id.
     */
    public AccountProvider accountProvider;
    /**
     * Notified in insertion order. A listener that adds or removes listeners from inside its
     * callback can make the ArrayList iterator throw ConcurrentModificationException.
     */
    public final List<EventListener> listeners = new ArrayList<>();
    /**
     * Stores praised ids for trackPraise's one-time rule; while it is null, trackPraise sends no
     * analytics event at all.
     */
    public SharedPreferences preferences;

    public static AnalyticsManager instance;

    public AnalyticsManager() {
    }

    /**
     * Uses double-checked locking so only the first caller pays for the lock. The public
     * constructor still allows other instances, and those share no enabled flag, listeners or
     * provider with this one.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void setAccountProvider(AccountProvider accountProvider) {
        this.accountProvider = accountProvider;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs synchronously on the caller's thread before the event is sent, so a slow listener
     * delays the tracking call.
     */
    private void notifyListeners(String eventCode, String eventPageName) {
        for (EventListener listener : listeners) {
            listener.onEventTracked(eventCode, eventPageName);
        }
    }

    /**
     * Changes the caller's object in place. A null payload or a missing provider is skipped, and
     * under org.json a null id removes any existing account_id key instead of storing null.
     */
    private void attachAccountId(JSONObject jsonObject) {
        if (jsonObject != null && accountProvider != null) {
            try {
                jsonObject.put("account_id", accountProvider.getAccountId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置个人数据
     *
     * @param sex       性别
     * @param accountId 账号id
     */
    public void setProfile(String accountId, String sex) {
        // Sent straight to the SDK, bypassing both the enabled check and attachAccountId.
        try {
            JSONObject profileJson = new JSONObject();
            profileJson.put("sex", sex);
            profileJson.put("account_id", accountId);
            GsManager.getInstance().setProfile(profileJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送消息打开
     */
    public void trackPushOpened(String pageName, String sign) {
        // pageName fills both EventObjectId and SelfObjectId, and sign becomes EventObjectName.
        JSONObject event = new EventBuilder()
                .setEventName("推送消息打开")
                .setPageType("通知栏")
                .setEventAction("推送打开")
                .setEventObjectId(pageName)
                .setSelfObjectId(pageName)
                .setObjectName(sign)
                .setObjectType("C01")
                .toJson();
        sendEvent("40001", event);
    }

    public void trackAppLaunch() {
        JSONObject event = new EventBuilder().setEventName("客户端启动").toJson();
        sendEvent("AS0000", event);
    }

    /**
     * With isAdd true, only the timer for this code starts and the other arguments are ignored.
     * With false, the timer ends and a payload built from the arguments is attached. A pagePercent
     * below zero, such as the -1.0 from trackPageStay, leaves EventPagePercent out.
     */
    public void trackPageStayWithTime(boolean isAdd, String selfObjectId, String newId, String className, String classId, String clickUrl, double pagePercent) {
        if (isAdd) {
            trackTimedEvent(true, "APS0010");
        } else {
            trackTimedEventWithParams(false, "APS0010",
                    buildEvent("页面停留时长", "新闻详情页", selfObjectId, newId, className, classId, clickUrl, null, pagePercent));
        }
    }

    public void trackPageStay(boolean isAdd, String selfObjectId, String newId, String className, String classId, String clickUrl) {
        this.trackPageStayWithTime(isAdd, selfObjectId, newId, className, classId, clickUrl, -1.0);
    }

    /**
     * EventBuilder.toJson drops any field left null, so callers pass null for whatever they lack.
     * The object type is fixed, and a pagePercent of -1 means no percentage key; trackEventFull
     * always passes -1, so its payloads never carry one.
     */
    public JSONObject buildEvent(String eventName, String pageType, String selfObjectId,
                                 String objectName, String linkUrl, String channelClassId,
                                 String channelClassName, String eventAction,
                                 double pagePercent) {
        return new EventBuilder().setEventName(eventName)
                .setPageType(pageType)
                .setEventAction(eventAction)
                .setSelfObjectId(selfObjectId)
                .setObjectName(objectName)
                .setObjectType("C01")
                .setChannelClassId(channelClassId)
                .setChannelClassName(channelClassName)
                .setLinkUrl(linkUrl)
                .setPagePercent(pagePercent)
                .toJson();
    }

    /**
     * The channel name travels as EventAction, not as an object field.
     */
    public void trackChannelSwitch(String channelName) {
        JSONObject event = new EventBuilder()
                .setEventName("频道切换")
                .setPageType("首页")
                .setEventAction(channelName)
                .toJson();
        sendEvent("20001", event);
    }

    /**
     * The false call pairs with an earlier true call for the same code; its end payload carries
     * the channel name as EventAction.
     */
    public void trackChannelStay(boolean isAdd, String channelName) {
        if (isAdd) {
            trackTimedEvent(true, "APS0021");
        } else {
            JSONObject event = new EventBuilder()
                    .setEventName("频道停留时长")
                    .setPageType("首页")
                    .setObjectType("C90")
                    .setEventAction(channelName)
                    .toJson();
            trackTimedEventWithParams(false, "APS0021", event);
        }
    }

    public void trackNavClick(String className) {
        sendEvent("10001", new EventBuilder()
                .setEventName("导航栏点击")
                .setPageType("首页")
                .setEventAction(className)
                .toJson());
    }

    public void trackSearch(String keyword) {
        sendEvent("A0013", new EventBuilder()
                .setEventName("点击搜索")
                .setPageType("首页")
                .setSearchWord(keyword)
                .toJson());
    }

    public void trackServiceClick(String serviceId, String serviceName, int checked, String serviceClassId) {
        // String.valueOf turns a null serviceId into the text "null", so ServiceId is sent rather
        // than omitted. checked and serviceClassId reach only StatsReporter, which is called even
        // when enabled is false.
        sendEvent("30001", new EventBuilder()
                .setEventName("点击服务")
                .setPageType("服务")
                .setServiceId(String.valueOf(serviceId))
                .setServiceName(serviceName)
                .toJson());

        StatsReporter.getInstance().reportServiceClick(serviceId, serviceName, checked, serviceClassId);
    }

    public void trackServiceStay(boolean isAdd) {
        if (isAdd) {
            trackTimedEvent(true, "APS0007");
        } else {
            JSONObject event = new EventBuilder()
                    .setEventName("服务页停留时长")
                    .setPageType("服务")
                    .toJson();
            trackTimedEventWithParams(false, "APS0007", event);
        }
    }

    /**
     * Listeners hear about the click before the event is sent. StatsReporter receives
     * serviceClassId, which the analytics payload does not include.
     */
    public void trackNewsListClick(String newsId, String objectName, String classId, String className, String serviceClassId) {
        notifyListeners("20002", newsId);
        JSONObject event = new EventBuilder().setEventName("新闻列表点击")
                .setPageType("首页")
                .setSelfObjectId(newsId)
                .setObjectName(objectName)
                .setChannelClassId(classId)
                .setChannelClassName(className)
                .setObjectType("C01")
                .toJson();
        sendEvent("20002", event);

        StatsReporter.getInstance().reportNewsClick(newsId, serviceClassId, classId);
    }

    public void trackCommentPost() {
        // All-null arguments send trackArticleComment into its empty-contentId branch.
        trackCommentPost(null, null, null, null, null);
    }

    public void trackCommentPost(String contentId, String classId, String className, String linkUrl, String contentType) {
        trackArticleComment(contentId, classId, className, linkUrl, contentType, null);
    }

    public void trackArticleComment(String contentId, String classId, String className, String linkUrl, String contentType, String objectName) {
        notifyListeners("A0023", contentId);
        JSONObject event = null;
        // TextUtils.isEmpty treats null and "" alike. Example: contentId "" sends the minimal
        // comment-page event, while contentId "42" with an empty objectName sends the detail-page
        // event under the first of the two names below.
        if (TextUtils.isEmpty(contentId)) {
            event = new EventBuilder().setEventName("发表评论成功").setPageType("评论页").toJson();
            sendEvent("A0023", event);
        } else {
            String eventName = TextUtils.isEmpty(objectName) ? "文章评论成功" : "发表评论成功";
            trackEventSimple("A0023", eventName, "新闻详情页", contentId, linkUrl, contentType, classId, className);
        }
        // Runs in both branches and regardless of enabled.
        StatsReporter.getInstance().reportComment(contentId, contentType, classId);
    }

    /**
     * Unlike trackArticleComment, this always uses the comment page type and a single event name,
     * whatever contentId holds.
     */
    public void trackCommentPublished(String contentId, String classId, String className, String linkUrl, String contentType, String objectName) {
        notifyListeners("A0023", contentId);
        trackEventSimple("A0023", "发表评论成功", "评论页", contentId, linkUrl, contentType, classId, className);
        StatsReporter.getInstance().reportComment(contentId, contentType, classId);
    }

    public void trackCommentPraise() {
        sendEvent("A0021", new EventBuilder().setEventName("评论点赞").setPageType("评论页").toJson());
    }

    /**
     * Same code as trackCommentPraise; only the page type tells the two apart.
     */
    public void trackCommentPraiseOnNews() {
        sendEvent("A0021", new EventBuilder().setEventName("评论点赞").setPageType("新闻详情页").toJson());
    }

    /**
     * channelName appears twice in the payload: inside the formatted event name and as
     * EventAction. A null channel puts the text "null" into the name.
     */
    public void trackShare(String channelName, String shareID, String newsId, String className, String classId, String clickUrl) {
        notifyListeners("A0022", shareID);

        String eventName = String.format("分享到%s成功", channelName);

        trackEventFull("A0022", eventName, "新闻详情页", shareID, newsId, className, classId, clickUrl, channelName);

        StatsReporter.getInstance().reportShare(shareID, channelName, className, classId);
    }

    public void trackCopyLink(String selfObjectId, String eventObjectId, String className, String linkUrl, String channelClassId) {
        trackEventSimple("A0030", "复制链接", "新闻详情页", selfObjectId, eventObjectId, className, linkUrl, channelClassId);
    }

    /**
     * Shortcut for trackEventFull with no EventAction.
     */
    public void trackEventSimple(String eventCode, String eventName, String pageType, String selfObjectId,
                                 String objectName, String linkUrl, String channelClassId, String channelClassName) {

        trackEventFull(eventCode, eventName, pageType, selfObjectId, objectName, linkUrl, channelClassId, channelClassName, null);
    }

    public void trackEventFull(String eventCode, String eventName, String pageType, String selfObjectId,
                               String objectName, String linkUrl, String channelClassId, String channelClassName, String eventAction) {
        JSONObject jsonObject = buildEvent(eventName, pageType, selfObjectId, objectName, linkUrl, channelClassId, channelClassName, eventAction, -1);
        sendEvent(eventCode, jsonObject);
    }

    /**
     * 点击点赞，同一内容只统计一次
     */
    public void trackPraise(String selfObjectId, String newId, String className, String classId, String clickUrl) {
        notifyListeners("A0021", selfObjectId);

        // Example: id "7" is stored under "praised_news_id7", so a second call finds it and skips
        // the event. The id is saved even while enabled is false, so a praise dropped by sendEvent
        // is never sent later. Listeners and StatsReporter sit outside this block and fire on
        // every call.
        if (preferences != null) {
            String henceKey = "praised_news_id" + selfObjectId;
            // A first praise reads back null. If selfObjectId is empty, the stored value is empty
            // too, so every call sends again.
            if (TextUtils.isEmpty(preferences.getString(henceKey, null))) {
                preferences.edit().putString(henceKey, selfObjectId).apply();
                // A0021, PAGETYPE='新闻详情页'
                trackEventSimple("A0021", "点击点赞", "新闻详情页", selfObjectId, newId, className, classId, clickUrl);
            }
        }

        StatsReporter.getInstance().reportPraise(selfObjectId, className, classId);
    }

    public void trackFavorite(boolean isAdd, String selfObjectId, String newId, String className, String classId, String clickUrl) {
        // isAdd picks both the code and the name, so adding and cancelling are tracked under
        // separate codes.
        String eventCode = isAdd ? "A0024" : "A0124";
        String eventName = isAdd ? "点击收藏" : "取消收藏";
        trackEventSimple(eventCode, eventName, "新闻详情页", selfObjectId, newId, className, classId, clickUrl);
    }

    /**
     * Adds account_id to jsonObject before the SDK call. Nothing is queued while disabled, so
     * events sent during that time are lost.
     */
    public void sendEvent(String eventCode, JSONObject jsonObject) {
        if (enabled) {
            attachAccountId(jsonObject);
            GsManager.getInstance().onEvent(eventCode, jsonObject);
        }
    }

    public void trackTimedEvent(boolean begin, String eventCode) {
        trackTimedEventWithParams(begin, eventCode, null);
    }

    /**
     * A begin call ignores jsonObject, and attachAccountId skips a null payload, so the null from
     * trackTimedEvent does no harm; only the end call sends data.
     */
    public void trackTimedEventWithParams(boolean begin, String eventCode, JSONObject jsonObject) {
        if (enabled) {
            attachAccountId(jsonObject);
            if (begin) {
                GsManager.getInstance().onBeginEvent(eventCode);
            } else {
                GsManager.getInstance().onEndEvent(eventCode, jsonObject);
            }
        }
    }
}
