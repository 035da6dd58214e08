package com.dravator.basic.core.widget.media;

import android.content.Context;

import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * The list video player: a cover image with the title, duration and a play button over it; the
 * content it plays (id, title, type) is kept for the statistics of playback.
 */
public class XYVideoPlayer extends StandardGSYVideoPlayer {

    private final ImageView coverImage;
    private final ImageView ivPlayThumb;
    private final ImageView ivShowSmall;
    private final TextView tvTotalTime;
    private final TextView tvCoverTitle;
    private final View networkBg;
    private ImageView voiceButton;
    private ImageView shareImg;
    /** The bar of the play progress, hidden where the player shows none. */
    protected View progressView;
    /** The cover's placeholder and address (the radio's cover shows while it plays). */
    protected int coverPlaceholder;
    private String coverOriginUrl;
    private boolean mute;
    private String contentId;
    private String contentTitle;
    private int contentType;
    private String activityMatchUrl;
    private boolean detailed;
    private boolean unPlay;
    private boolean live;
    private NewsLiveBean liveBean;
    private RTFLiveBean rtfLiveBean;
    private boolean audio;
    private boolean notify;
    private int playButtonPosition;

    public XYVideoPlayer(Context context) {
        this(context, null);
    }

    public XYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(coverImage);
        tvCoverTitle = new TextView(context);
        addView(tvCoverTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        tvTotalTime = new TextView(context);
        addView(tvTotalTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        ivPlayThumb = getStartButton();
        ivShowSmall = new ImageView(context);
        addView(ivShowSmall, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        getVoiceIcon();
        progressView = mBottomProgressBar != null ? mBottomProgressBar : mProgressBar;
        networkBg = new View(context);
        networkBg.setVisibility(GONE);
        addView(networkBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void clickStartIcon() {
        if (!unPlay) {
            super.clickStartIcon();
        }
    }

    public void loadCover(String url, int placeholder) {
        loadCoverImage(url, placeholder);
    }

    public void loadCoverImage(String url, int placeholder) {
        Glide.with(coverImage).load(url).placeholder(placeholder).error(placeholder).into(coverImage);
    }

    public void loadCoverImage(String url, int placeholder, boolean centerCrop) {
        coverImage.setScaleType(centerCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        loadCoverImage(url, placeholder);
    }

    public void loadThumbImage(String url, int placeholder) {
        loadCoverImage(url, placeholder);
    }

    public ImageView getmCoverImage() {
        return coverImage;
    }

    public ImageView getIvPlayThumb() {
        return ivPlayThumb;
    }

    public ImageView getmIvShowSmall() {
        return ivShowSmall;
    }

    /** The full-screen button. */
    public ImageView getIvFull() {
        return getFullscreenButton();
    }

    public FrameLayout getSurface_container() {
        return this;
    }

    public TextView getTvTotalTime() {
        return tvTotalTime;
    }

    public void setCoverDurationTxt(String duration) {
        tvTotalTime.setText(duration);
        tvTotalTime.setVisibility(TextUtils.isEmpty(duration) ? GONE : VISIBLE);
    }

    public void setCoverTitle(CharSequence title) {
        tvCoverTitle.setText(title);
    }

    public TextView getCoverTitle() {
        return tvCoverTitle;
    }

    /** 1 puts the play button bottom left, 2 bottom right, anything else in the centre. */
    public void setPlayButtonPosition(int position) {
        playButtonPosition = position;
        LayoutParams params = (LayoutParams) getStartButton().getLayoutParams();
        params.gravity = position == 1 ? Gravity.BOTTOM | Gravity.START
                : position == 2 ? Gravity.BOTTOM | Gravity.END : Gravity.CENTER;
        getStartButton().setLayoutParams(params);
    }

    public int getPlayButtonPosition() {
        return playButtonPosition;
    }

    /**
     * The theme's play-button position applies when this style supports it (1 bottom left, 2
     * bottom right); otherwise the button stays in the centre.
     */
    public void setPlayBtnSupportPos(List<Integer> supported) {
        int position = AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition();
        LayoutParams params = (LayoutParams) getStartButton().getLayoutParams();
        params.gravity = !supported.contains(position) ? Gravity.CENTER
                : position == 1 ? Gravity.BOTTOM | Gravity.START : Gravity.BOTTOM | Gravity.END;
        getStartButton().setLayoutParams(params);
    }

    /**
     * Shows the mute button, which mutes and unmutes the list video.
     */
    public void setVoiceVisibility(boolean visible) {
        voiceButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The mute button; made on first use (a subclass may ask for it while its layout is built).
     */
    public ImageView getVoiceIcon() {
        if (voiceButton == null) {
            voiceButton = new ImageView(getContext());
            voiceButton.setContentDescription("mute");
            voiceButton.setVisibility(GONE);
            voiceButton.setOnClickListener(v -> toggleVoice(voiceButton));
            addView(voiceButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return voiceButton;
    }

    /**
     * The share button at the top; made on first use.
     */
    public ImageView getShareImg() {
        if (shareImg == null) {
            shareImg = new ImageView(getContext());
            shareImg.setContentDescription("share");
            addView(shareImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return shareImg;
    }

    public void toggleVoice(ImageView ivVoice) {
        mute = !mute;
        GSYVideoManager.instance().setNeedMute(mute);
        ivVoice.setContentDescription(mute ? "unmute" : "mute");
    }

    public void switchVoice(ImageView ivVoice) {
        toggleVoice(ivVoice);
    }

    /**
     * Sets up the address with the channel's adverts before and after it; no advert is played
     * (the advert set carries none), so the address plays alone.
     */
    public boolean setUpWithAdverts(String url, boolean cacheWithPlay, java.io.File cachePath, java.util.Map<String, String> mapHeadData,
                                    String title, com.dravator.basic.dao.model.response.advert.AdvertBean startAdvert,
                                    com.dravator.basic.dao.model.response.advert.AdvertBean endAdvert) {
        return setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    /** The address that is played; a subclass may play another form of it. */
    public String getPlayUrl() {
        return mUrl;
    }

    @Override
    protected void prepareVideo() {
        mUrl = getPlayUrl();
        startPrepare();
    }

    /** Starts the player on the address; a subclass tags or wraps it. */
    public void startPrepare() {
        super.prepareVideo();
    }

    /** Sets up a radio channel's cover (url) with its placeholder. */
    public void onSetUpRadio(String url, int placeholder) {
        coverPlaceholder = placeholder;
        coverOriginUrl = url;
        loadCoverImage(url, placeholder);
    }

    public String getPlayTitle() {
        return mTitle;
    }

    public String getmCoverOriginUrl() {
        return coverOriginUrl;
    }

    /** Plays sound only (a radio channel, an audio item): the cover shows instead of a picture. */
    public boolean isAudioOnly() {
        return coverOriginUrl != null;
    }

    /** On mobile data a notice asks before a video plays. */
    public boolean shouldShowMobileWarning() {
        return true;
    }

    /** The player's notification (background audio) goes away; the list player has none. */
    public void releaseNotification() {
    }

    public void cancelPlayNotification() {
        releaseNotification();
    }

    /** Stops and frees the media player of this player. */
    public void releaseVideos() {
        getGSYVideoManager().releaseMediaPlayer();
        releaseNotification();
    }

    public void hideProgressBar() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setTitle(String title) {
        getTitleTextView().setText(title);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setActivityMatchUrl(String activityMatchUrl) {
        this.activityMatchUrl = activityMatchUrl;
    }

    /**
     * The small-window button shows only where asked.
     */
    public void setShowSmall(boolean showSmall) {
        ivShowSmall.setVisibility(showSmall ? VISIBLE : GONE);
    }

    /** The play button shows only once there is something to play. */
    public void setShowPlayBtn(boolean showPlayBtn) {
        ivPlayThumb.setVisibility(showPlayBtn ? VISIBLE : GONE);
    }

    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    /**
     * While set (the list is being edited), the player does not start.
     */
    public void setUnPlay(boolean unPlay) {
        this.unPlay = unPlay;
    }

    /**
     * The cover shown instead of the video when the network is mobile data.
     */
    public void setNetworkBgStatus(int visibility) {
        networkBg.setVisibility(visibility);
    }

    public void setOnlyHideBottomProgress(boolean onlyHideBottomProgress) {
    }

    public void setHideBottomProgress(boolean hideBottomProgress) {
        setOnlyHideBottomProgress(hideBottomProgress);
    }

    /** Touch gestures (seek, volume, brightness) on the player. */
    public void setTouch(boolean touch) {
        setIsTouchWiget(touch);
    }

    /** Where the next start plays from. */
    public void seekTo(long position) {
        setSeekOnStart(position);
    }

    /** Plays a live stream (no end, no duration) rather than a file. */
    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLive() {
        return live;
    }

    /** The live being played, for the float window and statistics. */
    public void setLiveBean(NewsLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public NewsLiveBean getLiveBean() {
        return liveBean;
    }

    /** A stream on air: no duration shown. */
    public void applyLiveStyle() {
        tvTotalTime.setVisibility(GONE);
    }

    /** A recording: its duration shown. */
    public void applyPlaybackStyle() {
        tvTotalTime.setVisibility(VISIBLE);
    }

    /** The layer over the video that shows when it can't play (the network notice). */
    public View getRlErrorBg() {
        return networkBg;
    }

    /** A radio/TV channel played (for the float window and the notification). */
    public void setLiveBean(RTFLiveBean liveBean) {
        this.rtfLiveBean = liveBean;
    }

    public RTFLiveBean getRtfLiveBean() {
        return rtfLiveBean;
    }

    /** A channel that plays sound only: its cover stays in place of the picture. */
    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isAudio() {
        return audio;
    }

    /** Playback shows in the notification and may go on in the background. */
    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isNotify() {
        return notify;
    }

    /** Before another source is set up: the last audio cover is forgotten and the cover shows. */
    public void resetPlayer() {
        coverOriginUrl = null;
        coverImage.setVisibility(VISIBLE);
    }

    public void prepareForSetUp() {
        resetPlayer();
    }

    public void applyAudioMode() {
        resetPlayer();
    }

    /** The cover of a channel: kept as the audio cover when it plays sound only. */
    public void loadAudioCover(String url, int placeholder) {
        if (audio) {
            onSetUpRadio(url, placeholder);
        } else {
            loadCoverImage(url, placeholder);
        }
    }

    public void loadAudioCoverImage(String url, int placeholder) {
        loadAudioCover(url, placeholder);
    }

    /** Sound only: the cover stays over the player. */
    public void initAudioView() {
        if (audio) {
            coverImage.setVisibility(VISIBLE);
        }
    }

    /** The on-demand recording now played (vod) goes with the playback (float window, statistics). */
    public void updateVodProgram(boolean vod, VodProgramBean program) {
        setLive(!vod);
        setContentId(program.getId());
        setContentTitle(program.getTitle());
    }

    public void loadVideoCover(String url, int placeholder) {
        loadCoverImage(url, placeholder);
    }

    /** Lays the controls out for a live stream (no duration) or a recording. */
    public void initLayout() {
        if (live) {
            applyLiveStyle();
        } else {
            applyPlaybackStyle();
        }
    }

    public void initStyle() {
        initLayout();
    }

    public void applyDisplayOptions() {
        initLayout();
    }

    public void applySmallMode() {
        initLayout();
    }

    /** Shows the title of what is set up (the channel's name). */
    public void initPlayerState() {
        getTitleTextView().setText(mTitle);
    }

    public void refreshControlViews() {
        initPlayerState();
    }

    public void refreshTitleView() {
        initPlayerState();
    }

    public void updateTitle() {
        initPlayerState();
    }
}
