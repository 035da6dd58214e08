/*
 * Shows one article in a web view, driven by the ArticleDetailResult stored in its arguments under
 * "article_detail_result". initWidget binds views and calls loadArguments, which stores
 * detailResult, sets up the JS bridge objects and the recommend button, and then calls loadPage;
 * loadPage loads the URL and applyPageFlags reads display flags from its query string. Page load
 * callbacks and JS bridge calls are passed on to the host NewsDetailActivity. On resume and pause
 * the fragment posts a ShareTask 100 ms later; that task, or ShareCallbackImpl, calls back into
 * shareArticle, which reports the title to AnalyticsManager or waits for onTitleReceived when the
 * article has no title.
 */
package com.dravator.basic.news.fragment;

import app.util.ToastUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.detail.NewsDetailActivity;

import kotlin.Unit;
import java.util.HashMap;
import java.util.Iterator;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import app.util2.AnalyticsManager;
import app.util2.DragTouchHelper;
import app.util2.ShareHelper;
import app.util2.StatusBarUtils;

import helper.MicroAppPaths;
import kotlin.jvm.functions.Function1;
@Route(path = "/news/NewsDetailFragment")
public class NewsDetailFragment extends BaseWebViewFragment {

    public RelativeLayout baseLayout;
    public ImageView floatButton;

    /**
     * Set by shareArticle when the article has no title of its own; once set, each non-empty page
     * title from onTitleReceived triggers the report again.
     */
    public boolean titlePending;
    /**
     * URL the web view showed just before the latest goBack; onBackPressed compares it with the
     * current URL.
     */
    public String lastUrl;

    /**
     * Title reported by the page, used only when detailResult has no title; it starts empty, so
     * shareArticle reports nothing until a title arrives.
     */
    public String pageTitle = "";

    public ArticleDetailResult detailResult;

    public static ArticleDetailResult getArticleDetail(NewsDetailFragment fragment) {
        return fragment.detailResult;
    }

    /**
     * Static entry used by ShareTask and ShareCallbackImpl to reach the private shareArticle.
     */
    public static void shareArticleFor(NewsDetailFragment fragment, boolean share) {
        fragment.shareArticle(share);
    }

    /**
     * Builds the fragment through the ARouter route declared on this class, with the article and
     * channel id as the arguments that loadArguments reads back.
     */
    public static NewsDetailFragment newInstance(ArticleDetailResult articleDetailResult, String channelId) {
        NewsDetailFragment fragment = (NewsDetailFragment) ARouter.getInstance().build("/news/NewsDetailFragment")
                .withParcelable("article_detail_result", articleDetailResult)
                .withString("channelId", channelId)
                .navigation();
        return fragment;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Views must be bound before loadArguments, which sets the float button's visibility and
        // click handler.
        bindViews(rootView);
        ARouter.getInstance().inject(this);

        // Clears the web view background so the layout behind it shows until the page paints.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        // When this config flag is set, the page fades in from fully transparent over 1.2 seconds.
        if (AppFeatureConfig.isUnusedFeature()) {
            webView.setAlpha(0f);
            webView.animate().alpha(1.0f).setDuration(1200);
        }

        // Set before loading starts because page callbacks and bridge calls go through
        // hostActivity.
        hostActivity = getActivity();
        loadArguments();
    }

    private void bindViews(View rootView) {
        this.floatButton = (ImageView) rootView.findViewById(R.id.btn_float);
        this.baseLayout = (RelativeLayout) rootView.findViewById(R.id.base_layout);
    }

