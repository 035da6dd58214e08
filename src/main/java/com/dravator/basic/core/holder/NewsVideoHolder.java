/*
 * Binds a news list row that plays video inline, for either an article item or a subscription
 * media item. bindData sets up the shared XYVideoPlayer (cover, title, duration, lazy URL, play
 * tag, position) and installs click handlers for fullscreen, close, calendar, VR routing and the
 * floating small window. The player callbacks feed onVideoStart, onVideoStop and onVideoEnd, which
 * send analytics, count and integral reports. On end they also release every player and, in the
 * highlight edition, post an auto-play event for the next position. The fields videoPlayer and
 * mPositionId hold the last bind's player and item id, which setBottomInfo and setVideoNetStatus
 * read afterwards.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.news.adapter.NewsListAdapter;

import app.analytics.AnalyticsManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.IntegralReporter;
import app.config.ReadStateColors;
import config.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import app.floatwindow.FloatWindowManager;

import app.util2.PermissionHelper;

import app.video.VideoPlayerManager;

import app.util.AppContextHolder;
import app.util.DisplayUtils;
import app.util.StringUtils2;

/**
 * 类说明:新闻列表视频item
 */
public class NewsVideoHolder extends NewsCardViewHolder {

    /**
     * Reassigned on every bind, so setBottomInfo and setVideoNetStatus act on the player of the
     * most recent bind; bindData assigns it before calling setBottomInfo, which dereferences it.
     */
    protected XYVideoPlayer videoPlayer;
    /**
     * Id of the article or media item last bound here; setVideoNetStatus compares against it so a
     * network notice only affects the matching row. It keeps its earlier value when an item is
     * neither article nor subscription.
     */
    private String mPositionId;

    /**
     * Overlay that covers the player while the floating window is playing this same item.
     */
    private TextView rl_small_cover;


    public NewsVideoHolder(NewsListAdapter adapter) {
        super(adapter);
    }


    /**
     * Keeps at most one overlay on the video container for list pattern 8, found again by the
     * fixed view id 8 so a recycled row reuses it instead of stacking another. For any other
     * pattern a leftover overlay from an earlier item is removed.
     */
    private void addMaskCoverForVerticalVideo(XYBaseViewHolder holder, final NewsItemBean itemBean, final int position) {
        ConstraintLayout container = holder.getViewOrNull(R.id.container_video);
        if (container != null) {
            // 竖版视频样式下加一层遮罩，点击交给列表的item点击处理
            View maskView = container.findViewById(8);
            if (itemBean.getMListpattern() == 8) {
                if (maskView == null) {
                    maskView = new View(holder.mContext);
                    maskView.setId(8);
                    // Width MATCH_PARENT with height 0 plus top and bottom constraints to the
                    // parent makes the overlay stretch over the container's full height.
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                    maskView.setLayoutParams(layoutParams);

                    container.addView(maskView);
                }
                // Set on every bind, not only on creation, so the lambda captures the current
                // position after the row is recycled.
                maskView.setOnClickListener((v) -> {
                    if (getAdapter().getOnItemClickListener() != null) {
                        getAdapter().getOnItemClickListener().onItemClick(getAdapter(), v, position);
                    }
                });
            } else if (maskView != null) {
                container.removeView(maskView);
            }
        }

    }

    /**
     * Hook applied in bindData to the player's own title view; GONE here hides it, subclasses may
     * return another visibility.
     */
    public int getPlayTitleVisible() {
        return View.GONE;
    }

    /**
     * Channel id wins whenever the adapter has a channel: with channel "c1" every row returns
     * "c1". Without a channel an article returns its article id and a subscription its media id,
     * and a missing item or bean gives "". Used as the play tag and in the auto-play event.
     */
    public String getVideoTag(NewsItemBean mMainBean) {
        if (getAdapter().getChannel() != null) {
            return getAdapter().getChannel().getId();
        }
        if (mMainBean == null) {
            return "";
        }
        if (mMainBean.isArticle()) {
            NewsArticleBean newsArticleBean = mMainBean.getArticleBean();
            if (newsArticleBean == null) {
                return "";
            }
            return newsArticleBean.getId();
        } else if (mMainBean.isSubscribe()) {
            MediaBean mediaBean = mMainBean.getMediaBean();
            if (mediaBean == null) {
                return "";
            }
            return mediaBean.getId();
        }
        return "";
    }

