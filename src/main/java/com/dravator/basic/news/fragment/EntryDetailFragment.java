/*
 * Shows one content entry in a web view with a back button and an optional share button.
 * initWidget binds the views and calls loadContent. loadContent reads the entry id, type, code
 * flag and URL from the arguments, loads the URL at once when one is given, and always asks the
 * presenter for the entry detail. handleEntryDetailResult stores the detail, loads its URL if
 * nothing is loaded yet, and decides whether sharing is shown. The stored detail also feeds the
 * statistics sent on resume and on destroy, where the presenter is released.
 */
package com.dravator.basic.news.fragment;

import app.util.AnalyticsReporter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import app.constant.ApiUrls;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.logic.news.RequestEntryDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.presenter.news.EntryDetailPresenter;
import com.dravator.basic.dao.wrapper.news.EntryDetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.util2.ShareHelper;
import app.util2.EditTextCursorHelper;
import app.util2.PageStatsHelper;

import app.analytics.AnalyticsManager;

/**
 * 说明：内容详情
 *
 */
@Route(path = "/news/EntryDetailFragment")
public class EntryDetailFragment extends BaseWebViewFragment implements EntryDetailWrapper.View {
    public ImageButton leftButton;
    public ImageButton rightButton;
    public EmptyLayout emptyLayout;
    public ProgressBar progressBar;
    public FrameLayout videoContainer;
    public String contentId;

    public EntryDetailWrapper.Presenter presenter;
    public EntryDetailResult detailResult;
    public int contentType;
    /**
     * A page view is tracked on detail arrival only when this is 0.
     */
    public int codeFlag;
    public String contentUrl;
    /**
     * Set when the argument URL was loaded, so the detail response does not load its own URL over
     * it.
     */
    public boolean urlLoaded;
    public View leftBtnView;
    public View rightBtnView;

    private void initViews(View rootView) {
        leftButton = rootView.findViewById(R.id.left_btn);
        rightButton = rootView.findViewById(R.id.right_btn);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        progressBar = rootView.findViewById(R.id.progress_bar);
        videoContainer = rootView.findViewById(R.id.fl_video);

        leftBtnView = rootView.findViewById(R.id.left_btn);
        rightBtnView = rootView.findViewById(R.id.right_btn);
        leftBtnView.setOnClickListener(this::onLeftBtnClick);
        rightBtnView.setOnClickListener(this::onRightBtnClick);
    }

    private void onLeftBtnClick(View v) {
        onButtonClick(v);
    }

    private void onRightBtnClick(View v) {
        onButtonClick(v);
    }


    private void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            // Back walks the web view's history first and finishes the activity only when there is
            // nothing left to go back to.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        } else if (id == R.id.right_btn) {
            // Built from the latest detail; the share button becomes visible only after a detail
            // with isShare 1 arrives.
            ShareInfo shareInfo = ShareInfo.getShareInfo(detailResult);
            ShareHelper.getInstance().showSimpleShareDialog(getActivity(), shareInfo, false);
        }
    }

    public final void requestDetail() {
        // The presenter is created here unless setPresenter already supplied one, and retries
        // reuse it.
        if (presenter == null) {
            presenter = new EntryDetailPresenter(getContext(), this);
        }
        EntryDetailParams params = new EntryDetailParams();
        params.setEntryId(contentId);
        presenter.requestEntryDetailResult(params);
        // The vote time stamp is requested together with the detail, but its result handler does
        // nothing.
        presenter.requestVoteTimeStamp();
    }

    public void loadContent() {
        contentId = getArguments().getString("contentId");
        contentType = getArguments().getInt("contentType");
        codeFlag = getArguments().getInt("code_flag");
        contentUrl = getArguments().getString("contentUrl");
        // Without a URL, the loading state stays up until the detail arrives. With one, the page
        // starts loading at once, and the detail request still runs for sharing and statistics.
        if (TextUtils.isEmpty(contentUrl)) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        } else {
            webView.loadUrl(contentUrl);
            urlLoaded = true;
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        // Tapping the empty layout repeats both requests.
        emptyLayout.setOnLayoutClickListener(this::onRetry);
        requestDetail();
    }

    public final void onRetry(View v) {
        requestDetail();
    }


    /**
     * Returns an empty bean when no detail has arrived, so tracking calls made without a detail
     * still get an object.
     */
    public final PageInfoBean buildPageInfo() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (detailResult != null) {
            pageInfoBean.setContentType(contentType);
            pageInfoBean.setContentId(detailResult.getId());
            pageInfoBean.setPublishTime(detailResult.getPublishTime());
            pageInfoBean.setUrl(detailResult.getUrl());
            pageInfoBean.setTitle(detailResult.getTitle());
            pageInfoBean.setBaseUrl(ApiUrls.BASE_URL);
        }
        return pageInfoBean;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    public void initWidget(Bundle state) {
        super.initWidget(state);
        initViews(rootView);
        ARouter.getInstance().inject(this);
        webView = rootView.findViewById(R.id.webView);
        // Color 0 and alpha 0 make the web view's background transparent, so the layout behind it
        // shows through.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度

        leftButton.setVisibility(View.VISIBLE);
        // Only the icon is set here; visibility is decided in handleEntryDetailResult.
        rightButton.setImageResource(R.drawable.ic_share_black);
        progressBar.setProgressDrawable(EditTextCursorHelper.getProgressBarDrawable(requireContext()));
        loadContent();
    }

    @Override
    public void onProgressChanged(int progress) {
        progressBar.setProgress(progress);
        // The bar stays visible below 100 and hides at 100 or more; onWebViewPageFinished also
        // hides it.
        progressBar.setVisibility(progress >= 100 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(EntryDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleEntryDetailResult(EntryDetailResult result) {
        this.detailResult = result;
        // This runs before the null check, so with codeFlag 0 a view is tracked even for a null
        // detail, using the empty page info.
        if (codeFlag == 0) {
            PageStatsHelper.trackPageView(buildPageInfo());
        }
        if (detailResult == null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (!urlLoaded) {
                webView.loadUrl(result.getUrl());
            }
            if (detailResult.getIsShare() == 1) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleEntryTimeStamp(TimeStampResult result) {

    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String msg) {
        // Only failures of the detail request show the error state; errors with any other tag are
        // ignored.
        if (tag.equals(RequestEntryDetailLogic.class.getName())) {
            emptyLayout.showError(9, msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start of a stay is reported only when a detail exists, so a detail that arrives
        // after the first resume is not reported until the next resume.
        if (detailResult != null) {
            AnalyticsManager.getInstance().trackPageStay(true, detailResult.getId(), detailResult.getTitle(), detailResult.getUrl(), null, null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Duration is tracked even without a detail, using the empty page info and the inherited
        // enterTime.
        PageStatsHelper.trackPageDuration(buildPageInfo(), 1.0, enterTime);
        if (detailResult != null) {
            AnalyticsManager.getInstance().trackPageStay(false, detailResult.getId(), detailResult.getTitle(), detailResult.getUrl(), null, null);
            AnalyticsReporter.getInstance().reportReadTime(detailResult.getUrl(), enterTime);
        }
        // The presenter is released and cleared last, after the statistics calls that read
        // detailResult.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