    public void loadArguments() {
        Bundle arguments = getArguments();
        detailResult = arguments.getParcelable("article_detail_result");
        // Without an article nothing is loaded and detailResult stays null, which isTitleEmpty and
        // shareArticle treat as a missing title.
        if (detailResult == null) {
            return;
        }
        if (jsCallback != null) {
            String channelId = arguments.getString("channelId");
            jsCallback.setChannelId(channelId);
        }
        // Only link type 0 passes true here; the same type gets font sizing in loadPage and a
        // hidden float button.
        setNewPaperReset(detailResult.getLinkType() == 0);

        // Visibility changes only when there is related news or a related topic. Example: link
        // type 1 with two related news items shows the button, and link type 0 hides it.
        if (!detailResult.getRelateNews().isEmpty() ||
                !detailResult.getRelateTopic().isEmpty()) {
            floatButton.setVisibility(detailResult.getLinkType() == 0 ? View.GONE : View.VISIBLE);
        }
        // Clicks on the float button open the recommend list for this article.
        DragTouchHelper.setDraggableClick(floatButton, this::openRecommendList);

        // Builds a minimal item for the JS bridge from the article's id and content type; only
        // type 1 also gets an article bean and type 11 a media bean, each with cover, id, type and
        // title.
        if (jsObject != null) {
            NewsItemBean newsItemBean = new NewsItemBean();
            newsItemBean.setContentType(detailResult.getContentType());
            newsItemBean.setId(detailResult.getId());
            if (newsItemBean.getContentType() == 1) {
                NewsArticleBean articleBean = new NewsArticleBean();
                articleBean.setCoverImg_s(detailResult.getMCoverImg_s());
                articleBean.setId(detailResult.getId());
                articleBean.setContentType(detailResult.getContentType());
                articleBean.setTitle(detailResult.getTitle());
                newsItemBean.setArticleBean(articleBean);
            } else if (newsItemBean.getContentType() == 11) {
                MediaBean mediaBean = new MediaBean();
                mediaBean.setCoverImg_s(detailResult.getMCoverImg_s());
                mediaBean.setId(detailResult.getId());
                mediaBean.setContentType(detailResult.getContentType());
                mediaBean.setTitle(detailResult.getTitle());
                newsItemBean.setMediaBean(mediaBean);
            }
            jsObject.setNewsItemBean(newsItemBean);
            jsObject.setSiteId(detailResult.getSiteId());
        }

        loadPage();
    }

    public final void loadPage() {
        // Font size is applied before loading only for link type 0; onWebViewPageFinished may
        // apply it again once the page ends.
        if (detailResult.getLinkType() == 0) {
            initFontSize();
        }
        webView.loadUrl(detailResult.getUrl());
        // Flags come from the requested URL, not from wherever the web view ends up after
        // redirects.
        applyPageFlags(detailResult.getUrl());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_news_detail;
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        // Reapplies font size for link type 0 unless AppFeatureConfig.isNotHonorBrand() is true,
        // then notifies the host activity.
        if (detailResult != null && detailResult.getLinkType() == 0
                && !AppFeatureConfig.isNotHonorBrand()) {
            initFontSize();
        }
        ((NewsDetailActivity) hostActivity).onWebViewPageFinished();
    }

    @Override
    public void onReceivedErrorCode(int errorCode) {
        super.onReceivedErrorCode(errorCode);
        ((NewsDetailActivity) hostActivity).onWebViewPageError();
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed. With history and the config check on, a back press
        // that finds the web view still on lastUrl finishes the activity; for example, if the
        // previous goBack left the page on B, the next back closes it. Otherwise the current URL
        // is remembered and history steps back; with no history the activity finishes.
        if (webView.canGoBack()) {
            if (AppConfig.shouldFinishOnSameBackUrl() && !TextUtils.isEmpty(lastUrl)
                    && TextUtils.equals(lastUrl, webView.getUrl())) {
                finishActivity();
            } else {
                lastUrl = webView.getUrl();
                webView.goBack();
            }
        } else {
            getActivity().finish();
        }
        return true;
    }

    /**
     * Returns (scroll offset + view height) / scroll range, or 1 when the bottom is in view or
     * there is no web view. Example: offset 500, height 1000 and range 3000 give 0.5; offset 2000
     * gives 3000, not below 3000, so 1.
     */
    public double getScrollProp() {
        if (webView != null) {
            long currentScrollY = webView.computeVerticalScrollOffset() + getWebViewHeight();
            long totalHeight = webView.computeVerticalScrollRange();
            if (totalHeight - currentScrollY > 0) {
                return (float) currentScrollY / webView.computeVerticalScrollRange();
            }
        }
        return 1;
    }

    public void setScrollY(int scrollY) {
        if (webView != null) {
            // Passes scrollY to the page's giveScrollHeight function; the result goes to
            // onScrollHeightResult, which ignores it.
            webView.evaluateJavascript("javascript:giveScrollHeight(" + scrollY + ")", NewsDetailFragment::onScrollHeightResult);
        }
    }

    public int getWebViewHeight() {
        // Returns at least 1, also before layout when the measured height is 0, and 1 when there
        // is no web view.
        return webView != null ? Math.max(webView.getMeasuredHeight(), 1) : 1;
    }

    public static void onScrollHeightResult(String value) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public boolean isTitleEmpty() {
        // True when there is no article or its title is empty; then pageTitle from the page is
        // used instead.
        return (detailResult == null || TextUtils.isEmpty(detailResult.getTitle()));
    }

    @Override
    public void onTitleReceived(String title) {
        super.onTitleReceived(title);

        // A page title is kept only when it is non-empty and the article lacks its own; a waiting
        // share is then reported with share set to true.
        if (isTitleEmpty() && !TextUtils.isEmpty(title)) {
            pageTitle = title;
            if (titlePending) {
                shareArticle(true);
            }
        }
    }