    /**
     * Hook read in bindData; when true and the application enables rounded images, the container
     * gets a corner radius.
     */
    public boolean isCoverImageRound() {
        return true;
    }

    /**
     * Hook; when true the title is colored by ReadStateColors using the article or media id.
     */
    public boolean isReadDistinguished() {
        return true;
    }

    /**
     * Hook; when true the title is also drawn on the player's cover.
     */
    public boolean isShowVideoCoverTitle() {
        return true;
    }

    /**
     * Runs on natural completion and on play error. Statistics close first, then fullscreen is
     * left, then all players are released. Ending at position 3 in the highlight edition posts an
     * event with position 4, the fullscreen flag and the video tag.
     */
    public void onVideoEnd(XYBaseViewHolder holder, NewsItemBean itemBean, GSYBaseVideoPlayer videoPlayer, int position) {
        onVideoStatisticEnd(itemBean);
        // Read before onBackFullscreen so the posted event carries the state playback ended in.
        boolean windowFullscreen = videoPlayer.isIfCurrentIsFullscreen();
        if (windowFullscreen) {
            videoPlayer.onBackFullscreen();
        }
        VideoPlayerManager.releaseAllVideos();
        if (AppFeatureConfig.isHighlightEdition()) {
            NewsListVideoAutoPlayEvent newsListVideoAutoPlayEvent = new NewsListVideoAutoPlayEvent(position + 1, windowFullscreen, getVideoTag(itemBean));
            EventBus.getDefault().post(newsListVideoAutoPlayEvent);
        }
    }

    /**
     * Called from onStartPrepared, so statistics start each time the player begins preparing.
     */
    public void onVideoStart(XYBaseViewHolder holder, NewsItemBean itemBean, GSYBaseVideoPlayer videoPlayer) {
        onVideoStatisticStart(itemBean);
    }

    /**
     * Adapter channel id and name take precedence; an empty or null value falls back to the item's
     * own. Ends the page-stay measure started in onVideoStatisticStart, passing the value 1d.
     */
    public void onVideoStatisticEnd(NewsItemBean itemBean) {
        String channelId = getAdapter().getChannelId();
        String channelName = getAdapter().getChannelName();
        if (TextUtils.isEmpty(channelId)) {
            channelId = itemBean.getChannelId();
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = itemBean.getChannelName();
        }
        AnalyticsManager.getInstance().trackPageStayWithTime(
                false,
                itemBean.getId(),
                itemBean.getTitle(),
                itemBean.getUrl(),
                channelId,
                channelName,
                1d
        );
    }

    /**
     * Same channel fallback as onVideoStatisticEnd. Each call reports a list click, opens a
     * page-stay measure, posts an AddCountEvent with 0, and reports resource access with the
     * item's play URL.
     */
    public void onVideoStatisticStart(NewsItemBean itemBean) {
        String channelId = getAdapter().getChannelId();
        String channelName = getAdapter().getChannelName();
        if (TextUtils.isEmpty(channelId)) {
            channelId = itemBean.getChannelId();
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = itemBean.getChannelName();
        }
        AnalyticsManager.getInstance().trackNewsListClick(
                itemBean.getId(),
                itemBean.getTitle(),
                channelId,
                channelName,
                itemBean.getUrl()
        );
        AnalyticsManager.getInstance().trackPageStay(
                true,
                itemBean.getId(),
                itemBean.getTitle(),
                itemBean.getUrl(),
                channelId,
                channelName
        );
        EventBus.getDefault().post(new AddCountEvent(itemBean.getId(), itemBean.getContentType(), 0));
        IntegralReporter.reportResourceAccess(itemBean.getId(), itemBean.getPlayUrl());
    }

    /**
     * Called on onComplete; only closes statistics and, unlike onVideoEnd, neither releases
     * players nor posts the auto-play event.
     */
    public void onVideoStop(XYBaseViewHolder holder, NewsItemBean itemBean, GSYBaseVideoPlayer videoPlayer) {
        onVideoStatisticEnd(itemBean);
    }

