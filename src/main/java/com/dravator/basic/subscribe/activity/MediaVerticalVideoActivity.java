/*
 * Shows one vertical video full-screen with its praise, comment, share, collect and follow
 * controls. initData2 reads the media bean from the launching intent and asks the presenter for
 * the content detail. handleMediaContentDetail replaces the bean, sets up the player and starts
 * looping playback. Taps on the player's buttons reach this activity through the click interface
 * and become presenter requests, whose result handlers update the bean and the player's counters.
 * Event bus subscribers sync follow state and counts with other screens. Lifecycle methods swap
 * the global player factories to Exo and back, and send page enter, leave and stay analytics.
 */
package com.dravator.basic.subscribe.activity;

import app.util.AnalyticsReporter;
import app.util.LogUtils;
import app.util.ToastUtils2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.widget.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.subscribe.VerticalVideoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.model.AnalyticsItem;

import app.behavior.BehaviorTracker;
import app.config.AppConfig;
import app.analytics.AnalyticsManager;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import comment.ui.CommentDialog;

import app.config.AppFeatureConfig;
import app.config.IntegralReporter;

import app.data.CacheRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.floatwindow.FloatWindowManager;

import app.util2.NewsPropertiesLoader;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import app.util2.StatisticsDispatcher;
import app.util2.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import app.login.UserManager;

import org.greenrobot.eventbus.ThreadMode;

import app.tracker.PageTracker;

import presenter.CommentPresenter;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

import app.video.VideoPlayerManager;

/**
 * 视频播放页
 *
 */