    @Override
    public void jsBridgeUpdateVisitCount(String param, int count) {
        super.jsBridgeUpdateVisitCount(param, count);
        if (hostActivity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) hostActivity).jsBridgeUpdateVisitCount(param, count);
        }
    }

    @Override
    public void jsBridgeSingleShare(ShareInfo shareInfo, SHARE_MEDIA platform) {
        super.jsBridgeSingleShare(shareInfo, platform);
        if (hostActivity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) hostActivity).jsBridgeSingleShare(shareInfo, platform);
        }
    }

    @Override
    public String jsBridgeCopyShareUrl() {
        // Copies the host's share URL to the clipboard, shows a toast, records the share and
        // returns the URL to the page; returns null for another host or when there is no share
        // info.
        if (hostActivity instanceof NewsDetailActivity) {
            ShareInfo shareInfo = ((NewsDetailActivity) hostActivity).getNewsDetailShareInfo();
            if (shareInfo != null) {
                ClipboardManager cmb = (ClipboardManager) hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", shareInfo.getShareUrl()));
                ToastUtils2.show(hostActivity.getString(com.dravator.basic.core.R.string.copied));
                ShareHelper.getInstance().recordUmengShare(shareInfo);
                return shareInfo.getShareUrl();
            }
        }
        return null;
    }

    @Override
    public boolean isResizeDisabled() {
        // Resizing is disabled exactly when the host NewsDetailActivity reports isNrrNews; any
        // other host allows it.
        if (hostActivity instanceof NewsDetailActivity) {
            return ((NewsDetailActivity) hostActivity).isNrrNews();
        }
        return false;
    }

    @Override
    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> needPoster) {
        if (hostActivity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) hostActivity).jsBridgeShareNeedPoster(needPoster);
        }
    }

    @Override
    public void jsBridgeSharePoster() {
        super.jsBridgeSharePoster();
        if (hostActivity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) hostActivity).jsBridgeSharePoster();
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Resume and lazy resume report with share true; pause reports with false.
        scheduleShare(true);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        scheduleShare(true);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        scheduleShare(false);
    }

    private void scheduleShare(boolean share) {
        // Runs 100 ms later on the root view's queue; the ShareTask reads detailResult when it
        // runs, not when it is posted.
        rootView.postDelayed(new ShareTask(this, share), 100);
    }

    private void shareArticle(boolean share) {
        // 如果传过来文章详情结果 的标题 为空的, 需要 等待网页回调的title,来进行share action
        if (detailResult == null || TextUtils.isEmpty(detailResult.getTitle())) {
            titlePending = true;
            // Until onTitleReceived fills pageTitle, the call only marks the share as pending, and
            // the report comes later from onTitleReceived.
            if (!TextUtils.isEmpty(pageTitle)) {
                AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(pageTitle, share);
            }
        } else {
            String title = detailResult.getTitle();
            AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(title, share);
        }
    }

    public void applyPageFlags(String url) {
        // An empty URL leaves the title bar, status bar and progress bar untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Micro app paths hide the progress bar whatever the query says.
        if (MicroAppPaths.isMicroAppPath(url)) {
            hideProgressBar();
        }

        HashMap<String, String> params = parseQueryParams(url);
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = params.get(key);
            // hideTopView=1 calls hideTitleBar(false) and any other value calls
            // hideTitleBar(true). Example: ?hideTopView=1&showStatusBar=1 calls
            // hideTitleBar(false) and offsets baseLayout by the status bar.
            if (TextUtils.equals(key, "hideTopView")) {
                if (TextUtils.equals("1", value)) {
                    hideTitleBar(false);
                } else {
                    hideTitleBar(true);
                }

                // The lowercase parameter only counts when the config does not require the exact spelling
                if (url.contains("showStatusBar=1") || !AppConfig.isStatusBarParamCaseSensitive() && url.contains("showstatusbar=1")) {
                    StatusBarUtils.offsetViewDownByStatusBar(context, baseLayout);
                }
            } else if (TextUtils.equals(key, "hideProgressBar") && TextUtils.equals("1", value)) {
                hideProgressBar();
            }
        }
    }

    @Override
    public void hideTitleBar(boolean hide) {
        // Applies the change in the base fragment and mirrors it on the host activity.
        super.hideTitleBar(hide);
        if (hostActivity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) hostActivity).hideTitleBar(hide);
        }
    }

    /**
     * detailResult is non-null here because the click handler is only set after the null check in
     * loadArguments.
     */
    private void openRecommendList(View view) {
        ARouter.getInstance().build("/subscribe/webDetailRecommendList")
                .withString("contentId", detailResult.getId())
                .withParcelable("result", detailResult)
                .navigation();
    }
}