    /**
     * The start button is clickable only when the paywall icon is exactly GONE; INVISIBLE still
     * counts as shown and disables it.
     */
    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.setBottomInfo(holder, itemBean, position);
        ImageView pIvPaywall = holder.getViewOrNull(R.id.iv_paywall);
        if (pIvPaywall != null) {
            //付费流显示的时候，屏蔽mask的点击事件
            videoPlayer.getStartButton().setClickable(pIvPaywall.getVisibility() == View.GONE);
        }
    }

    /**
     * 切换网络状态
     *
     * @param type
     */
    public void setVideoNetStatus(String positionId, String type) {
        // An empty positionId never matches, and ids of other rows are ignored; type values other
        // than "WIFI" and "MOBILE" do nothing.
        if (videoPlayer != null && !TextUtils.isEmpty(positionId) && TextUtils.equals(positionId, mPositionId)) {
            if (TextUtils.equals(type, "WIFI")) {
                videoPlayer.setNetworkBgStatus(View.GONE);
            } else if (TextUtils.equals(type, "MOBILE")) {
                // The check is on the global player manager, not on this row's player alone.
                if (VideoPlayerManager.instance().isPlaying()) {
                    // In fullscreen the tap goes to the full-window player, which is a separate
                    // view from the inline one.
                    if (videoPlayer.isIfCurrentIsFullscreen()) {
                        GSYVideoControlView fullWindowPlayer = videoPlayer.getFullWindowPlayer();
                        if (fullWindowPlayer != null) {
                            fullWindowPlayer.getStartButton().performClick();
                        }
                    } else {
                        videoPlayer.getStartButton().performClick();
                    }
                }
                // The network overlay is shown whether or not anything was playing.
                videoPlayer.setNetworkBgStatus(View.VISIBLE);
            }
        }
    }

    /**
     * Set from the bound item's play url; the small-window click below captures it at bind.
     */
    private String playUrl;

    /**
     * Every listener is set again on each bind because a recycled row still holds the previous
     * item's handlers. videoPlayer must be assigned before setBottomInfo runs in either branch.
     */
    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        setBottomShareCommentPraise(holder, itemBean, position);
        rl_small_cover = holder.getViewOrNull(R.id.rl_small_cover);
        if (null != rl_small_cover) {
            // 拦截点击
            rl_small_cover.setOnClickListener((v) -> {

            });
            // Shown only while the floating window is up and playing this item's id. The empty
            // click listener above consumes taps so they do not reach the player beneath.
            if (FloatWindowManager.isShowing() && itemBean.getId().equals(CoreApplication.instance().getContentId())) {
                rl_small_cover.setVisibility(View.VISIBLE);
            } else {
                rl_small_cover.setVisibility(View.GONE);
            }
        }
        videoPlayer = holder.getView(R.id.video_view);
        // Callbacks and the fullscreen handler use this local so a later bind that reassigns the
        // field cannot redirect them to another row's player.
        final XYVideoPlayer boundPlayer = videoPlayer;
        videoPlayer.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setContentId(itemBean.getContentId());
        videoPlayer.setContentTitle(itemBean.getTitle());
        videoPlayer.setContentType(itemBean.getContentType());
        videoPlayer.setShowSmall(true);
        videoPlayer.setDetailed(false);
        // In edit mode the adapter's flag is passed to setUnPlay.
        videoPlayer.setUnPlay(getAdapter().isEditMode());
        videoPlayer.setNetworkBgStatus(View.GONE);
        videoPlayer.setOnlyHideBottomProgress(true);
        // Taps on the surface and the start button go to the player again, as a recycled view may
        // have lent them to a VR article below.
        videoPlayer.getSurface_container().setOnClickListener(videoPlayer);
        videoPlayer.getStartButton().setOnClickListener(videoPlayer);
        // The close button shows only for list type 107 and items that are not fixed.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !itemBean.isFixed() ? View.VISIBLE : View.GONE);
        ImageView iv_news_close = holder.getViewOrNull(R.id.iv_news_close);
        if (iv_news_close != null) {
            iv_news_close.setOnClickListener((v) -> {
                if (getAdapter().getOnItemViewClickListener() != null) {
                    getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), v, position);
                }
            });
        }
        RCRelativeLayout container = holder.getViewOrNull(R.id.container);
        if (container != null) {
            if (BaseApplication.instance().isRoundImg() && isCoverImageRound()) {
                // The corner radius is passed through SizeUtils.dp2px before use. It is 8 when AppConfig
                // fixes the radius, otherwise the configured one; 0 when rounding is off.
                container.setRadius(SizeUtils.dp2px(AppConfig.isFixedCornerRadius() ? 8 : AppFeatureConfig.getCornerRadius()));
            } else {
                container.setRadius(0);
            }
        }

        // Subscription info is always hidden in this row.
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        // Only article and subscription items configure the player. For any other item no URL is
        // set up here and playUrl keeps its earlier value.
        if (itemBean.isArticle()) {
            NewsArticleBean articleBean = itemBean.getArticleBean();
            mPositionId = articleBean.getId();
            videoPlayer.loadCoverImage(articleBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9, true);
            // A duration of 0 shows an empty label rather than a formatted zero.
            videoPlayer.setCoverDurationTxt(articleBean.getDuration() == 0 ? "" : TimeUtils.formatDuration(articleBean.getDuration()));
            String title = itemBean.getTitle();
            holder.setText(R.id.tv_news_title, title);
            TextView mTvTitle = holder.getView(R.id.tv_news_title);
            holder.handleNewsTitleLines(mTvTitle);
            if (isShowVideoCoverTitle()) {
                videoPlayer.setCoverTitle(title);
            }
            if (isReadDistinguished()) {
                ReadStateColors.applyReadTextColor(mTvTitle, articleBean.getId());
            }
            // A tally containing "VR" replaces the two player listeners set above with routes to
            // the VR activity. Only the surface tap copies the item's praise count into the
            // article before navigating.
            if (!TextUtils.isEmpty(articleBean.getTally()) && articleBean.getTally().contains("VR")) {
                videoPlayer.getSurface_container().setOnClickListener(v -> {
                    articleBean.setPraiseCount(itemBean.getPraiseCount());
                    ARouter.getInstance()
                            .build("/news/VRVideoActivity")
                            .withParcelable("data", articleBean)
                            .navigation();
                });
                videoPlayer.getStartButton().setOnClickListener(v -> {

                    ARouter.getInstance()
                            .build("/news/VRVideoActivity")
                            .withParcelable("data", articleBean)
                            .navigation();
                });
            }

            videoPlayer.setActivityMatchUrl(articleBean.getMoVideoPath());
            videoPlayer.setUpLazy(articleBean.getPlayUrl(), true, null, null, null);
            // Recorded for the small-window click, which captures it at the end of bindData.
            playUrl = articleBean.getPlayUrl();

            videoPlayer.setPlayTag(getVideoTag(itemBean));
            videoPlayer.setPlayPosition(position);
            videoPlayer.getTvTotalTime()
                    .setVisibility(View.GONE);
            setBottomInfo(holder, itemBean, position);
        } else if (itemBean.isSubscribe()) {
            MediaBean mediaBean = itemBean.getMediaBean();
            mPositionId = mediaBean.getId();
            String title;
            // Prefers the short title; an empty or null short title falls back to the full title.
            if(TextUtils.isEmpty(mediaBean.getShorttitle())){
                title = mediaBean.getTitle();
            }else{
               title = mediaBean.getShorttitle();
            }

            if (isShowVideoCoverTitle()) {
                videoPlayer.setCoverTitle(title);
            }
            holder.setText(R.id.tv_news_title, title);
            TextView mTvTitle = holder.getView(R.id.tv_news_title);
            holder.handleNewsTitleLines(mTvTitle);
            if (isReadDistinguished()) {
                ReadStateColors.applyReadTextColor(mTvTitle, mediaBean.getId());
            }
            videoPlayer.loadCoverImage(mediaBean.getCoverImg_s(), R.drawable.vc_default_image_16_9, true);
            videoPlayer.setActivityMatchUrl(mediaBean.getMoVideoPath());
            videoPlayer.setUpLazy(mediaBean.getPlayUrl(), true, null, null, null);
            playUrl = mediaBean.getPlayUrl();

            videoPlayer.setCoverDurationTxt(mediaBean.getDuration() == 0 ? "" : TimeUtils.formatDuration(mediaBean.getDuration()));
            videoPlayer.setPlayTag(getVideoTag(itemBean));
            videoPlayer.setPlayPosition(position);
            videoPlayer.getTvTotalTime()
                    .setVisibility(View.GONE);
            setBottomInfo(holder, itemBean, position);
        }
        setSubscribeHeader(holder, itemBean, position);
        ImageView mIvCalendar = holder.getViewOrNull(R.id.iv_calendar);
        if (mIvCalendar != null) {
            mIvCalendar.setOnClickListener((v) -> {
                if (getAdapter().getOnItemViewClickListener() != null) {
                    getAdapter().getOnItemViewClickListener().itemViewClick(getAdapter(), v, position);
                }
            });
        }
        videoPlayer.getTitleTextView().setVisibility(getPlayTitleVisible());
        //返回按钮(只有返回按钮则不显示)
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton()
                .setOnClickListener((v) -> boundPlayer.startWindowFullscreen(holder.getContext(), false, true));
        videoPlayer.setPlayPosition(position);
        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        //音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        // Natural completion and errors go to onVideoEnd, a plain completion only to onVideoStop,
        // and start of preparation to onVideoStart.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                onVideoEnd(holder, itemBean, boundPlayer, position);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                onVideoStop(holder, itemBean, boundPlayer);

            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                onVideoEnd(holder, itemBean, boundPlayer, position);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                onVideoStart(holder, itemBean, boundPlayer);
            }
        });
        if (videoPlayer.getGSYVideoManager() != null) {
            // When this row's item view is not focusable and the player's manager is playing,
            // every video is released during bind.
            if (!holder.itemView.isFocusable() && videoPlayer.getGSYVideoManager().isPlaying()) {
                VideoPlayerManager.releaseAllVideos();
            }
        }

        // List type 111 shows the praise count with a praised or unpraised icon; every other type
        // hides the count.
        if (getAdapter().listType == 111) {
            TextView tvPraiseCount = holder.getTextView(R.id.tv_praise_count);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText(StringUtils2.formatCount(itemBean.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (itemBean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables uses the drawable's current bounds, unlike the
            // WithIntrinsicBounds variant, so bounds are set first or the icon would draw with
            // empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }

        // Captured now so a later bind that overwrites playUrl does not change what this row's
        // click plays.
        final String boundPlayUrl = playUrl;
        videoPlayer.getmIvShowSmall().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without float-window permission the tap does nothing. With it, inline playback
                // is released and the floating player resumes at the inline player's current
                // position.
                if (PermissionHelper.checkFloatWindowPermission(videoPlayer.getContext())) {
                    VideoPlayerManager.releaseAllVideos();
                    FloatPlayerView floatPlayerView = new FloatPlayerView(AppContextHolder.getContext());
                    floatPlayerView.setVideoData(boundPlayUrl, itemBean.getId(), itemBean.getContentType(), itemBean.getTitle(), boundPlayer.getGSYVideoManager().getCurrentPosition());
                    // The window is 224 by 126 dp, a 16:9 shape, with its right edge on the
                    // screen's right edge. On a 1080 px wide screen at density 3, 224 dp is 672
                    // px, so x is 408. Its top sits 226 dp above the screen bottom.
                    FloatWindowManager.with(AppContextHolder.getContext())
                            .setView(floatPlayerView)
                            .setWidth(DisplayUtils.dpToPx(224)).setHeight(DisplayUtils.dpToPx(126)).setX(DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dpToPx(224)).setY(DisplayUtils.getScreenHeight(AppContextHolder.getContext()) - DisplayUtils.dpToPx(224 + 2))
                            .setMoveType(2).setDesktopShow(false).build();
                    FloatWindowManager.get().show();
                }
            }
        });
    }


}
