/*
 * Shows one newspaper issue in a web view, under a title bar that can go back, switch issues or
 * share the current page. initWidget binds the views and finds the web view, then runs
 * initPaperData. That step either shows the issue passed in the arguments or asks the presenter
 * for the latest issues, and the presenter answers through handlePaperLastPeriod or handleError.
 * The static lastPeriodBean and isSelected are shared by all instances: when isSelected is true on
 * resume, lastPeriodBean is reloaded and the web view history is cleared. TTS is paused in onPause
 * and onDestroyView, and resumed in onResume and after a back press that the base class reports as
 * handled.
 */
package com.dravator.basic.main.fragment;

import app.config.AppFeatureConfig;
import app.util.DisplayUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.presenter.main.ReadNewsPaperPresenter;
import com.dravator.basic.dao.wrapper.main.ReadNewsPaperWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.SelectedNewsPaperActivity;

import java.util.ArrayList;

import app.video.VideoPlayerManager;

import app.util2.ShareHelper;

/**
 * 报纸阅读
 */
@Route(path = "/main/paperFragment")
public class ReadNewsFragment extends BaseWebViewFragment implements ReadNewsPaperWrapper.View {

    /**
     * Null until set by setPresenter or created lazily in initPaperData; onDestroy destroys it and
     * clears it back to null.
     */
    public ReadNewsPaperWrapper.Presenter presenter;
    /**
     * Static, so it applies to every instance; onResume consumes it by resetting it to false and
     * reloading lastPeriodBean.
     */
    public static boolean isSelected;
    /**
     * Static issue being shown, shared by all instances; set from the arguments or from the first
     * item of a presenter result, and read by the retry, share and resume paths.
     */
    public static LastPeriodBean lastPeriodBean;
    /**
     * Checked and reset to false after each finished page load; while true, that load also clears
     * the web view history.
     */
    public boolean needsClearHistory;
    public boolean showLeftBack = false;
    /**
     * Read from the openList argument; when true, a non-empty latest-issue result also opens the
     * issue list screen at once.
     */
    public boolean openList = false;
    public RelativeLayout headLayout;
    public ImageView backButton;
    public TextView titleView;
    public ImageView readPicView;
    public LinearLayout changeLayout;
    public ImageView shareButton;
    public LRecyclerView readRecyclerView;
    public EmptyLayout emptyLayout;
    public View backView;
    public View changeView;
    public View shareView;
    /**
     * Issues received from the presenter; each result is appended rather than replacing earlier
     * ones, and the change button only opens the list when this is non-empty.
     */
    public ArrayList<LastPeriodBean> paperList = new ArrayList<>();
    public TtsService ttsService;

    /**
     * backView, changeView and shareView look up the same ids as backButton, changeLayout and
     * shareButton, so each clickable view is held twice; every click ends in handleClick, which
     * dispatches on the view id.
     */
    private void bindViews(View root) {
        headLayout = root.findViewById(R.id.rl_head);
        backButton = root.findViewById(R.id.iv_back);
        titleView = root.findViewById(R.id.tv_name);
        readPicView = root.findViewById(R.id.iv_read_pic);
        changeLayout = root.findViewById(R.id.ll_change);
        shareButton = root.findViewById(R.id.iv_share);
        readRecyclerView = root.findViewById(R.id.rec_read);
        emptyLayout = root.findViewById(R.id.empty_view);
        backView = root.findViewById(R.id.iv_back);
        changeView = root.findViewById(R.id.ll_change);
        shareView = root.findViewById(R.id.iv_share);

        backView.setOnClickListener(this::onBackClicked);
        changeView.setOnClickListener(this::onChangeClicked);
        shareView.setOnClickListener(this::onShareClicked);
    }

    public final void onBackClicked(View v) {
        handleClick(v);
    }

    public final void onChangeClicked(View v) {
        handleClick(v);
    }

    public final void onShareClicked(View v) {
        handleClick(v);
    }
    public String pageTitle;

