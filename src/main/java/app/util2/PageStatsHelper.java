/*
 * Builds PageInfoBean records for page statistics and hands them, along with events, labels and
 * the current user, to PageTracker and UserTracker. The factories copy fields from pop-up,
 * article, media and topic beans, and a null source gives an empty bean rather than null. Most
 * page-tracking methods first normalize the bean through fillCommonFields.
 */
package app.util2;

import app.util.StringUtils2;

import app.login.UserManager;

import android.os.Handler;
import android.text.TextUtils;

import app.constant.ApiUrls;

import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.tracker.PageTracker;
import app.tracker.UserTracker;

public class PageStatsHelper {

    // ===== PageInfoBean factory =====

    public static PageInfoBean pageInfoFromPop(PopDataBean bean) {
        PageInfoBean pageInfo = new PageInfoBean();
        if (bean != null) {
            pageInfo.setContentId(bean.getContentId());
            pageInfo.setTitle(bean.getTitle());
            pageInfo.setUrl(bean.getOutUrl());
            // Unlike the other factories, this one formats the publish time from the start time,
            // and it takes the cover only from an attached advert.
            pageInfo.setPublishTime(DateTimeUtils.formatMillis(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            pageInfo.setContentType(bean.getContentType());
            pageInfo.setPageType(ApiUrls.PAGE_TYPE);
            if (bean.getAdvertBean() != null) {
                pageInfo.setCoverImg(bean.getAdvertBean().getCoverPath());
            }
        }
        return pageInfo;
    }

    public static PageInfoBean pageInfoFromArticle(String oldChannId, String oldChannName, NewsArticleBean data) {
        PageInfoBean pageInfo = new PageInfoBean();
        if (data != null) {
            // A non-empty channel id or name passed in wins over the item's own. Example: an
            // oldChannId of "" falls back to data.getChannelId().
            pageInfo.setChannelId(TextUtils.isEmpty(oldChannId) ? data.getChannelId() : oldChannId);
            pageInfo.setChannelName(TextUtils.isEmpty(oldChannName) ? data.getChannelName() : oldChannName);
            pageInfo.setContentId(data.getId());
            pageInfo.setTitle(data.getTitle());
            pageInfo.setUrl(data.getUrl());
            pageInfo.setPublishTime(data.getPublishTime());
            pageInfo.setContentType(data.getContentType());
            pageInfo.setPageType(ApiUrls.PAGE_TYPE);
            pageInfo.setCoverImg(data.getMCoverImg_s());
        }
        return pageInfo;
    }

    public static PageInfoBean pageInfoFromMedia(String oldChannId, String oldChannName, MediaBean data) {
        PageInfoBean pageInfo = new PageInfoBean();
        if (data != null) {
            pageInfo.setChannelId(TextUtils.isEmpty(oldChannId) ? data.getChannelId() : oldChannId);
            pageInfo.setChannelName(TextUtils.isEmpty(oldChannName) ? data.getChannelName() : oldChannName);
            pageInfo.setContentId(data.getId());
            pageInfo.setContentType(data.getContentType());
            pageInfo.setTitle(data.getTitle());
            pageInfo.setUrl(data.getUrl());
            pageInfo.setPublishTime(data.getPublishTime());
            pageInfo.setMediaId(data.getMediaId());
            pageInfo.setPageType(ApiUrls.PAGE_TYPE);
            pageInfo.setCoverImg(data.getCoverImg_s());
        }
        return pageInfo;
    }

    public static PageInfoBean pageInfoFromTopic(String oldChannId, String oldChannName, NewsTopicBean data) {
        PageInfoBean pageInfo = new PageInfoBean();
        if (data != null) {
            pageInfo.setChannelId(TextUtils.isEmpty(oldChannId) ? data.getChannelId() : oldChannId);
            // The channel name always comes from the argument, even when it is empty, and the
            // content type is fixed at 6 for topics.
            pageInfo.setChannelName(oldChannName);
            pageInfo.setContentId(data.getId());
            pageInfo.setContentType(6);
            pageInfo.setTitle(data.getTitle());
            pageInfo.setUrl(data.getUrl());
            pageInfo.setPublishTime(data.getPublishTime());
            pageInfo.setPageType(ApiUrls.PAGE_TYPE);
            pageInfo.setCoverImg(data.getMCoverImg_s());
        }
        return pageInfo;
    }

    // ===== Fill common fields =====
    
    public static void fillCommonFields(PageInfoBean mPageInfoBean) {
        // Overwrites any page type already set and replaces the title with its filtered form. A
        // null bean is ignored.
        if (mPageInfoBean != null) {
            mPageInfoBean.setPageType(ApiUrls.PAGE_TYPE);
            mPageInfoBean.setTitle(StringUtils2.filterText(mPageInfoBean.getTitle()));
        }
    }

    // ===== Tracker delegation =====

    /** 应用启动 */
    public static void trackAppStart() {
        PageTracker.start();
    }

    /** 延迟初始化 */
    public static void trackDelayedInit() {
        PageTracker.delayedInit();
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, or the constructor throws. The posted task runs doNothing after 500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doNothing();
            }
        }, 500);
    }

    public static void doNothing() { }

    /** 页面浏览 */
    public static void trackPageView(PageInfoBean pageInfoBean) {
        fillCommonFields(pageInfoBean);
        PageTracker.track(pageInfoBean);
    }

    /** 页面浏览（带标记） */
    public static void trackPageWithFlag(boolean isActive, PageInfoBean pageInfoBean) {
        fillCommonFields(pageInfoBean);
        PageTracker.trackWithFlag(isActive, pageInfoBean);
    }

    // 不做任何上报
    public static void trackEmpty(PageInfoBean pageInfoBean) { }

    /** 页面离开上报 */
    public static void trackPageEnd(PageInfoBean pageInfoBean) {
        fillCommonFields(pageInfoBean);
        PageTracker.trackEnd(pageInfoBean);
    }

    /** 页面停留时长上报，时长以秒计 */
    public static void trackPageDuration(PageInfoBean pageInfoBean,
                                         double startAt, long duration) {
        fillCommonFields(pageInfoBean);
        // duration is treated as a start time in milliseconds, and the reported value is its
        // absolute distance from now in seconds. Example: a value 4,500 ms before now gives 4.5.
        // startAt is passed on unchanged.
        PageTracker.trackDuration(pageInfoBean, startAt, Math.abs(System.currentTimeMillis() - duration) / 1000.0);
    }

    /** 条件页面流量上报 */
    public static void trackPageIfNeeded(PageInfoBean pageInfoBean) {
        // Sets the same fields as fillCommonFields, then reports nothing if the page type read
        // back is "0". A null bean is still passed to trackIfNeeded.
        if (pageInfoBean != null) {
            pageInfoBean.setPageType(ApiUrls.PAGE_TYPE);
            pageInfoBean.setTitle(StringUtils2.filterText(pageInfoBean.getTitle()));
            if (TextUtils.equals(pageInfoBean.getPageType(), "0"))
                return;
        }
        PageTracker.trackIfNeeded(pageInfoBean);
    }

    /** 页面切换上报 */
    public static void trackPageChange(PageInfoBean oldPageInfoBean,
                                       PageInfoBean newPageInfoBean) {
        // Only the old bean is normalized; the new one is passed on as given.
        fillCommonFields(oldPageInfoBean);
        PageTracker.change(oldPageInfoBean, newPageInfoBean);
    }

    /** 事件上报 */
    public static void trackEvent(boolean flag, int eventType, String content) {
        // Event and label calls are forwarded without any bean normalization.
        PageTracker.event(flag, eventType, content);
    }

    /** 设置关键词 */
    public static void trackLabel(String labelName) {
        PageTracker.label(labelName);
    }

    /** 设置当前登录用户 */
    public static void trackCurrentUser() {
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
        // With no logged-in user nothing is set. Otherwise the same id goes to both trackers.
        if (userInfoBean != null) {
            UserTracker.setUserId(userInfoBean.getId());
            PageTracker.setUser(userInfoBean.getId(), userInfoBean.getUsername(), userInfoBean.getPhone(), userInfoBean.getSex());
        }
    }
}
