/*
 * Shows one recorded program as a video player with a horizontal episode list and a comment area
 * below it. initBundle reads the arguments and creates the presenter, and initWidget finds the
 * views and sizes the player. onLazyLoadResume binds any program passed in and mounts the list and
 * comment child fragments. After that, each ChangeVodProgramEvent carrying the same programId
 * decides whether to bind, refresh, resume or pause a program. The bound program's id, kept as
 * videoTag, links this page to the shared VideoPlayerManager, so pause, resume and destroy only
 * touch the global player while it is playing this page's program.
 */
package com.dravator.basic.rft.fragment;

import app.rft.RftProgramCommentFragment;
import app.rft.RftProgramVodListHorFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.config.AppFeatureConfig;
import app.config.IntegralReporter;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AnalyticsReporter;
import app.util2.ImageSizer;
import app.util2.NewsPropertiesLoader;
import app.util2.PageStatsHelper;
import app.util2.ShareHelper;

import app.constant.ApiUrls;

/**
 * Registered with ARouter under this path, so callers can create the fragment by path lookup with
 * these bundle arguments.
 */
@Route(path = "/rft/RftVodDetailHaveCommentFragment")
public class RftVodDetailHaveCommentFragment extends BaseFragment
        implements ProgramVodDetailWrapper.View {
    /**
     * Created in initVodListFragment; until then syncVideoListStatus does nothing.
     */
    public RftProgramVodListHorFragment vodListFragment;
    /**
     * Created once by showContentFragment, then reused through setVodId when another program is
     * bound.
     */
    public RftProgramCommentFragment contentFragment;
    public XYVideoPlayer videoPlayer;

    public ImageView backButton;
    public ImageView shareButton;
    public TextView titleView;
    public TextView summaryView;
    public EmptyLayout emptyLayout;
    public TextView commentView;
    public RelativeLayout commentListLayout;
    public ImageView cancelButton;
    public View dividerLine;
    public View commentClickView;
    public View cancelClickView;

    /**
     * pageType 0 makes requestProgramInfo send its request; pageType 1 makes appendDetailId add a
     * detailId query parameter to share URLs.
     */
    public int pageType;
    public String channelId;
    public String programId;
    public String pid;
    public String snippetId;
    public String programCover;
    public String programName;
    public int vodListPageNum = 1;
    /**
     * True between onPause and onResume; while true, a ChangeVodProgramEvent that carries a
     * program is ignored.
     */
    public boolean paused = false;
    /**
     * Id of the bound program, compared with VideoPlayerManager's play tag to tell whether the
     * global player is playing this page's video; empty means nothing is bound yet, so the next
     * event binds directly.
     */
    public String videoTag;
    public String shareUrl;
    /**
     * Captured in onPause from the global player, whichever page owns it, and read in onResume.
     */
    public boolean wasPlaying = false;

    /**
     * Guards the integral report in onStartPrepared so it is sent at most once for the life of
     * this fragment.
     */
    public boolean imStarted;
    public ProgramVodDetailWrapper.Presenter presenter;
    public VodProgramBean vodProgram;
    public ChannelBean channel;
    public RftStartTimeEvent startTimeEvent;
    /**
     * Initial episode list, handed unchanged to the list fragment.
     */
    public ArrayList<VodProgramBean> vodList;

    /**
     * Reads every argument before any view exists; the presenter is created here because
     * requestProgramInfo and addPlayCount call it without a null check.
     */
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        presenter = new ProgramVodDetailPresenter(context, this);
        pageType = bundle.getInt("type");
        channelId = bundle.getString("channelId");
        programId = bundle.getString("programId");
        pid = bundle.getString("PID");
        snippetId = bundle.getString("snippetId");
        programCover = bundle.getString("programCover");
        programName = bundle.getString("programName");
        // A program passed in under "RTFFrom" is bound straight away in onLazyLoadResume instead
        // of waiting for an event.
        vodProgram = bundle.getParcelable("RTFFrom");
        channel = bundle.getParcelable("channel");
        shareUrl = bundle.getString("share_url");
        // Falls back to page 1 when the caller gives no "page_num".
        vodListPageNum = bundle.getInt("page_num", 1);
        vodList = bundle.getParcelableArrayList("KEY_DATA");
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rft_vod_detail_have_comment;
    }

    /**
     * Finds the views and sets the player and its cover to a 16:9 ratio of one column. When a
     * channel was passed, both back buttons are hidden and the title gets 10dp of left padding.
     * Otherwise this page's back button finishes the host activity and the player's own back
     * button is made invisible, keeping its space. Both cases leave 40dp right of the title.
     */
    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        initViews(rootView);

        ImageSizer.getInstance().setPlayerRatio(context, videoPlayer, 1, "16:9", 0.0f);
        ImageSizer.getInstance().setRatioByColumns(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);

        // Loading state stays until handleRTFLiveInfo, handleVodProgramList, initVideoPlayer or a
        // live-info error hides it; tapping it repeats the program-info request.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnClickListener(v -> requestProgramInfo());
        if (channel != null) {
            backButton.setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getTitleTextView()
                    .setPadding(SizeUtils.dp2px(10.0F), 0, SizeUtils.dp2px(40.0F), 0);
        } else {
            backButton.setOnClickListener(this::onBackClick);
            videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
            videoPlayer.getTitleTextView().setPadding(0, 0, SizeUtils.dp2px(40.0F), 0);
        }
        shareButton.setOnClickListener(this::onShareClick);
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {

    }

    /**
     * commentView and commentClickView are the same tv_comment view, and cancelButton and
     * cancelClickView the same iv_cancel view; both listeners end in toggleCommentList, which
     * tells them apart by view id.
     */
    private void initViews(View rootView) {
        videoPlayer = rootView.findViewById(R.id.video_view);
        backButton = rootView.findViewById(R.id.iv_back);
        shareButton = rootView.findViewById(R.id.iv_video_share);
        titleView = rootView.findViewById(R.id.tv_title);
        summaryView = rootView.findViewById(R.id.tv_summary);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        commentView = rootView.findViewById(R.id.tv_comment);
        dividerLine = rootView.findViewById(R.id.line1);
        commentListLayout = rootView.findViewById(R.id.rl_comment_list);
        cancelButton = rootView.findViewById(R.id.iv_cancel);
        commentClickView = rootView.findViewById(R.id.tv_comment);
        cancelClickView = rootView.findViewById(R.id.iv_cancel);
        commentClickView.setOnClickListener(this::onCommentClick);
        cancelClickView.setOnClickListener(this::onCancelClick);
    }

    /**
     * Runs from onLazyLoadResume and again from handleRTFLiveInfo, so the settings here are
     * applied more than once. The callback keeps the list fragment's playing mark in step: true on
     * prepare and resume, false on stop and completion. It also hides the loading layout and shows
     * the share button.
     */
    private void initVideoPlayer() {
        videoPlayer.setAudio(false);
        videoPlayer.loadCoverImage(programCover, R.drawable.vc_default_image_16_9);
        videoPlayer.setShowPlayBtn(true);
        videoPlayer.getStartButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Leaves fullscreen before the global player is released at the end of playback.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                VideoPlayerManager.release();
                syncVideoListStatus(false);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                syncVideoListStatus(true);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                syncVideoListStatus(false);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                syncVideoListStatus(false);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                // report the integral only once per page
                if (!imStarted) {
                    imStarted = true;
                    // With no program bound, the report falls back to programId.
                    IntegralReporter
                            .addVideoIntegral(context, vodProgram == null ? programId : vodProgram.getId(), url);
                }
                syncVideoListStatus(true);
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setShowSmall(false);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setPlayButtonPosition(1);
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        shareButton.setVisibility(View.VISIBLE);
    }

    private void onCommentClick(View v) {
        toggleCommentList(v);
    }

    private void onCancelClick(View v) {
        toggleCommentList(v);
    }

    /**
     * With a bound program, shares its URL, passed through appendDetailId, plus its title and
     * summary. Otherwise shares the bundle's share_url under programName. After handleRTFLiveInfo,
     * vodProgram is never null, so the first branch is taken.
     */
    private void onShareClick(View v) {
        if (vodProgram != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareUrl(appendDetailId(vodProgram.getShareUrl(), vodProgram.getId()));
            shareInfo.setShareTitle(vodProgram.getTitle());
            shareInfo.setShareSummary(vodProgram.getSummary());
            shareInfo.type = 22;
            shareInfo.id = vodProgram.getId();
            ShareHelper.getInstance().showSimpleShareDialog(hostActivity, shareInfo, false);
        } else {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareTitle(programName);
            shareInfo.setShareUrl(shareUrl);
            shareInfo.setShareTitle(programName);
            shareInfo.type = 22;
            shareInfo.id = programId;
            ShareHelper.getInstance().showSimpleShareDialog(hostActivity, shareInfo, false);
        }

    }

    /**
     * Wraps the id for the presenter; bindVodProgram calls this, so every bind counts one play.
     */
    public final void addPlayCount(String vodId) {
        VodIdParams vodIdParams = new VodIdParams();
        vodIdParams.setVodId(vodId);
        presenter.addPlayCount(vodIdParams);
    }

    /**
     * Marks the bound program as playing or stopped in the episode list; does nothing until both
     * the list fragment and a program exist.
     */
    public final void syncVideoListStatus(boolean playing) {
        if (vodListFragment != null && vodProgram != null) {
            vodListFragment.setVideoListStatus(vodProgram.getId(), playing);
        }
    }

    /**
     * Built fresh at lazy resume and again at destroy with content type 26; publish time is empty
     * when no program is bound.
     */
    public final PageInfoBean buildPageInfo() {
        PageInfoBean resolvedPageInfo = new PageInfoBean();
        resolvedPageInfo.setContentId(programId);
        resolvedPageInfo.setShareUrl(shareUrl);
        resolvedPageInfo.setTitle(programName);
        resolvedPageInfo.setPublishTime(vodProgram != null ? vodProgram.getCreatetime() : "");
        resolvedPageInfo.setContentType(26);
        resolvedPageInfo.setHost(ApiUrls.HOST);
        return resolvedPageInfo;
    }

    /**
     * Sends a request only for pageType 0; any other page type never calls the presenter here,
     * even when the empty layout is tapped.
     */
    public final void requestProgramInfo() {
        if (pageType == 0) {
            RTFProgramInfoParams params = new RTFProgramInfoParams();
            params.setProgramId(programId);
            presenter.requestRTFProgramInfo(params);
        }
    }

    /**
     * Example with pageType 1 and id "42": "share/v?a=1" becomes "share/v?a=1&detailId=42", and
     * "share/v" becomes "share/v?detailId=42". Any other page type gets the URL back unchanged,
     * and an empty or null URL is returned as is.
     */
    public final String appendDetailId(String url, String detailId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        if (pageType == 1) {
            if (url.contains("?")) {
                builder.append("&detailId=").append(detailId);
            } else {
                builder.append("?detailId=").append(detailId);
            }
        }
        return builder.toString();
    }

    /**
     * Replaces whatever sits in fl_container on each call. It passes whether a channel was given,
     * the page type and page number, the preset program and the preset list.
     */
    public final void initVodListFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        vodListFragment = RftProgramVodListHorFragment
                .navigate(programId, pid, snippetId, channel != null, pageType, vodListPageNum, vodProgram, vodList);
        ft.replace(R.id.fl_container, vodListFragment);
        ft.commit();
        // If no program has been bound yet, the comment fragment is created with an empty vod id
        // here and given the real id later by bindVodProgram.
        if (contentFragment == null) {
            // In onLazyLoadResume, a preset program is bound before this runs, so the comment
            // fragment then already exists with the real id and this branch is skipped.
            showContentFragment("");
        }
    }

    public String getVideoPlayerTag() {
        return videoTag;
    }

    /**
     * requestCode is the class name of the failed logic. A live-info failure only hides the
     * loading layout. A user-signature or IM-address failure stores and posts
     * RftStartTimeEvent(true). Other codes are ignored.
     */
    @Override
    public void handleError(boolean isRefresh, String requestCode, int errorType,
            String msg) {
        if (TextUtils.equals(RequestRTFLiveInfoLogic.class.getName(), requestCode)) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else if (requestCode.equalsIgnoreCase(
                GetRftImUserSignLogic.class.getName())) {
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (requestCode.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    @Override
    public void handleActivityResult(RftBaseActivityResult rtfBaseActivityResult) {
    }

    /**
     * Makes sure vodProgram exists so sharing can use the share URL from the result, then
     * reconfigures the player. When a channelId was passed, it loads news properties for it with
     * content type 26.
     */
    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult rtfLiveInfoResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (null == vodProgram) {
            vodProgram = new VodProgramBean();
        }
        if (rtfLiveInfoResult != null) {
            vodProgram.setShareUrl(rtfLiveInfoResult.getShareUrl());
        }

        initVideoPlayer();

        if (!TextUtils.isEmpty(channelId)) {
            NewsItemBean newsItemBean = new NewsItemBean(channelId, 26);
            NewsPropertiesLoader.load(newsItemBean);
        }
    }

    @Override
    public void handleVodProgramList(ProgramListResult rtfBaseActivityResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean rtfLiveInfoResult) {

    }

    public final void onFullscreenClick(View v) {
        videoPlayer.startWindowFullscreen(context, false, true);
    }

    public final void onBackClick(View v) {
        hostActivity.finish();
    }

    /**
     * Tapping tv_comment opens the comment list and hides the entry text; tapping iv_cancel does
     * the reverse. Other ids change nothing.
     */
    public final void toggleCommentList(View v) {
        if (v.getId() == R.id.tv_comment) {
            commentListLayout.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_cancel) {
            commentListLayout.setVisibility(View.GONE);
            commentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call mounts a new comment fragment into fl_content; later calls only change its
     * vod id, so switching programs never replaces it.
     */
    public final void showContentFragment(String vodId) {
        if (contentFragment == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            contentFragment = RftProgramCommentFragment.newInstance(vodId);
            ft.replace(R.id.fl_content, contentFragment);
            ft.commit();
        } else {
            contentFragment.setVodId(vodId);
        }
    }

    /**
     * Loads the program into the player lazily, showing its cover, title and play URL, and shows
     * the summary and divider only when a summary exists. It then counts a play and points the
     * comment fragment at the program.
     */
    public final void bindVodProgram(VodProgramBean vodProgramBean) {
        videoPlayer.loadCoverImage(vodProgramBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        videoPlayer.setShowPlayBtn(true);
        videoPlayer.setUpLazy(vodProgramBean.getPlayUrl(), true, null, null, null);
        videoPlayer.setTitle(vodProgramBean.getTitle());
        summaryView.setText("简介：" + vodProgramBean.getSummary());
        // The tag must be set before setPlayTag, because setPlayTag reads it back through
        // getVideoPlayerTag.
        setVideoTag(vodProgramBean.getId());
        videoPlayer.setPlayTag(getVideoPlayerTag());
        if (!TextUtils.isEmpty(vodProgramBean.getSummary())) {
            summaryView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        addPlayCount(vodProgramBean.getId());
        showContentFragment(vodProgramBean.getId());
        // Autoplay comes from a click on the start button, and only in the edition for which
        // isNotTopicEdition is true.
        if (AppFeatureConfig.isNotTopicEdition()) {
            videoPlayer.getStartButton().performClick();
        }
        shareButton.setVisibility(View.VISIBLE);
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    /**
     * Lets VideoPlayerManager consume the back press first; the default handling runs only when it
     * returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (VideoPlayerManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the global player only while it holds this page's tag, so a video another page
        // is playing keeps running.
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.release();
        }
        EventBus.getDefault().post(new RtfFinishVodNettyEvent());
        EventBus.getDefault().unregister(this);
        PageInfoBean pageInfo = buildPageInfo();
        // Reports how long the page was open, measured from enterTime, under the same page info
        // built at lazy resume.
        PageStatsHelper.trackPageDuration(pageInfo, 1.0D, this.enterTime);
        AnalyticsReporter.getInstance().trackPageEnd(pageInfo.getPageId(), this.enterTime);
    }

    /**
     * Ignores events for other programs. The order of checks matters: a null program clears state
     * even while paused, and a paused page ignores everything else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVodProgramEvent event) {
        if (!TextUtils.equals(event.getProgramId(), programId)) {
            return;
        }
        if (event.getVodProgramBean() == null) {
            // A null program hides the thumbnail and clears the tag, so the next event with a
            // program binds directly.
            videoPlayer.getIvPlayThumb().setVisibility(View.GONE);
            setVideoTag(null);
            return;
        }
        if (paused) {
            return;
        }
        // Nothing is bound yet, so the event's program is bound at once, whatever the event's
        // other flags say.
        if (TextUtils.isEmpty(getVideoPlayerTag())) {
            vodProgram = event.getVodProgramBean();
            bindVodProgram(vodProgram);
            return;
        }
        // Data updates refresh share URL, title and summary in place without rebinding, so
        // playback continues.
        if (event.isUpdateData()) {
            if (null == vodProgram) {
                vodProgram = event.getVodProgramBean();
            } else {
                vodProgram.setShareUrl(event.getVodProgramBean().getShareUrl());
                vodProgram.setTitle(event.getVodProgramBean().getTitle());
                vodProgram.setSummary(event.getVodProgramBean().getSummary());
            }
        } else {
            // A different program, or no tag on the player, means a switch. When isNotTopicEdition
            // is false, the current video is completed first, because that edition does not
            // autoplay.
            if (TextUtils.isEmpty(videoPlayer.getPlayTag()) || !videoPlayer.getPlayTag()
                    .equals(event.getVodProgramBean().getId())) {
                if (!AppFeatureConfig.isNotTopicEdition()) {
                    videoPlayer.onCompletion();
                }
                vodProgram = event.getVodProgramBean();
                bindVodProgram(vodProgram);
            } else {
                // Same program: when it is selected, playback resumes if the same program was
                // clicked again in the longer list, otherwise the thumbnail click is simulated;
                // when it is not selected, the video pauses.
                if (event.getVodProgramBean().isSelect()) {
                    if (event.isMoreListClickSameProgram()) {
                        videoPlayer.onVideoResume();
                    } else {
                        videoPlayer.onClick(videoPlayer.getIvPlayThumb());
                    }
                } else {
                    videoPlayer.onVideoPause();
                }
            }
        }
    }

    /**
     * Order matters here. Binding a preset program first creates the comment fragment with its
     * real id, so initVodListFragment skips the empty one, and initVideoPlayer then applies its
     * settings on top of the bound video.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();

        if (vodProgram != null) {
            bindVodProgram(vodProgram);
        } else {
            // With no preset program the play button stays hidden until an event binds one.
            videoPlayer.setShowPlayBtn(false);
        }

        requestProgramInfo();

        initVodListFragment();

        initVideoPlayer();

        PageInfoBean pageInfo = buildPageInfo();
        PageStatsHelper.trackPageIfNeeded(pageInfo);
        // Both events carry the page's content id with type 26, the same id and type later used
        // for the duration report.
        EventBus.getDefault()
                .post(new AddCountEvent(pageInfo.getContentId(), pageInfo.getContentType(), 0));
        EventBus.getDefault()
                .post(new AddIntegralEvent(pageInfo.getContentId(), pageInfo.getContentType(), 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // remember whether this page's video was playing so onResume can continue it
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        // The assignment records whether the global player was playing, whatever its owner; only
        // this page's own video is paused.
        if ((wasPlaying = videoPlayerManager.isPlaying())) {
            if (videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
                VideoPlayerManager.pauseVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Acts only when the player was playing at pause and still holds this page's tag. When
        // isNotTopicEdition is false, playback is not resumed and the list is told the program is
        // stopped.
        if (wasPlaying) {
            VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
            if (videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
                if (AppFeatureConfig.isNotTopicEdition()) {
                    VideoPlayerManager.resume();
                } else {
                    syncVideoListStatus(false);
                }
            }
        }
    }
}