    /**
     * Must run after bindViews, because it uses emptyLayout, backButton and headLayout, and it
     * needs non-null arguments, since getArguments() is dereferenced directly. The loading state
     * is shown first; a passed issue is rendered at once, otherwise the presenter's answer moves
     * the layout to content or to error.
     */
    private void initPaperData() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ARouter.getInstance().inject(this);
        lastPeriodBean = getArguments().getParcelable("lastPeriodBean");
        // Keeps a presenter given through setPresenter and only creates one when none was set.
        if (presenter == null) {
            presenter = new ReadNewsPaperPresenter(getContext(), this);
        }
        if (lastPeriodBean != null) {
            updateUI(lastPeriodBean);
        } else {
            presenter.requestPaperLastPeriod();
        }
        showLeftBack = getArguments().getBoolean("SHOW_LEFT_BACK", false);
        openList = getArguments().getBoolean("openList", false);
        if (showLeftBack) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            // Without a back button, the header is extended under the status bar: height becomes
            // 49dp plus the status bar height, and that same height becomes top padding. On a 3x
            // screen with a 72px status bar this gives 147 + 72 = 219px, with 72px of padding.
            int height = DisplayUtils.getStatusBarHeight(hostActivity);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
            params.height = DisplayUtils.dpToPx(49) + height;
            headLayout.setLayoutParams(params);
            headLayout.setPadding(0, height, 0, 0);
        }

        // Tapping the empty layout retries: it re-renders the known issue, or repeats the request
        // if none has arrived yet.
        emptyLayout.setOnLayoutClickListener(v -> {
            if (lastPeriodBean != null) {
                updateUI(lastPeriodBean);
            } else {
                presenter.requestPaperLastPeriod();
            }
        });
        initFontSize();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_read_news;
    }

    /**
     * Looked up through ARouter once and then cached; the result can still be null, so every
     * caller checks before use.
     */
    public TtsService getTtsService() {
        if (null == ttsService)
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        return ttsService;
    }

    @Override
    public void handleError(boolean requestFinish, String errorCode, int errorType, String msg) {
        // Switches to the network error view, whose click listener set in initPaperData retries.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void handlePaperLastPeriod(PaperLastPeriodResult list) {
        // Hides the loading view first; a null or empty list then switches the layout to a
        // different state instead of showing content.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (list.getList() != null) {
            paperList.addAll(list.getList());
        }
        if (list.getList() == null || list.getList().isEmpty()) {
            emptyLayout.setErrorType(9);
        } else {
            readPicView.setVisibility(View.VISIBLE);
            // The first item is the issue shown. With three issues returned, item 0 is rendered
            // and all three stay in paperList for the change screen.
            lastPeriodBean = list.getList().get(0);
            updateUI(lastPeriodBean);
            if (openList) {
                SelectedNewsPaperActivity.startPaperActivity(hostActivity, paperList);
            }
        }
    }

    @Override
    public void initWidget(Bundle args) {
        super.initWidget(args);
        bindViews(rootView);
        webView = rootView.findViewById(R.id.webView);
        // The web view must be found before initPaperData, because updateUI loads a URL into it.
        initPaperData();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title))
                    pageTitle = title;
            }
        });
    }

    /**
     * Dispatches the three title-bar clicks by view id. Share sends the web view's current URL and
     * prefers the title reported by the page, falling back to the issue name. It needs
     * lastPeriodBean to be non-null; the share button only becomes visible in updateUI, which runs
     * with an issue.
     */
    public final void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.ll_change) {
            // Does nothing until at least one issue has arrived from the presenter.
            if (paperList.size() > 0) {
                SelectedNewsPaperActivity.startPaperActivity(hostActivity, paperList, 1);
            }
        } else if (id == R.id.iv_share) {
            ShareInfo info = new ShareInfo();
            info.setShareUrl(webView.getUrl());
            info.setShareTitle(TextUtils.isEmpty(pageTitle) ? lastPeriodBean.getName() : pageTitle);
            info.setShareSummary(null);
            info.setId(lastPeriodBean.getId());
            info.setHideReport(true);
            ShareHelper.getInstance().showSimpleShareDialog(getActivity(), info, false);

        }
    }

    @Override
    public boolean onBackPressed() {
        // TTS is resumed only when the base class returns true, and that result is passed on
        // unchanged.
        boolean canGoBack = super.onBackPressed();
        if (canGoBack && null != getTtsService()) getTtsService().resume();
        return canGoBack;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and dropped, so a later initPaperData would create a new one.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != getTtsService()) getTtsService().pause();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whatever video the shared player manager reports as playing, then TTS, so neither
        // keeps running while the fragment is paused.
        GSYVideoView gsyVideoView = VideoPlayerManager.getInstance().getPlayingVideo();
        if (gsyVideoView != null) {
            gsyVideoView.onVideoPause();
        }
        if (null != getTtsService()) getTtsService().pause();
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getTtsService()) getTtsService().resume();
        // The flag is reset before reloading, so later resumes do not reload again. The 500 ms
        // delay lets the new page load start before the history is cleared.
        if (isSelected) {
            isSelected = false;
            updateUI(lastPeriodBean);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            }, 500);
        }
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (needsClearHistory) {
            view.clearHistory();
        }
        needsClearHistory = false;
        // Every finished page hides the loading or error layout; the null check covers a page
        // finishing when the layout is not bound.
        if (null != emptyLayout)
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Font size is reapplied after each page only when isNotHonorBrand returns false.
        if (!AppFeatureConfig.isNotHonorBrand())
            initFontSize();
    }

    /**
     * Needs a non-null bean and a web view that has already been found; it shows the issue name,
     * loads its URL with the theme flag set and reveals the share button.
     */
    public void updateUI(LastPeriodBean bean) {
        titleView.setText(bean.getName());
        webView.loadUrlWithTheme(bean.getUrl(), true);
        shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ReadNewsPaperWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
}