@Route(path = "/subscribe/MediaVerticalVideoActivity")
public class MediaVerticalVideoActivity extends BaseActivity<VerticalVideoPresenter>
        implements VerticalVideoWrapper.View, CommentPresenter.CommentPresenterListener,
        XYVerticalPlayer.ViewClickActionInterface {

    /**
     * Created in initData2 only while null, so onNewIntent reuses the same presenter. setPresenter
     * can also assign it, and onDestroy destroys it and clears the reference.
     */
    public VerticalVideoWrapper.Presenter presenter;

    /**
     * At most one comment dialog is referenced. gotoCommentDetail dismisses the previous one
     * before creating the next.
     */
    public CommentDialog commentFragment;

    /**
     * These two fields hold the factories that were active before this screen switched to Exo.
     * releasePlayerManagers restores them by class, so both must be set before onDestroy runs.
     */
    public IPlayerManager playerManager;
    public ICacheManager cacheManager;

    /**
     * Most methods use the player without a null check, so bindViews must run before any click,
     * callback or response handler.
     */
    public XYVerticalPlayer videoPlayer;
    public EmptyLayout emptyLayout;
    public boolean playbackStarted;

    /**
     * Starts as the parcelable from the intent extra "live_media_bean". The detail response
     * replaces it, and afterwards all counters and flags are read from it and changed on it.
     */
    public MediaBean media;

    /**
     * Stores playback positions under the key sessionKey followed by the media id.
     */
    public CacheRepository progressRecorder;
    /**
     * Comment presenter with this activity as its listener; onDestroy releases it.
     */
    public CommentPresenter trackingHelper;
    /**
     * Set to this object's hashCode in initData2. String concatenation with the id gives keys such
     * as 12345 plus "abc" becoming "12345abc", so saved positions are kept apart per activity
     * instance hash.
     */
    public int sessionKey;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_media_vertical_video;
    }

    /**
     * Looks up the player and the empty layout inside the given root view; initData2 passes
     * floatWindowView.
     */
    private void bindViews(View floatWindowView) {
        videoPlayer = floatWindowView.findViewById(R.id.video_view);
        emptyLayout = floatWindowView.findViewById(R.id.empty_view);
    }

    /**
     * Remembers the process-wide player and cache factories before switching them to the Exo
     * implementations, so releasePlayerManagers can put them back. Called from onStart; only the
     * first call captures the factories, so a return to the foreground keeps the originals.
     */
    private void initPlayerManagers() {
        if (playerManager == null) {
            playerManager = PlayerFactory.getPlayManager();
            cacheManager = CacheFactory.getCacheManager();
        }
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
    }

    /**
     * Copies the identifying fields of the current media into a new bean for the stats helpers and
     * the comment dialog. While media is null it returns an empty bean instead of failing, so
     * onDestroy can still report duration.
     */
    private PageInfoBean buildPageInfo() {
        PageInfoBean info = new PageInfoBean();
        if (media != null) {
            info.setId(media.getId());
            info.setUrl(media.getUrl());
            info.setTitle(media.getTitle());
            info.setContentType(media.getContentType());
            info.setPublishTime(media.getPublishTime());
            info.setMediaId(media.getMediaId());
        }
        return info;
    }

    /**
     * Hides the built-in start button and shows the top bar. The installed callback keeps the
     * progress view visible while playback is stopped, completed or failed to start, and hides it
     * once prepared or resumed.
     */
    private void setupVideoCallbacks() {
        videoPlayer.getStartButton().setVisibility(View.GONE);
        videoPlayer.getTopLayout().setVisibility(View.VISIBLE);
        // The screen is full-screen, so the top bar is pushed below the status bar to stay
        // reachable.
        StatusBarUtils.offsetViewDownByStatusBar(context, videoPlayer.getTopLayout());

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onAutoComplete(String url, Object... objects) {
                LogUtils.d(hashCode() + "onAutoComplete: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                LogUtils.d(hashCode() + "onClickBlank: ");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                LogUtils.d(hashCode() + "onClickResume: ");
                videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
                LogUtils.d(hashCode() + "onClickStartError: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                LogUtils.d(hashCode() + "onClickStartIcon: ");
                // Progress visibility follows the playing state read at the moment of the click:
                // visible while the manager reports playing, hidden otherwise.
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.getProgress().setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.getProgress().setVisibility(View.GONE);
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                LogUtils.d(hashCode() + "onClickStartThumb: ");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                LogUtils.d(hashCode() + "onClickStop: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                LogUtils.d(hashCode() + "onPlayError: ");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                LogUtils.d(hashCode() + "onPrepared: ");
                videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                videoPlayer.getTopLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                LogUtils.d(hashCode() + "onStartPrepared: ");
                // The integral and view report fires once per opened video, even though
                // looping playback re-enters prepare. playbackStarted is reset in onNewIntent,
                // so a new video opened through a new intent reports again.
                if (!playbackStarted) {
                    playbackStarted = true;
                    IntegralReporter.addVideoIntegral(MediaVerticalVideoActivity.this, media.getId(), url);
                    IntegralReporter.trackVideoView(media.getId());
                }
            }
        });
    }

    /**
     * Does nothing until media exists. The dialog receives the comment permission and shield
     * flags, and its count listener routes additions and deletions to updateCommentCount.
     */
    private void gotoCommentDetail() {
        if (media == null) {
            return;
        }
        if (this.commentFragment != null) {
            this.commentFragment.dismiss();
            this.commentFragment = null;
        }
        // A new dialog is built on each call, so it always carries the current media's flags and
        // page info.
        this.commentFragment = CommentDialog.newInstance(media.getId(),
                media.getIsComment(), media.getIsShield(),
                buildPageInfo());
        this.commentFragment.setCountListener((this::updateCommentCount));
        this.commentFragment.show(getSupportFragmentManager());
    }

    /**
     * Redraws from the count and flag stored on media, so callers update media before calling.
     */
    private void updatePraiseView(int isPraise) {
        videoPlayer.setPraiseInfo(media.getPraiseCount(), media.getIsPraise());
    }

    /**
     * Puts back the factory classes captured by initPlayerManagers, so other screens play with
     * their previous implementations.
     */
    private void releasePlayerManagers() {
        PlayerFactory.setPlayManager(playerManager.getClass());
        CacheFactory.setCacheManager(cacheManager.getClass());
    }

    /**
     * Runs when the screen is first created and again from onNewIntent. Media has to be read from
     * the intent before requestMediaDetail, which sends its id. The video callbacks are installed
     * on every run.
     */
    @Override
    public void initData2() {
        bindViews(floatWindowView);

        sessionKey = hashCode();
        progressRecorder = new CacheRepository(this);

        ARouter.getInstance().inject(this);
        trackingHelper = new CommentPresenter(activity);
        trackingHelper.setListener(this);
        // requestMediaDetail below dereferences this bean, so the extra must be present.
        media = getIntent().getParcelableExtra("live_media_bean");
        if (presenter == null) {
            presenter = new VerticalVideoPresenter(context, this);
            presenter.start();
        }

        requestMediaDetail();

        setupVideoCallbacks();
    }

    /**
     * 是否关注刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        if (media == null || !TextUtils.equals(event.getMediaId(), media.getMediaId())) {
            return;
        }

        videoPlayer.setFollowState(event.getIsSubscribe() == 1);
    }

    @Override
    public void startTracking() {

    }

    @Override
    public void stopTracking() {

    }

    /**
     * Saves the stopped position under the session key only when it is positive, then simulates a
     * tap on the player's start button.
     */
    @Override
    public void afterReleaseStopTracking(long stoppedAtMillis) {
        Map<String, Long> progressMap = new HashMap<>();
        String key = sessionKey + media.getId();
        progressMap.put(key, stoppedAtMillis);

        if (progressRecorder != null && stoppedAtMillis > 0) {
            progressRecorder.saveLongMap(progressMap, key);
        }
        videoPlayer.getStartButton().performClick();

    }

    /**
     * Chooses by the current praise flag: 1 sends a remove request, any other value sends an add
     * request plus count, integral and analytics events. The shown count changes only when the
     * presenter answers, in handleMediaAddPraise or handleMediaDelPraise.
     */
    public final void togglePraise() {
        AddPraiseParams praiseParams = new AddPraiseParams();
        praiseParams.setContentId(media.getId());
        praiseParams.setUserId(UserManager.getInstance().getUserId());

        HashMap<String, String> extarMap = new HashMap<>();
        extarMap.put("id", media.getId());
        extarMap.put("title", media.getTitle());
        extarMap.put("url", media.getUrl());
        extarMap.put("channel_name", media.getChannelName());
        extarMap.put("content_type", media.getContentType() + "");
        if (media.getIsPraise() == 1) {
            presenter.requestMediaDelPraise(praiseParams);
            StatisticsDispatcher.getInstance().onEvent(extarMap);
        } else {
            presenter.requestMediaAddPraise(praiseParams);
            EventBus.getDefault().post(new AddCountEvent(media.getId(), 0, 2));
            EventBus.getDefault().post(new AddIntegralEvent(media.getId(), 0, 2));
            if (media != null) {
                AnalyticsManager.getInstance().trackPraise(media.getId(),
                        media.getTitle(), media.getUrl(),
                        media.getChannelId(), media.getChannelName());

                AnalyticsReporter.getInstance().trackPraise(media.getUrl());
                StatisticsDispatcher.getInstance().onSubscribe(extarMap);
            }
        }

        // media is not changed synchronously, so the flag still holds its value from before the
        // click. Praise 0 sends an add request and passes true here; praise 1 passes false.
        PageStatsHelper.trackPageWithFlag(media.getIsPraise() != 1, buildPageInfo());
    }

    @Override
    public void backClick(View view) {
        finish();
    }

    @Override
    public void commentClick(View view) {
        gotoCommentDetail();
    }

    /**
     * Sends only the content id; the answer arrives in handleMediaContentDetail.
     */
    public final void requestMediaDetail() {
        MediaContentDetailParams contentDetailParams = new MediaContentDetailParams();
        contentDetailParams.setContentId(media.getId());
        presenter.requestMediaContentDetail(contentDetailParams);
    }

    /**
     * On success handleFollowMedia shows the followed state; un-following from this button is
     * never sent.
     */
    @Override
    public void followClick(View view) {
        FollowMediaParams params = new FollowMediaParams();
        params.mediaId = media.getMediaId();
        params.userId = UserManager.getInstance().getUserId();
        presenter.requestFollowMedia(params);
    }

    /**
     * Adjusts the number shown on the player, not media. For example, 10 shown with isAdd true and
     * count 2 gives 12; isAdd false and count 3 gives 7. No lower bound is applied.
     */
    public final void updateCommentCount(boolean isAdd, int count) {
        int cCount = videoPlayer.getCommentNum();
        videoPlayer.setCommentCount(isAdd ? cCount + count : cCount - count);
    }

    /**
     * The listener is installed on the shared ShareHelper instance just before its dialog opens,
     * so collect and share events from that dialog act on this media.
     */
    @Override
    public void shareClick(View view) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(media);
        shareInfo.setmListPattern(8);
        ShareHelper.getInstance().setCollectListener(new ShareHelper.CollectListener() {
            @Override
            public void onCollectChanged(int isCollect) {
                MediaAddCollectParams collectParams = new MediaAddCollectParams();
                collectParams.setContentId(media.getId());
                collectParams.setMediaId(media.getMediaId());
                collectParams.setUserId(UserManager.getInstance().getUserId());
                // A collect value of 0 sends an add request, and any other value sends a remove
                // request. The result comes back in handleAddCollect or handleCancelCollect.
                if (isCollect == 0) {
                    presenter.requestMediaAddCollect(collectParams);
                    PageStatsHelper.trackEmpty(buildPageInfo());
                } else {
                    presenter.requestMediaDelCollect(collectParams);
                }
            }

            @Override
            public void onCollectDismissed() {
                // The share count goes up by one locally only; the server value is not re-read.
                media.setShareCount(media.getShareCount() + 1);
                if (videoPlayer != null) {
                    videoPlayer.setShareCount(media.getShareCount());
                }
            }
        });
        ShareHelper.getInstance().showSimpleShareDialog(activity, shareInfo, false
        );
    }

    /**
     * Pauses the player if it is playing, stores the current position, then opens the media detail
     * page.
     */
    @Override
    public void mediaClick(View view) {
        if (videoPlayer.getGSYVideoManager().isPlaying()) {
            videoPlayer.getStartButton().performClick();
        }
        Map<String, Long> progressMap = new HashMap<>();
        String key = sessionKey + media.getId();
        long stoppedAtMillis = videoPlayer.getGSYVideoManager().getCurrentPosition();
        // A position of 0 leaves the map empty, but the empty map is still saved under the key.
        if (stoppedAtMillis > 0) {
            progressMap.put(key, stoppedAtMillis);
        }
        if (progressRecorder != null) {
            progressRecorder.saveLongMap(progressMap, key);
        }

        RouteNavigator.openMediaDetailOf(media);
    }

    @Override
    public void praiseClick(View view) {
        togglePraise();
    }

    @Override
    public void handleMComments(MNewsCommentListResponse mNewsCommentListResponse) {

    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse mNewsCommentListResponse, String commentId) {

    }

    /**
     * Shows a toast for each of the listed request tags, compared case-insensitively with the
     * logic class names. The delete request also closes its loading dialog. Errors from other tags
     * are dropped without feedback.
     */
    @Override
    public void handleError(boolean refresh, String tag, int resultCode, String errorMessage) {
        if (RequestNewsDetailLogic.class.getName().equalsIgnoreCase(tag)) {
            ToastUtils2.show(errorMessage);
        } else if (AddCollectLogic.class.getName().equalsIgnoreCase(tag)) {
            ToastUtils2.show(errorMessage);
        } else if (CancelCollectLogic.class.getName().equalsIgnoreCase(tag)) {
            ToastUtils2.show(errorMessage);
        } else if (tag.equalsIgnoreCase(NewsAddPraiseLogic.class.getName())) {
            ToastUtils2.show(errorMessage);
        } else if (tag.equalsIgnoreCase(NewsCancelPraiseLogic.class.getName())) {
            ToastUtils2.show(errorMessage);
        } else if (tag.equalsIgnoreCase(DeletePaiPaiLogic.class.getName())) {
            LoadingDialog.dismiss();
            ToastUtils2.show(errorMessage);
        }
    }

    @Override
    public void handleRequestError(String errorMessage, int headerResult) {
        ToastUtils2.show(errorMessage);
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult newsDetailResult) {

    }

    @Override
    public void handleAddComment(CommonResponse commonResponse) {

    }

    /**
     * Marks the media collected, then posts the collection and integral events and records the
     * favorite in analytics.
     */
    @Override
    public void handleAddCollect(NewsCollectBean mNewsCollectBean2) {
        media.setIsCollect(1);
        ToastUtils2.show(getString(R.string.coll_success));
        PageStatsHelper.trackEmpty(buildPageInfo());
        if (media != null) {
            EventBus.getDefault().post(new AddCollectionEvent(media.getId()));
            EventBus.getDefault().post(new AddIntegralEvent(media.getId(), 0, 16));
            AnalyticsManager.getInstance().trackFavorite(true, media.getId(),
                    media.getTitle(), media.getUrl(),
                    media.getChannelId(), media.getChannelName());
        }
    }

    @Override
    public void handleCancelCollect(NewsCollectBean mNewsCollectBean) {
        media.setIsCollect(0);
        ToastUtils2.show(getString(R.string.coll_cancel));
        if (media != null) {
            AnalyticsManager.getInstance().trackFavorite(false, media.getId(),
                    media.getTitle(), media.getUrl(),
                    media.getChannelId(), media.getChannelName());
        }
    }

    /**
     * Increments the stored count and sets the flag, then redraws from media.
     */
    @Override
    public void handleAddPraise(NewsPraiseBean mNewsPraiseBean) {
        media.setPraiseCount(media.getPraiseCount() + 1);
        media.setIsPraise(1);
        updatePraiseView(1);
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean mNewsPraiseBean) {
        media.addPraise(false);
        media.setIsPraise(0);
        updatePraiseView(0);
    }

    /**
     * Answer to the add request sent by togglePraise; the value returned by addPraise(true) is
     * passed as the count shown.
     */
    @Override
    public void handleMediaAddPraise(NewsPraiseBean mNewsPraiseBean) {
        videoPlayer.setPraiseInfo(media.addPraise(true), 1);
    }

    @Override
    public void handleMediaDelPraise(NewsPraiseBean mNewsPraiseBean) {
        videoPlayer.setPraiseInfo(media.addPraise(false), 0);
    }

    /**
     * Replaces media with the server copy, then registers the pending id and posts the count
     * event. The integral event is posted only when integral is enabled. These run before the
     * state check, so unavailable content still counts.
     */
    @Override
    public void handleMediaContentDetail(MediaBean mediaBean) {
        this.media = mediaBean;
        IntegralReporter.addPendingId(this.media.getId());
        EventBus.getDefault().post(new AddCountEvent(media.getId(), media.getContentType(), 0));
        if (AppConfig.isIntegralEnabled()) {
            EventBus.getDefault().post(new AddIntegralEvent(media.getId(), media.getContentType(), 0, media.getTally()));
        }
        PageStatsHelper.trackPageIfNeeded(buildPageInfo());

        // For state 2 or 4 the empty layout shows error type 9, and the player is never set up.
        if (this.media.getState() == 2 || this.media.getState() == 4) {
            emptyLayout.setErrorType(9);
            return;
        }
        videoPlayer.setMediaData(mediaBean);
        videoPlayer.setMediaDetail(mediaBean);
        videoPlayer.loadCoverImage(mediaBean.getCoverImg_s(), R.drawable.vc_default_image_9_16);

        // Sets up lazily with caching on, and tags the player with the video path.
        videoPlayer.setUpLazy(mediaBean.getMoVideoPath(), true, null, null, null);
        videoPlayer.setPlayTag(mediaBean.getMoVideoPath());
        videoPlayer.getFullscreenButton().setOnClickListener(v ->
                videoPlayer.startWindowFullscreen(context, false, true));
        //设置是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        //丢失音频焦点时不释放
        videoPlayer.setReleaseWhenLossAudio(false);
        //全屏动画
        videoPlayer.setShowFullAnimation(false);
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(false);
        // Looping replays the video after completion, which re-enters prepare.
        videoPlayer.setLooping(true);
        videoPlayer.startPlayLogic();

        // Content counts as paid when its price is above 0, and as bought when isPaid is above 0.
        videoPlayer.setPayInfo(mediaBean.getPrice() > 0,
                media.getIsPaid() > 0, mediaBean.getPrice() + "",
                media.getContentType(),
                media.getId());

        // Button taps reach this activity only after a detail response has been applied, so
        // actions before then are not handled here.
        videoPlayer.setViewClickActionInterface(this);

        NewsPropertiesLoader.load(new NewsItemBean(media.getId(), media.getContentType()));
    }

    @Override
    public void handleFollowMedia(CommonResponse baseResponse, FollowMediaParams params) {
        videoPlayer.setFollowState(true);
    }

    @Override
    public void handleDeletePai(CommonResponse baseResponse) {
        LoadingDialog.dismiss();
        ToastUtils2.show(baseResponse._response);
        finish();
    }

    /**
     * Returns at once when isTopActivity is true, so updates apply only while another screen is in
     * front. A negative comment or praise count and a zero share count mean no value. For example,
     * comment 5, praise -1 and share 0 update only the comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(PaiPraiseStateEvent event) {
        if (isTopActivity()) {
            return;
        }
        if (event.getCommentCount() >= 0) {
            media.setCommentCount(event.getCommentCount());
            videoPlayer.setCommentInfo(event.getCommentCount(), media.getIsComment(), media.getIsShield());
        }
        if (event.getPraiseCount() >= 0) {
            media.setPraiseCount(event.getPraiseCount());
            media.setIsPraise(event.getIsPraise());
            videoPlayer.setPraiseInfo(event.getPraiseCount(), event.getIsPraise());
        }
        if (event.getShareCount() > 0) {
            media.setShareCount(event.getShareCount());
            videoPlayer.setShareCount(event.getShareCount());
        }
    }

    @Override
    public void setPresenter(VerticalVideoWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The global video manager resumes only on Wi-Fi. Page start, stay and enter analytics are
     * sent only once media exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtil.isWifiConnected(context)) {
            VideoPlayerManager.onResume();
        }
        if (media != null) {
            AnalyticsManager.getInstance().trackPageStay(true, media.getId(),
                    media.getTitle(), media.getUrl(),
                    media.getChannelId(), media.getChannelName());

            PageTracker.getInstance().setPageName("NewsView");
            AnalyticsItem item = new AnalyticsItem();
            item.setId(media.getId());
            item.setTitle(media.getTitle());
            item.setUrl(media.getUrl());
            item.setPublishTime(media.getPublishTime());
            item.setChannelId(media.getChannelId());
            item.setCoverUrl(media.getCoverImg_s());
            PageTracker.getInstance().onPageStart(item);
            HashMap<String, String> extarMap = new HashMap<>();
            extarMap.put("id", media.getId());
            extarMap.put("title", media.getTitle());
            extarMap.put("url", media.getUrl());
            extarMap.put("channel_name", media.getChannelName());
            extarMap.put("channel_id", media.getChannelId());
            extarMap.put("content_type", media.getContentType() + "");
            StatisticsDispatcher.getInstance().onPageEnter(extarMap);
        }
    }

    /**
     * Pauses this player and the global manager, then sends page end and leave analytics for the
     * loaded media.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null)
            videoPlayer.onVideoPause();
        VideoPlayerManager.onPause();
        if (media != null) {
            AnalyticsItem item = new AnalyticsItem();
            item.setId(media.getId());
            item.setTitle(media.getTitle());
            item.setUrl(media.getUrl());
            item.setPublishTime(media.getPublishTime());
            item.setChannelId(media.getChannelId());
            item.setCoverUrl(media.getCoverImg_s());
            PageTracker.getInstance().onPageEnd(item);
            HashMap<String, String> extarMap = new HashMap<>();
            extarMap.put("id", media.getId());
            extarMap.put("title", media.getTitle());
            extarMap.put("url", media.getUrl());
            extarMap.put("channel_name", media.getChannelName());
            extarMap.put("channel_id", media.getChannelId());
            extarMap.put("content_type", media.getContentType() + "");
            StatisticsDispatcher.getInstance().onPageLeave(extarMap);
        }
    }

    /**
     * Releases the player and restores the factories. All videos are released only when no
     * floating window is showing, so a floating window keeps playing. Page duration is reported
     * even without media, then the presenter and comment presenter are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null)
            videoPlayer.release();

        releasePlayerManagers();
        if (!FloatWindowManager.isShowing())
            VideoPlayerManager.releaseAllVideos();

        PageStatsHelper.trackPageDuration(buildPageInfo(), 1.0, enterTime);
        if (media != null) {
            IntegralReporter.removePendingId(media.getId());
            AnalyticsManager.getInstance().trackPageStay(false, media.getId(),
                    media.getTitle(), media.getUrl(),
                    media.getChannelId(), media.getChannelName());
            AnalyticsReporter.getInstance().trackPageExit(media.getUrl(), enterTime);
        }

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (trackingHelper != null)
            trackingHelper.release();
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Replaces the intent and clears the playback flag before rerunning initData2, which rebinds
     * views, reinstalls callbacks and requests the new detail with the existing presenter.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        playbackStarted = false;
        initData2();
    }

    /**
     * The Exo factories are set again on every start, while the originals are captured only on the
     * first.
     */
    @Override
    public void onStart() {
        super.onStart();
        initPlayerManagers();
    }

    /**
     * Simulates a tap on the player's start button.
     */
    @Override
    public void oneClick() {
        videoPlayer.getStartButton().performClick();
    }
}
