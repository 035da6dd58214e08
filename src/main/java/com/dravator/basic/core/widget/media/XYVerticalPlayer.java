/*
 * Vertical short-video player view built on the base video player. It fills its overlay (title,
 * author, description, like, comment, share, follow and linked content) from article or media
 * beans, and passes overlay taps to a host-supplied ViewClickActionInterface. Touches on the
 * surface container are timed to tell single taps apart from double taps: a single tap is reported
 * after a delay through a Handler, and a double tap plays a heart animation and likes the item. A
 * progress listener pauses paid, unbought content at 10% of its length and shows a pay layer.
 * Landscape-ratio videos get an injected fullscreen button, and pay state is copied to the
 * fullscreen player and back again.
 */
package com.dravator.basic.core.widget.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravator.basic.common.widget.CircleFollowButton;
import com.dravator.basic.common.widget.zoom_praise.LikeButton;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLabelBean;
import com.dravator.basic.dao.model.response.news.NewsLabelNewBean;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.config.AppConfig;

import formatting.TextFormatter;

import app.util2.NetworkMonitor;
import app.util2.RouteNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import app.login.UserManager;

import moe.codeest.enviews.ENPlayView;

import app.network.NetworkChangeListener;

import app.util.ClickUtils;
import app.util.DeviceUtils2;
import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.StringUtils2;
import app.util.ToastUtils2;

/**
 * Implements NetworkChangeListener so that init can register this view with NetworkMonitor. The
 * onNetworkChanged callback is empty, and onDetachedFromWindow resets the monitor.
 */
public class XYVerticalPlayer extends BaseVideoPlayer implements NetworkChangeListener {

    /**
     * Interface with no methods. setTouchCallBack accepts one but does not keep it.
     */
    public interface TouchCallBack {
    }

    /**
     * Callbacks the host supplies. Every overlay click handler below checks viewClickAction for
     * null first, so with no host attached the clicks do nothing. Hosts may leave the two default
     * methods unimplemented.
     */
    public interface ViewClickActionInterface {
        void followClick(View v);

        void commentClick(View v);

        void backClick(View v);

        void shareClick(View v);

        /**
         * Called from onStartTrackingTouch after the base class handles the start of a drag,
         * whether the drag comes from a seek bar or from the floating touch strip.
         */
        void startTracking();

        void stopTracking();

        /**
         * Receives cached duration * progress / 100, and only when the player is not playing after
         * the seek. For example, duration 60000 and progress 25 give 15000.
         */
        void afterReleaseStopTracking(long location);

        void praiseClick(View v);

        /**
         * Fired by clickHandlerMessages doubleTapInterval ms after the ACTION_UP of a tap that no
         * second tap followed.
         */
        void oneClick();

        default void videoAlreadyPraiseClick(View v) {
        }

        default void videoChannelHomeClick(View v) {
        }

        void mediaClick(View v);
    }

    public ImageView coverImage;
    public TextView nameText, titleText, contentText, timeText, commentNumText, shareNumText;
    public CircleFollowButton followButton;
    public FolderTextView foldTitleText;
    public ImageView shareButton;
    public ImageView mediaHeadImage;
    public View bottomBgView;
    public FrameLayout mediaFrame;
    /**
     * True while the button container inflated by enterVerticalFullscreen is attached to
     * base_video_layout. It stops the container being added twice and gates syncFullscreenButton,
     * removeFullscreenView and setControlsVisibility.
     */
    public boolean fullscreenAdded = false;
    public ViewClickActionInterface viewClickAction;
    /**
     * Kept with errorResId so that startWindowFullscreen can load the same cover into the
     * fullscreen copy.
     */
    public String imageUrl;
    public MediaBean mediaBean;
    /**
     * A value of 1 enables liking. Double-tap likes and both LikeButton callbacks require it, and
     * setPraiseInfo hides the like button when it is 0. The value comes from the detail results.
     */
    public int openPraise;
    /**
     * The isPraise value last stored while liking was open. A double tap clicks likeButton only
     * when this is 0, so an item already liked is not un-liked by double taps.
     */
    public int praiseState;
    public int commentCount;
    /**
     * The isShield value from setCommentInfo. When it is nonzero, setCommentCount leaves the
     * generic comment label in place of a count.
     */
    public int commentState;
    public String authorText;
    public String titleAndDescription;
    public String publishTime;
    /**
     * Applied when bindViews runs and again by setShowChannelHomeBtn. The same pattern holds for
     * alreadyPraiseVisible.
     */
    public boolean channelHomeVisible = true;
    public LinearLayout channelHomeLayout;
    public boolean alreadyPraiseVisible = true;
    public ImageView alreadyPraiseImage;
    /**
     * When false, onSurfaceUpdated skips checkVerticalVideo, so the fullscreen button is never
     * injected.
     */
    public boolean showFullPlayButton = true;
    public String itemId;
    private static final int MESSAGE_ONE_CLICK = 0;
    private static final int MESSAGE_RESET_TAPS = 1;
    /**
     * Milliseconds. Two ACTION_DOWNs closer than this count as a double tap, and the single-tap
     * report is delayed by the same amount. The field is static, so changing it affects every
     * instance.
     */
    public static int doubleTapInterval = 300;
    public LikeButton likeButton;
    public TextView expandCollapseText;

    public TextView getTvExpandCollapse() {
        return expandCollapseText;
    }
    /**
     * Taps counted as part of a double tap since the last reset. If it is nonzero at ACTION_UP,
     * onTouch schedules a reset rather than a single-click report.
     */
    public int tapCount = 0;
    /**
     * Wall-clock time in ms of the previous ACTION_DOWN on the surface container.
     */
    public long lastTapTime;
    public FrameLayout payLayout;
    public TextView payButton;
    /**
     * Cached length in ms. It starts at -1, and getDuration overwrites it with the manager's value
     * while it is 0 or below, so the first positive reading stays. onTouch ignores strip drags
     * until it is positive, and several progress-to-time conversions read it.
     */
    public long duration = -1L;
    /**
     * payLayerShown becomes true when the pay gate fires. All three flags are copied into the
     * fullscreen player and back out of it.
     */
    public boolean needsPay, purchased, payLayerShown;
    public String priceText;
    public int payStatus;
    public String payTip;
    public int errorResId;
    public RelativeLayout netErrorLayout;
    public LinearLayout rightContentLayout;
    public ConstraintLayout bottomContentLayout;
    public ImageView shortVideoVertical;
    /**
     * Handler created with the no-argument constructor, so it runs on the looper of the thread
     * that builds the view. MESSAGE_ONE_CLICK reports the single tap and, for content type 18 with
     * cast state 0 or 3, sets both progress bars GONE after the callback. MESSAGE_RESET_TAPS ends
     * a double-tap run.
     */
    public Handler clickHandlerMessages = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_ONE_CLICK:
                    if (viewClickAction != null) {
                        viewClickAction.oneClick();
                        if (mediaBean != null && mediaBean.getContentType() == 18 && (mediaBean.getCastState() == 0 || mediaBean.getCastState() == 3)) {
                            mBottomProgressBar.setVisibility(GONE);
                            mProgressBar.setVisibility(GONE);
                        }
                    }
                    // Cleared here as well, so the tap after a reported single click starts from
                    // zero.
                    tapCount = 0;
                    break;
                case MESSAGE_RESET_TAPS:
                    tapCount = 0;
                    // Also drops any other queued message, including a pending single-click
                    // report.
                    clickHandlerMessages.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };
    public LinearLayout topLayout;
    public Group progressGroup;
    public SeekBar fullProgressBar;
    public TextView currentFullTime, totalFullTime;
    public ScrollView scrollView;
    public ImageView bindImage;
    public TextView bindLinkName;
    public View bindDataLayout;
    public ShortVideoBindDataResult bindData;
    public LinearLayout bottomProgressLayout;
    /**
     * Tilt angles in degrees for the heart drawn by showPraiseAnimation. The index is drawn with
     * nextInt(4).
     */
    public float[] rotationAngles = {-30, -20, 0, 20, 30};

    /**
     * Stores the count even when comments are shielded, so getCommentNum stays current. The label
     * changes only when commentState is 0; otherwise setCommentInfo's generic text stays.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        if (commentState == 0) {
            commentNumText.setText(StringUtils2.formatCount(commentCount,
                    mContext.getString(R.string.string_comment)));
        }
    }

    public XYVerticalPlayer(Context context) {
        super(context);
    }

    public XYVerticalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After the base init, looks up the extra views of layout_vertical_video and wires their
     * listeners. bindViews must run before bindClickListeners and before any code reads the
     * overlay fields.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        coverImage = findViewById(R.id.thumbImage);
        payLayout = findViewById(R.id.pay_layout);
        payButton = findViewById(R.id.video_pay_btn);
        netErrorLayout = findViewById(R.id.rl_net_error);
        rightContentLayout = findViewById(R.id.ll_right_content);
        bottomContentLayout = findViewById(R.id.cl_bottom_content);
        progressGroup = findViewById(R.id.group_seek_progress);
        currentFullTime = findViewById(R.id.current_full);
        totalFullTime = findViewById(R.id.total_full);
        scrollView = findViewById(R.id.scroll_view);
        fullProgressBar = findViewById(R.id.progress_full);
        // The full-screen seek bar reports to this view, so dragging it goes through the
        // onStartTrackingTouch and onStopTrackingTouch overrides below.
        fullProgressBar.setOnSeekBarChangeListener(this);
        shortVideoVertical = findViewById(R.id.start_vertical);
        shortVideoVertical.setOnClickListener(this::onStartClick);
        bottomProgressLayout = findViewById(R.id.layout_bottom_progress);
        // Touches on group_view_float go to onTouch, which treats the strip as a drag-to-seek area
        // scaled to the screen width.
        findViewById(R.id.group_view_float).setOnTouchListener(this);
        bindViews();
        // Goes through the setViewShowState override, which passes top-container changes to the
        // base only in fullscreen.
        setViewShowState(mTopContainer, INVISIBLE);
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(R.drawable.video_play_normal);
        }
        // Shows the cover while the player is idle (state -1 or normal) or in error, so a frame is
        // visible before playback starts.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        // Registers the pay gate. Each player instance, including a fullscreen copy, needs its own
        // registration.
        bindProgressListener();
        NetworkMonitor.getInstance(mContext).getCallback().setListener(this);
        // swallow clicks on the error layer
        netErrorLayout.setOnClickListener(v -> {
        });
        // Keeps parents from taking over gestures that start in the description scroll view; see
        // disallowParentIntercept.
        scrollView.setOnTouchListener(XYVerticalPlayer::disallowParentIntercept);
    }

    /**
     * Binds the overlay views. In folded-title mode it also restyles them: the time is always
     * shown in bold, foldTitleText replaces titleText and the expand toggle, the seekable bar is
     * collapsed, and a gradient goes behind the bottom text.
     */
    private void bindViews() {
        topLayout = findViewById(R.id.layout_top);
        mBottomProgressBar.setVisibility(VISIBLE);
        followButton = findViewById(R.id.iv_follow_add);
        mediaFrame = findViewById(R.id.fl_media);
        commentNumText = findViewById(R.id.tv_comment_num);
        shareNumText = findViewById(R.id.tv_share_num);
        nameText = findViewById(R.id.tv_name);
        titleText = findViewById(R.id.tv_title);
        bindDataLayout = findViewById(R.id.layout_short_video_bind_data);
        bindImage = findViewById(R.id.iv_bind_image);
        bindLinkName = findViewById(R.id.tv_bind_link_name);
        contentText = findViewById(R.id.content_tv);
        expandCollapseText = findViewById(R.id.tv_expand_collapse);
        foldTitleText = findViewById(R.id.tv_fold_title);
        timeText = findViewById(R.id.tv_time);
        shareButton = findViewById(R.id.share);
        mediaHeadImage = findViewById(R.id.iv_media_head);
        likeButton = findViewById(R.id.likeBtn);
        bottomBgView = findViewById(R.id.view_bottom_bg);

        if (AppConfig.useFoldedTitleLayout()) {
            timeText.getPaint().setFakeBoldText(true);
            timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_p60));
            timeText.setVisibility(VISIBLE);
            timeText.setPadding(0, (int) DeviceUtils2.dpToPxGlobal(6), 0, (int) DeviceUtils2.dpToPxGlobal(12));
            expandCollapseText.setVisibility(GONE);
            titleText.setVisibility(GONE);
            foldTitleText.setVisibility(VISIBLE);
            // The casts assume mBottomContainer sits in a RelativeLayout and mProgressBar in a
            // ConstraintLayout; any other parent throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomContainer.getLayoutParams();
            lp.bottomMargin = (int) DeviceUtils2.dpToPxGlobal(10);
            mBottomContainer.setLayoutParams(lp);
            ConstraintLayout.LayoutParams lpProgress = (ConstraintLayout.LayoutParams) mProgressBar.getLayoutParams();
            // Zero height, zero minimum height and zero alpha together hide the seekable bar while
            // keeping it in the layout.
            lpProgress.height = 0;
            mProgressBar.setLayoutParams(lpProgress);
            mProgressBar.setMinimumHeight(0);
            mProgressBar.setAlpha(0f);
            GradientDrawable gd = new GradientDrawable();
            gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            // ARGB stops: the first has zero alpha, the others 0xCC alpha (about 80%). The
            // background therefore fades from clear at the top to mostly opaque black.
            gd.setColors(new int[]{0x000000, 0xCC000000, 0xCC000000, 0xCC000000, 0xCC000000});
            bottomBgView.setBackground(gd);
            bottomBgView.setVisibility(VISIBLE);
        }

        expandCollapseText.setOnClickListener(this::onExpandClick);
        channelHomeLayout = findViewById(R.id.videoChannelHomeLayout);
        // Applies flags that may have been set before the views were bound.
        channelHomeLayout.setVisibility(channelHomeVisible ? VISIBLE : GONE);
        channelHomeLayout.setOnClickListener(this::onChannelHomeClick);
        alreadyPraiseImage = findViewById(R.id.iv_already_praise);
        alreadyPraiseImage.setVisibility(alreadyPraiseVisible ? VISIBLE : GONE);
        alreadyPraiseImage.setOnClickListener(this::onAlreadyPraiseClick);

        // The publish button is looked up only in these configurations, and it is shown only when
        // the theme's pai flag is on.
        if (AppConfig.useFoldedTitleLayout() || AppConfig.showPublishButton()) {
            ImageView publishView = findViewById(R.id.iv_publish);
            publishView.setVisibility(AppThemeInstance.getInstance().isPaiPaiOpen() ? VISIBLE : GONE);
            publishView.setOnClickListener(this::onPublishClick);
        }
        bindClickListeners();
    }

    /**
     * Debounced. A logged-in user with a phone and id opens the pai list route with search hidden,
     * and one without them is sent to bind a phone. A logged-out user goes to login with
     * openPaiListPage as the follow-up, which repeats the phone check.
     */
    private void onPublishClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideSearch", true);
                RouteNavigator.openRouteWithBundle("/subscribe/MyPaiListActivity", bundle);
            } else {
                RouteNavigator.openBindPhone();
            }
        } else {
            RouteNavigator.requireLogin(getContext(), () -> openPaiListPage());
        }
    }

    private void onExpandClick(View v) {
        // The branch depends on the label's current text. Only the exact expand string expands;
        // any other text, including one set elsewhere, collapses.
        if (TextUtils.equals(expandCollapseText.getText().toString(), getContext().getString(R.string.string_expand))) {
            expandCollapseText.setText(getContext().getString(R.string.string_pack_up));
            // Expanded state: the title has no line limit, is bold and white, and the description
            // and time appear if they have text.
            titleText.setMaxLines(Integer.MAX_VALUE);
            titleText.getPaint().setFakeBoldText(true);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            // Empty description or time views stay hidden, so expanding adds no blank space.
            if (!TextUtils.isEmpty(contentText.getText().toString())) {
                contentText.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(timeText.getText().toString())) {
                timeText.setVisibility(VISIBLE);
            }
        } else {
            expandCollapseText.setText(getContext().getString(R.string.string_expand));
            // Collapsed state: two lines, bold white in folded mode or normal weight at 80% white
            // otherwise. The description is GONE, and the time is INVISIBLE, which keeps its
            // space.
            titleText.setMaxLines(2);
            if (AppConfig.useFoldedTitleLayout()) {
                titleText.getPaint().setFakeBoldText(true);
                titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                titleText.getPaint().setFakeBoldText(false);
                titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_p80));
            }
            contentText.setVisibility(GONE);
            timeText.setVisibility(INVISIBLE);
        }
        // The fullscreen button's visibility follows contentText, so it is synced after each
        // toggle: hidden when expanded, shown when collapsed.
        syncFullscreenButton();
    }

    public void setTouchCallBack(final TouchCallBack clickHandler) {
    }

    private void onChannelHomeClick(View view) {
        if (viewClickAction != null) {
            viewClickAction.videoChannelHomeClick(view);
        }
    }

    private void onAlreadyPraiseClick(View view) {
        if (viewClickAction != null) {
            viewClickAction.videoAlreadyPraiseClick(view);
        }
    }


    /**
     * Pay gate run on progress ticks. For paid, unbought content, once currentPosition reaches 10%
     * of duration (6000 ms into a 60000 ms video), it shows payLayout, sets payLayerShown, pauses
     * and hides the controls. Nothing stops it firing again on later ticks, and a duration of 0
     * passes the check at once.
     */
    private void onPlayProgressGate(long progress, long secondaryProgress, long currentPosition, long duration) {
        if (needsPay && !purchased) {
            if (currentPosition >= duration * 0.1) {
                payLayout.setVisibility(VISIBLE);
                payLayerShown = true;
                try {
                    onVideoPause();
                    hideAllWidget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads through Glide as a bitmap, from cache only when ImageLoader reports cache-only mode,
     * falling back to res on error. A portrait bitmap (for example 720x1280) is center-cropped
     * when the config allows; any other shape is fitted and centered.
     */
    public void loadCoverImage(String url, int res) {
        this.imageUrl = url;
        errorResId = res;
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnlyMode(mContext)))
                .error(errorResId)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource.getWidth() < resource.getHeight() && AppConfig.cropPortraitCover()) {
                            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        coverImage.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Finds the injected container by id on each call and clears the flag. This lets
     * checkVerticalVideo add it again later.
     */
    public void removeFullscreenView() {
        if (fullscreenAdded) {
            RelativeLayout root = findViewById(R.id.base_video_layout);
            View btnLayout = findViewById(R.id.fl_vertical_video_full_container);
            root.removeView(btnLayout);
            fullscreenAdded = false;
        }
    }

    //不显示点赞、评论
    public void hideInteractionCounts() {
        // 隐藏点赞
        likeButton.setVisibility(GONE);
        // 隐藏评论
        commentNumText.setVisibility(GONE);
        // The share label becomes the bare share text with no count.
        shareNumText.setText(mContext.getString(R.string.audio_detail_share));
    }

    /**
     * 绑定竖版视频数据
     */
    public void setBindData(ShortVideoBindDataResult bindData) {
        // A null result or an empty link hides the whole block. The icon is optional and is hidden
        // on its own when empty.
        this.bindData = bindData;
        if (this.bindData == null || TextUtils.isEmpty(this.bindData.getLink())) {
            bindDataLayout.setVisibility(GONE);
            return;
        }
        bindLinkName.setText(this.bindData.getLinkName());
        if (TextUtils.isEmpty(this.bindData.getIcon())) {
            bindImage.setVisibility(GONE);
        } else {
            bindImage.setVisibility(VISIBLE);
            ImageLoader.loadImage(0, getContext(), bindImage, this.bindData.getIcon());
        }
        bindDataLayout.setVisibility(VISIBLE);
    }

    /**
     * Final so that the fullscreen copy and the restored normal player can both call it to
     * register the pay gate on themselves.
     */
    public final void bindProgressListener() {
        setGSYVideoProgressListener(this::onPlayProgressGate);
    }

    /**
     * Stores all values. The price label is written only when needsPay is set and the button is
     * bound; for example, priceText "9.9" shows "¥ 9.9".
     */
    public void setPayInfo(boolean needsPay, boolean purchased, String priceText, int payStatus, String payTip) {
        this.needsPay = needsPay;
        this.purchased = purchased;
        this.priceText = priceText;
        this.payStatus = payStatus;
        this.payTip = payTip;
        if (needsPay && payButton != null) {
            payButton.setText("¥ " + priceText);
        }
    }

    public void setRightContentVisibility(int visibility) {
        rightContentLayout.setVisibility(visibility);
        bottomContentLayout.setVisibility(visibility);
    }

    /**
     * Unlike setRightContentVisibility, this gives the bottom content its own visibility.
     */
    public void setRightAndBottomVisibility(int visibility, int bottomProgressVisibility) {
        rightContentLayout.setVisibility(visibility);
        bottomContentLayout.setVisibility(bottomProgressVisibility);
    }

    /**
     * Does nothing until the button has been added. Otherwise the button container is shown only
     * while contentText is GONE, which is the collapsed state, and hidden while the description is
     * shown.
     */
    public final void syncFullscreenButton() {
        if (!fullscreenAdded) {
            return;
        }
        // 1. 拿到根布局和按钮
        RelativeLayout root = findViewById(R.id.base_video_layout);
        FrameLayout btnLayout = root.findViewById(R.id.fl_vertical_video_full_container); // 你加的全屏按钮父容器

        if (btnLayout != null) {
            if (contentText.getVisibility() == GONE) {
                btnLayout.setVisibility(View.VISIBLE);
            } else {
                btnLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the button container once, centers it in base_video_layout with wrap-content
     * params, and then syncs it with the description state. The flag is set first, so a second
     * call returns early.
     */
    public final void enterVerticalFullscreen(int videoWidth, int videoHeight) {
        if (fullscreenAdded) {
            return;
        }
        fullscreenAdded = true;
        RelativeLayout root = findViewById(R.id.base_video_layout);

        ViewGroup btnLayout = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_vertical_video_full_button, null);
        TextView fullBtn = btnLayout.findViewById(R.id.tv_vertical_video_full_screen);
        fullBtn.setOnClickListener(this::onFullscreenClick);
        final int finalVideoHeight = videoHeight;
        final int finalVideoWidth = videoWidth;
        // Posting delays positioning until after a layout pass, so the button's measured height is
        // known when the margin is computed.
        fullBtn.post(() -> positionFullscreenButton(finalVideoHeight, finalVideoWidth, fullBtn));
        // 把按钮放到全屏上（居中）
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root.addView(btnLayout, lp);
        syncFullscreenButton();
    }

    private void onFullscreenClick(View view) {
        startWindowFullscreen(mContext, false, true);
    }

    /**
     * playerH is the video height scaled to the screen width, and the button is placed below it.
     * With a 1080 px screen and 1920x1080 video, playerH = 1080*1080/1920 = 607 (integer
     * division), and topMargin = 607 + button height + 24dp. The cast assumes the button's parent
     * in the inflated layout is a FrameLayout.
     */
    private void positionFullscreenButton(int videoHeight, int videoWidth, TextView fullBtn) {
        // 播放器按视频比例缩放后实际高度
        int playerH = DisplayUtils.getScreenWidth(mContext) * videoHeight / videoWidth;
        // 居中后要“再下移一点”，再加 24dp
        int extraMargin = DisplayUtils.dp2px(24);
        // 目标：在播放器几何中心下方
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) fullBtn.getLayoutParams();

        flp.topMargin = playerH + fullBtn.getMeasuredHeight() + extraMargin;
        fullBtn.setLayoutParams(flp);
        fullBtn.setVisibility(VISIBLE);
    }

    /**
     * Returns true when the injected button applies: for landscape videos with height/width at or
     * below 0.8. For example, 1920x1080 gives 0.5625 and the button is added, while 1000x900 gives
     * 0.9 and returns false. A zero size returns false, so a later surface update can retry.
     */
    public final boolean checkVerticalVideo() {
        // 已经显示过全屏按钮 → 这次也要重新校验
        if (fullscreenAdded) {
            // Once the button is added, returns true without reading the size again.
            return true;
        }
        int videoWidth = getCurrentVideoWidth();
        int videoHeight = getCurrentVideoHeight();
        int rotate = mRotate;
        // 这个方法是在源视频旋转的基础上在旋转了 rotate 度
        if (rotate == 90 || rotate == 270) {
            videoWidth = getCurrentVideoHeight();
            videoHeight = getCurrentVideoWidth();
        }
        if (videoWidth == 0 || videoHeight == 0) {
            return false;
        }
        if (videoWidth > videoHeight && videoHeight / (float) videoWidth <= 0.8) {
            enterVerticalFullscreen(videoWidth, videoHeight);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_vertical_video;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onNetworkChanged(int networkType) {
    }

    @Override
    public void onBackAction() {
        getBackButton().performClick();
    }

    @Override
    public void onShareAction() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewClickAction != null) {
            viewClickAction.shareClick(shareButton);
        }
    }

    /**
     * Draws a 300x300 px heart centered on the tap and 80 px higher; a tap at (500, 900) gives
     * margins 350 and 670. All animators start together, each with its own delay. Over 0–100 ms
     * the heart shrinks from 2x to 0.9x, fades in and tilts. At 150–200 ms it settles to 1x. From
     * 400 ms it rises 600 px over 800 ms, fades out over 300 ms and grows to 3x over 700 ms.
     */
    public final void showPraiseAnimation(MotionEvent event) {
        ImageView praiseImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 300); // 设置动画中心图片的尺寸
        params.leftMargin = (int) event.getX() - params.width / 2; // 设置动画中心图片显示的位置为双击点
        params.topMargin = (int) event.getY() - params.height / 2 - 80;
        praiseImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_praise_red_30));
        praiseImageView.setLayoutParams(params);
        addView(praiseImageView);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimator(praiseImageView, "scaleX", 2, 0.9f, 100, 0))
                .with(scaleAnimator(praiseImageView, "scaleY", 2, 0.9f, 100, 0))
                .with(rotationAnimator(praiseImageView, 0, 0, rotationAngles[new Random().nextInt(4)]))
                .with(alphaAnimator(praiseImageView, 0, 1f, 100, 0))
                .with(scaleAnimator(praiseImageView, "scaleX", 0.9f, 1, 50, 150))
                .with(scaleAnimator(praiseImageView, "scaleY", 0.9f, 1, 50, 150))
                .with(translateYAnimator(praiseImageView, 0, -600, 800, 400))
                .with(alphaAnimator(praiseImageView, 1, 0, 300, 400))
                .with(scaleAnimator(praiseImageView, "scaleX", 1f, 3, 700, 400))
                .with(scaleAnimator(praiseImageView, "scaleY", 1f, 3, 700, 400));
        animatorSet.start();
        // Attaching the listener after start() still catches the end, which comes at least about
        // 1.2 s later.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the heart without requesting a new layout of this view.
                removeViewInLayout(praiseImageView);// 动画结束后移除视图
            }
        });
    }

    /**
     * Identity curve used as the rotation interpolator, which makes it linear.
     */
    public static float identityInterpolate(float input) {
        return input;
    }

    /**
     * Shared builder for the linear scale, alpha and translation animators. propertyName is
     * "scaleX" or "scaleY" here.
     */
    public static ObjectAnimator scaleAnimator(View target, String propertyName, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator alphaAnimator(View target, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * The rotations are keyframes. With one value, the animator starts from the view's current
     * rotation.
     */
    public static ObjectAnimator rotationAnimator(View target, long duration, long startDelay, float... rotations) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", rotations);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setStartDelay(startDelay);
        rotationAnimator.setInterpolator(f -> identityInterpolate(f));
        return rotationAnimator;
    }

    public static ObjectAnimator translateYAnimator(View target, float start, float end, long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Wires every overlay click to its handler, most of them debounced and forwarded to
     * viewClickAction. It runs at the end of bindViews, after all the views are found.
     */
    public final void bindClickListeners() {
        followButton.setOnClickListener(this::onFollowClick);
        likeButton.setOnLikeListener(new LikeButton.OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // For content type 13 that is not in state 3 and whose media id
                // UserManager.containsMedia reports, liking only shows a toast. Unliking has no
                // such check and is forwarded whenever openPraise is 1.
                if (mediaBean != null && mediaBean.getContentType() == 13 &&
                        mediaBean.getState() != 3 && UserManager.getInstance().containsMedia(mediaBean.getMediaId())) {
                    ToastUtils2.show(mContext.getResources().getString(R.string.not_support_praise));
                } else if (viewClickAction != null && openPraise == 1) {
                    viewClickAction.praiseClick(likeButton);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (viewClickAction != null && openPraise == 1) {
                    viewClickAction.praiseClick(likeButton);
                }
            }
        });
        shareButton.setOnClickListener(this::onShareClick);
        commentNumText.setOnClickListener(this::onCommentClick);
        bindDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is checked again at click time because setBindData can replace or clear
                // bindData after wiring.
                if (bindData == null || TextUtils.isEmpty(bindData.getLink())) {
                    return;
                }
                RouteNavigator.openWebUrlSimple(mContext, bindData.getLink());
            }
        });
        shareNumText.setOnClickListener(this::onShareIconClick);
        getBackButton().setOnClickListener(this::onBackClick);
        mediaHeadImage.setOnClickListener(this::onMediaClick);
    }

    /**
     * Debounced. Logged-out users are sent to login, and the host is not told.
     */
    private void onFollowClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserManager.getInstance().isLoggedIn()) {
            if (viewClickAction != null) {
                viewClickAction.followClick(followButton);
            }
        } else {
            RouteNavigator.openLogin(getContext());
        }

    }

    private void onShareClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewClickAction != null) {
            viewClickAction.shareClick(shareButton);
        }
    }

    private void onCommentClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewClickAction != null) {
            viewClickAction.commentClick(commentNumText);
        }
    }

    private void onShareIconClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewClickAction != null) {
            viewClickAction.shareClick(shareNumText);
        }
    }

    private void onBackClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewClickAction != null) {
            viewClickAction.backClick(getBackButton());
        }
    }

    private void onMediaClick(View v) {
        if (viewClickAction != null) {
            viewClickAction.mediaClick(mediaHeadImage);
        }
    }

    /**
     * When system security protection is on, comments are forced to disabled and shielded, which
     * hides the label. The label is hidden only for isComment 0 with isShield 1. isComment 1 with
     * isShield 1 shows the generic comment text with no count.
     */
    public void setCommentInfo(int commentCount, int isComment, int isShield) {
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
            isComment = 0;
            isShield = 1;
        }
        commentState = isShield;
        if (isComment == 0 && isShield == 1) {
            commentNumText.setVisibility(GONE);
        } else {
            commentNumText.setVisibility(VISIBLE);
        }

        if (isShield == 0) {
            setCommentCount(commentCount);
        } else {
            commentNumText.setText(mContext.getResources().getString(R.string.audio_detail_comment));
        }
    }

    /**
     * publishTime must already be set, because this writes it into timeText; setArticleData and
     * setMediaData assign it just before calling. In folded mode the title and description are
     * joined by a blank line into foldTitleText. Otherwise only the title goes to titleText, and
     * the description waits in contentText for the expand toggle.
     */
    public void setContentText(String authorText, String contentTitle, String description) {
        if (AppConfig.useFoldedTitleLayout()) {
            String title = contentTitle;
            if (!TextUtils.isEmpty(description)) {
                title += "\n\n" + description;
            }
            foldTitleText.setText(TextFormatter.format(title));

        } else {
            titleText.setText(TextFormatter.format(contentTitle));
        }
        contentText.setText(description);
        timeText.setText(publishTime);
        // Any of these three flags hides the name. In folded mode an empty author also hides it;
        // otherwise the name is always shown, with the verified icon when the media bean marks VIP
        // authentication.
        if (AppConfig.usesCreditListStyle() || AppConfig.hidesMediaName() || AppConfig.hidesAuthorName()) {
            nameText.setVisibility(GONE);
        } else {
            if (AppConfig.useFoldedTitleLayout()) {
                if (!TextUtils.isEmpty(authorText)) {
                    nameText.setVisibility(VISIBLE);
                    nameText.setText(authorText);
                } else {
                    nameText.setVisibility(GONE);
                }
            } else {
                nameText.setVisibility(VISIBLE);
                nameText.setText(authorText);
                if (mediaBean != null && mediaBean.getIsVipAuthentication() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_v);
                    if (drawable != null) {
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the drawable's minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    nameText.setCompoundDrawablePadding(5);
                    nameText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }

    /**
     * An empty url shows the placeholder head. The follow button is hidden when the item is
     * already subscribed or UserManager lists the media id; otherwise it is reset to unfollowed
     * and shown.
     */
    public void setMediaHead(String url, boolean alreadySub) {
        if (TextUtils.isEmpty(url)) {
            mediaHeadImage.setImageResource(R.drawable.ic_circle_replace);
        } else {
            ImageLoader.loadImage(6, mContext, mediaHeadImage, url);
        }
        if ((mediaBean != null && UserManager.getInstance().containsMedia(mediaBean.getMediaId())) || alreadySub) {
            followButton.setVisibility(GONE);
        } else {
            followButton.reset();
            followButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Subscribe content types go through setMediaData. Other types take the media bean for the
     * header only and then bind the article. The order matters: setArticleData hides mediaFrame,
     * and it is shown again afterwards only when a media bean exists.
     */
    public void setNewsItem(NewsItemBean bean) {
        if (NewsItemBean.isSubscribe(bean.getContentType())) {
            setMediaData(bean.getMediaBean());
        } else {
            mediaBean = bean.getMediaBean();
            setArticleData(bean.getArticleBean());
            if (mediaBean != null) {
                mediaFrame.setVisibility(VISIBLE);
                setMediaHead(mediaBean.getMediaHeadImg(), mediaBean.getIsSubScribe() == 1);
            }
        }
    }

    public void setArticleData(NewsArticleBean bean) {
        if (bean == null) {
            return;
        }
        setTitle(bean.getTitle());
        if (bean.getPayAmount() > 0) {
            shareNumText.setVisibility(GONE);
            shareButton.setVisibility(GONE);
        } else {
            shareNumText.setVisibility(VISIBLE);
            shareButton.setVisibility(VISIBLE);
        }
        mediaFrame.setVisibility(GONE);
        if (AppConfig.showsSourceName() || AppConfig.useFoldedTitleLayout() || AppConfig.usesReporterCredits()) {
            authorText = TextUtils.isEmpty(bean.getSourceName()) ? ""
                    : String.format("%s%s", "@", bean.getSourceName());
        } else {
            authorText = (AppConfig.hidesUserName() || TextUtils.isEmpty(bean.getUserName())) ? ""
                    : String.format("%s%s", "@", bean.getUserName());
        }
        titleAndDescription = bean.getLongTitle() + "\n" + bean.getDescription();
        publishTime = TextUtils.isEmpty(bean.getPublishTime()) ?
                bean.getCreatetime() : bean.getPublishTime();
        setContentText(authorText, bean.getLongTitle(), bean.getDescription());
        setContentId(bean.getId());
        setContentTitle(bean.getTitle());
    }

    /**
     * Removing the button clears fullscreenAdded, so the next surface update checks the video's
     * shape again.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        removeFullscreenView();
    }

    @Override
    public void onDetachedFromWindow() {
        // Resets the network monitor before the base detach runs.
        NetworkMonitor.getInstance(mContext).reset();
        super.onDetachedFromWindow();
    }

    public Group getGroupSeekProgress() {
        return progressGroup;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Ignored in folded-title mode and in fullscreen. Otherwise the progress bar and its layout
     * take progressVisibility, and the side column, the bottom content and any injected fullscreen
     * button take rightVisibility.
     */
    public final void setControlsVisibility(int rightVisibility, int progressVisibility) {
        if (AppConfig.useFoldedTitleLayout()) {
            return;
        }
        if (isIfCurrentIsFullscreen()) {
            return;
        }
        mProgressBar.setVisibility(progressVisibility);
        bottomProgressLayout.setVisibility(progressVisibility);
        setRightContentVisibility(rightVisibility);
        if (fullscreenAdded) {
            RelativeLayout root = findViewById(R.id.base_video_layout);
            FrameLayout btnLayout = root.findViewById(R.id.fl_vertical_video_full_container);
            btnLayout.setVisibility(rightVisibility);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, the side column hides and the progress widgets show, before the base
        // starts tracking.
        setControlsVisibility(GONE, VISIBLE);
        super.onStartTrackingTouch(seekBar);
        if (viewClickAction != null) {
            viewClickAction.startTracking();
        }
    }

    /**
     * Does not call the base method; it replaces it. It restores the controls, notifies the seek
     * callback, seeks to progress% of getDuration(), and clears mHadSeekTouch. For example,
     * progress 40 of 120000 ms seeks to 48000.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setControlsVisibility(VISIBLE, GONE);
        mProgressBar.setVisibility(GONE);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                long time = seekBar.getProgress() * getDuration() / 100;
                getGSYVideoManager().seekTo(time);
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }
        mHadSeekTouch = false;
        // If the player is paused after the seek, the start-icon callback and
        // afterReleaseStopTracking fire, the latter using the cached duration field.
        if (!getGSYVideoManager().isPlaying()) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            if (viewClickAction != null) {
                viewClickAction.afterReleaseStopTracking(duration * seekBar.getProgress() / 100);
            }
        }
        if (viewClickAction != null) {
            viewClickAction.stopTracking();
        }
    }

    /**
     * On the floating strip (once the cached duration is positive), the horizontal raw position
     * becomes a percentage of screen width: x = 270 on a 1080 px screen gives 25. DOWN starts
     * tracking, MOVE updates the labels and bars, and UP or CANCEL sets the final value and seeks
     * through onStopTrackingTouch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (R.id.group_view_float == id && duration > 0) {
            int totalTime = (int) getGSYVideoManager().getDuration();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onStartTrackingTouch(mProgressBar);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int progress = (int) (event.getRawX() * 100.0F / DeviceUtils2.getScreenWidth(mContext));
                    // Integer arithmetic: a total of 90000 ms at progress 25 shows 22500 ms.
                    mCurrentTimeTextView.setText(CommonUtil.stringForTime(totalTime * progress / 100));
                    mProgressBar.setProgress(progress);
                    onProgressChanged(mProgressBar, progress, true);
                    mBottomProgressBar.setProgress(progress);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    int progress = (int) (event.getRawX() * 100.0F / DeviceUtils2.getScreenWidth(mContext));
                    mProgressBar.setProgress(progress);
                    onStopTrackingTouch(mProgressBar);
                    break;
                }
            }
            return true;
        }
        // Surface touches outside fullscreen are all consumed here and never reach super.onTouch.
        if (id == R.id.surface_container && !mIfCurrentIsFullscreen) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each DOWN cancels any pending single-click report, so a second tap inside
                    // the window suppresses oneClick.
                    clickHandlerMessages.removeCallbacksAndMessages(null);
                    long now = System.currentTimeMillis();
                    // 双击点赞
                    if (now - lastTapTime < doubleTapInterval && openPraise == 1) {
                        tapCount++;
                        showPraiseAnimation(event);
                        if (praiseState == 0) {
                            likeButton.performClick();
                        }
                    }
                    lastTapTime = now;
                    break;
                case MotionEvent.ACTION_UP:
                    // With no double tap, the single click is reported after the window. Otherwise
                    // a reset is scheduled, which ends the run if no further tap arrives.
                    if (tapCount == 0) {
                        clickHandlerMessages.sendEmptyMessageDelayed(MESSAGE_ONE_CLICK, doubleTapInterval);
                    } else {
                        clickHandlerMessages.sendEmptyMessageDelayed(MESSAGE_RESET_TAPS, doubleTapInterval);
                    }
                    break;
            }
            return true;
        }
        return super.onTouch(view, event);
    }

    /**
     * The centre play icon is hidden in the normal and playing states and shown only when paused;
     * see changeUiToPauseShow.
     */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        if (shortVideoVertical != null) {
            shortVideoVertical.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (shortVideoVertical != null) {
            shortVideoVertical.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (shortVideoVertical != null) {
            shortVideoVertical.setVisibility(VISIBLE);
        }
    }

    /**
     * Does not call the base method; it replaces it. After the prepared callback, it picks the
     * show type through a static call that applies beyond this instance. A video that does not get
     * the button, with the crop-portrait config on, uses type 4; every other case uses the
     * default.
     */
    @Override
    public void onPrepared() {
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onPrepared");
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (!checkVerticalVideo() && AppConfig.cropPortraitCover()) {  // 根据视频尺寸，判断是否该WIDTH
            GSYVideoType.setShowType(4);
        } else {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        }
        // Without autostart, the player is left in the pause state.
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            onVideoPause();
            return;
        }
        startAfterPrepared();

        // The progress timer and the auto-full-size check run only if the state is still preparing
        // after startAfterPrepared.
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        startProgressTimer();
        checkAutoFullSizeWhenFull();
    }

    /**
     * Filters visibility requests before the base sees them. The cover is never hidden and the
     * loading spinner is never shown from here. In folded mode outside fullscreen, the progress
     * bars and start button are forced GONE and the bottom container VISIBLE. Otherwise, outside
     * fullscreen, requests to show the bottom container and all bottom-progress changes are
     * dropped. The top container changes only in fullscreen.
     */
    @Override
    public void setViewShowState(View view, int visibility) {
        // The cover is hidden only by onSurfaceUpdated, which sets its visibility directly.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        if (view == mLoadingProgressBar && visibility == VISIBLE) {
            return;
        }
        if (AppConfig.useFoldedTitleLayout()) {
            if (!mIfCurrentIsFullscreen) {
                if ((view == mBottomProgressBar || view == mStartButton || view == mProgressBar)) {
                    visibility = GONE;
                }
                if (view == mBottomContainer) {
                    visibility = VISIBLE;
                }
            }
        } else {
            if (view == mBottomContainer && visibility == VISIBLE && !mIfCurrentIsFullscreen) {
                return;
            }
            if (view == mBottomProgressBar && !mIfCurrentIsFullscreen) {
                return;
            }
        }
        if (view == mTopContainer && !mIfCurrentIsFullscreen) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * Forwards each tick to the progress listener (the pay gate) only while playing. A zero
     * progress moves the bars only when forceChange is set, and nothing moves during a seek touch.
     * The buffered percentage replaces secProgress when positive, and values above 94 snap to 100
     * (95 becomes 100).
     */
    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) {
            return;
        }
        if (mHadSeekTouch) {
            return;
        }
        if (!mTouchingProgressBar) {
            if (progress != 0 || forceChange) mProgressBar.setProgress((int) progress);
            if (fullProgressBar != null)
                fullProgressBar.setProgress((int) progress);
        }
        if (getGSYVideoManager().getBufferedPercentage() > 0) {
            secProgress = getGSYVideoManager().getBufferedPercentage();
        }
        if (secProgress > 94) {
            secProgress = 100;
        }
        setSecondaryProgress(secProgress);
        totalFullTime.setText(CommonUtil.stringForTime(totalTime));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
            if (currentFullTime != null)
                currentFullTime.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mBottomProgressBar != null) {
            if ((progress != 0 || forceChange) && getCurrentState() == CURRENT_STATE_PLAYING) {
                mBottomProgressBar.setProgress((int) progress);
            }
            setSecondaryProgress(secProgress);
        }
    }

    /**
     * Shows progress% of the duration on both time labels while the user drags: progress 50 of
     * 90000 ms shows 45000 ms.
     */
    @Override
    public void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser && isShowDragProgressTextOnSeekBar) {
            long totalTime = getDuration();
            if (mCurrentTimeTextView != null) {
                mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * totalTime / 100)));
            }
            if (currentFullTime != null) {
                currentFullTime.setText(CommonUtil.stringForTime((int) (progress * totalTime / 100)));
            }
        }
    }

    /**
     * Also zeroes the full-screen bar and its current-time label when the base resets for looping.
     */
    @Override
    public void loopSetProgressAndTime() {
        super.loopSetProgressAndTime();
        if (fullProgressBar != null) {
            fullProgressBar.setProgress(0);
            fullProgressBar.setSecondaryProgress(0);
        }
        if (currentFullTime != null) {
            currentFullTime.setText(CommonUtil.stringForTime(0L));
        }
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // On automatic completion, the full-screen bar is set to 100 and the current-time label
        // copies the total.
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            if (fullProgressBar != null) {
                fullProgressBar.setProgress(100);
            }
            if (currentFullTime != null && totalFullTime != null) {
                currentFullTime.setText(totalFullTime.getText());
            }
        }
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (fullProgressBar != null) {
            fullProgressBar.setProgress(0);
            fullProgressBar.setSecondaryProgress(0);
        }
        if (currentFullTime != null) {
            currentFullTime.setText(CommonUtil.stringForTime(0L));
        }
        if (totalFullTime != null) {
            totalFullTime.setText(CommonUtil.stringForTime(0L));
        }
    }

    /**
     * Playing shows the pause or stop look, and every other state, including error, shows the
     * start look. The animated view uses a 500 ms transition.
     */
    @Override
    public void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }

        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_play_stop);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_play_start);
            } else {
                imageView.setImageResource(R.drawable.video_play_start);
            }
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // The bottom bar is hidden for content type 18 with cast state 0 or 3 and shown for other
        // content, subject to the setViewShowState filter.
        if (mediaBean != null && mediaBean.getContentType() == 18 && (mediaBean.getCastState() == 0 || mediaBean.getCastState() == 3)) {
            setViewShowState(mBottomProgressBar, GONE);
        } else {
            setViewShowState(mBottomProgressBar, VISIBLE);
        }
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // In fullscreen with the screen locked, a tap only reveals the lock icon.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        super.onClickUiToggle(e);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mCurrentTimeTextView != null) {
            // Uses the cached duration field: with progress 30 and a duration of 60000 ms, the
            // label reads 18000 ms.
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * duration / 100)));
        }
    }

    @Override
    public void setSecondaryProgress(long secondProgress) {
        super.setSecondaryProgress(secondProgress);
        if (fullProgressBar != null) {
            // The full-screen bar's buffer mark ignores 0 and is not updated when the manager
            // reports a cache file.
            if (secondProgress != 0 && !getGSYVideoManager().isCacheFile()) {
                fullProgressBar.setSecondaryProgress((int) secondProgress);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover once the surface updates and the video is drawing.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            Debuger.printfLog("Sample onSurfaceUpdated");
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
        // Runs on each surface update outside fullscreen. Once the button is added,
        // checkVerticalVideo returns early.
        if (!mIfCurrentIsFullscreen && showFullPlayButton) {
            checkVerticalVideo();
        }
    }

    /**
     * DOWN and MOVE stop parent views from intercepting, and UP lets them intercept again.
     * Returning false leaves the event to the view's own scrolling.
     */
    public static boolean disallowParentIntercept(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }


    /**
     * Looks the view up if it has not been bound yet, so the setter works before or after
     * bindViews.
     */
    public void setShowChannelHomeBtn(boolean showChannelHomeBtn) {
        channelHomeVisible = showChannelHomeBtn;
        if (channelHomeLayout == null) {
            channelHomeLayout = findViewById(R.id.videoChannelHomeLayout);
        }
        channelHomeLayout.setVisibility(showChannelHomeBtn ? VISIBLE : GONE);
    }

    public void setShowAlreadyPraiseBtn(boolean showAlreadyPraiseBtn) {
        alreadyPraiseVisible = showAlreadyPraiseBtn;
        if (alreadyPraiseImage == null) {
            alreadyPraiseImage = findViewById(R.id.iv_already_praise);
        }
        alreadyPraiseImage.setVisibility(showAlreadyPraiseBtn ? VISIBLE : GONE);
    }

    public void setShowFullPlayButton(boolean showFullPlayButton) {
        this.showFullPlayButton = showFullPlayButton;
    }

    public ViewClickActionInterface getViewClickActionInterface() {
        return viewClickAction;
    }

    /**
     * Shows the followed state, or resets the button to follow.
     */
    public void setFollowState(boolean isFollow) {
        if (isFollow) {
            followButton.showFollowed();
        } else {
            followButton.reset();
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setShareCount(int shareCount) {
        // The count is formatted together with the share label by StringUtils2.formatCount.
        shareNumText.setText(StringUtils2.formatCount(shareCount,
                mContext.getString(R.string.audio_detail_share)));
    }

    /**
     * A non-empty title is parsed as HTML, so "A &amp; B" shows "A & B". An empty or null title is
     * set as is.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(Html.fromHtml(title));
        } else {
            mTitleTextView.setText(title);
        }
    }

    /**
     * The bean must not be null. It is stored first because setMediaHead and setContentText read
     * it. Priced media hide sharing. Content type 18 with cast state 0 or 3 hides the seek group,
     * type 18 always hides comments, and type 13 in state 5 hides the side column.
     */
    public void setMediaData(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        setTitle(mediaBean.getTitle());
        mediaFrame.setVisibility(VISIBLE);
        if (mediaBean.getPrice() > 0) {
            shareNumText.setVisibility(GONE);
            shareButton.setVisibility(GONE);
        } else {
            shareNumText.setVisibility(VISIBLE);
            shareButton.setVisibility(VISIBLE);
        }
        if ((mediaBean.getCastState() == 0 || mediaBean.getCastState() == 3) && mediaBean.getContentType() == 18) {
            progressGroup.setVisibility(GONE);
        } else {
            progressGroup.setVisibility(VISIBLE);
        }
        setMediaHead(mediaBean.getMediaHeadImg(), mediaBean.getIsSubScribe() == 1);
        // The author label follows the same "@" rule as setArticleData, with the media name in
        // place of the user name.
        if (AppConfig.showsSourceName() || AppConfig.usesReporterCredits()) {
            authorText = TextUtils.isEmpty(mediaBean.getSourceName()) ? ""
                    : String.format("%s%s", "@", mediaBean.getSourceName());
        } else {
            authorText = (AppConfig.hidesUserName() || TextUtils.isEmpty(mediaBean.getMediaName())) ? ""
                    : String.format("%s%s", "@", mediaBean.getMediaName());
        }
        titleAndDescription = mediaBean.getLongTitle() + "\n" + mediaBean.getDescription();
        publishTime = TextUtils.isEmpty(mediaBean.getPublishTime()) ?
                mediaBean.getCreatetime() : mediaBean.getPublishTime();
        setContentText(authorText, mediaBean.getLongTitle(), mediaBean.getDescription());
        if (mediaBean.getContentType() == 18) {
            commentNumText.setVisibility(GONE);
        }
        if (mediaBean.getState() == 5 && mediaBean.getContentType() == 13) {
            rightContentLayout.setVisibility(GONE);
        }
        setContentId(mediaBean.getId());
        setContentTitle(mediaBean.getTitle());
    }

    /**
     * openPraise is assigned before setPraiseInfo, which reads it.
     */
    public void setMediaDetail(MediaBean detailResult) {
        openPraise = detailResult.getOpenPraise();
        setPraiseInfo(detailResult.getPraiseCount(), detailResult.getIsPraise());
        setCommentInfo(detailResult.getCommentCount(), detailResult.getIsComment(), detailResult.getIsShield());
        setShareCount(detailResult.getShareCount());
    }

    /**
     * Content type 18 never shows the like button. Otherwise the liked state is set, and only the
     * drawable matching it is replaced. With openPraise 0 the button is hidden and praiseState
     * keeps its old value.
     */
    public void setPraiseInfo(int praiseCount, int isPraise) {
        if (mediaBean != null && mediaBean.getContentType() == 18) {
            likeButton.setVisibility(GONE);
        } else {
            likeButton.setLiked(isPraise == 1);
            if (isPraise == 1) {
                likeButton.setLikeDrawableRes(R.drawable.ic_praise_red_30);
            } else {
                likeButton.setUnlikeDrawableRes(R.drawable.ic_unpraise_white_30);
            }
            if (openPraise == 0) {
                likeButton.setVisibility(GONE);
            } else {
                praiseState = isPraise;
                likeButton.setText(StringUtils2.formatCount(praiseCount,
                        mContext.getResources().getString(R.string.praise)));
                likeButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Reads the manager's duration, truncated to int, and seeds the cached field while that field
     * is 0 or below. Any exception is logged and 0 is returned.
     */
    @Override
    public long getDuration() {
        long duration = 0;
        try {
            duration = (int) getGSYVideoManager().getDuration();
            if (this.duration <= 0) {
                this.duration = duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    public TextView getCurrent() {
        return mCurrentTimeTextView;
    }

    public TextView getTotal() {
        return mTotalTimeTextView;
    }

    public View getProgress() {
        return mProgressBar;
    }

    /**
     * Builds the fullscreen copy through the base class, then gives it this player's cover and pay
     * state. It hides the normal-mode progress, time labels, side column, floating strip, share,
     * bottom gradient and expand toggle, and shows the title, top bar and bottom container. Any
     * exception returns null.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        try {
            XYVerticalPlayer fullVerticalPlayer = (XYVerticalPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
            fullVerticalPlayer.loadCoverImage(this.imageUrl, this.errorResId);
            fullVerticalPlayer.needsPay = this.needsPay;
            fullVerticalPlayer.purchased = this.purchased;
            fullVerticalPlayer.payLayerShown = this.payLayerShown;
            fullVerticalPlayer.payStatus = this.payStatus;
            fullVerticalPlayer.payTip = this.payTip;
            fullVerticalPlayer.priceText = this.priceText;
            // Copying payLayout's visibility keeps a shown pay layer visible in fullscreen.
            fullVerticalPlayer.payLayout.setVisibility(this.payLayout.getVisibility());
            fullVerticalPlayer.setPayInfo(this.needsPay, this.purchased, this.priceText, this.payStatus, this.payTip);
            fullVerticalPlayer.bindProgressListener();
            fullVerticalPlayer.getProgress().setVisibility(GONE);
            fullVerticalPlayer.getCurrent().setVisibility(GONE);
            fullVerticalPlayer.getTotal().setVisibility(GONE);
            // Setting the flag first lets removeFullscreenView act on the copy, which leaves it
            // false.
            fullVerticalPlayer.fullscreenAdded = this.fullscreenAdded;
            fullVerticalPlayer.removeFullscreenView();
            fullVerticalPlayer.rightContentLayout.setVisibility(GONE);
            fullVerticalPlayer.findViewById(R.id.group_view_float).setVisibility(GONE);
            fullVerticalPlayer.shareButton.setVisibility(GONE);
            fullVerticalPlayer.getTitleTextView().setText(getTitleTextView().getText());
            fullVerticalPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            fullVerticalPlayer.topLayout.setVisibility(VISIBLE);
            fullVerticalPlayer.findViewById(R.id.v_vertical_video_bottom_bg).setVisibility(View.GONE);
            fullVerticalPlayer.mBottomContainer.setVisibility(View.VISIBLE);
            fullVerticalPlayer.expandCollapseText.setVisibility(GONE);
            return fullVerticalPlayer;
        } catch (Exception ignored) {
        }
        return null;
    }

    public void setViewClickActionInterface(
            ViewClickActionInterface viewClickAction) {
        this.viewClickAction = viewClickAction;
    }

    /**
     * Returns Unit for the Kotlin login callback passed in onPublishClick. It applies the same
     * phone-and-id check as a logged-in publish tap.
     */
    public static Unit openPaiListPage() {
        if (UserManager.getInstance().hasPhoneAndId()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("hideSearch", true);
            RouteNavigator.openRouteWithBundle("/subscribe/MyPaiListActivity", bundle);
        } else {
            RouteNavigator.openBindPhone();
        }
        return null;
    }

    public ConstraintLayout getClBottomContent() {
        return bottomContentLayout;
    }

    public int getCommentNum() {
        return commentCount;
    }

    public LinearLayout getTopLayout() {
        return topLayout;
    }

    /**
     * Takes the key out of the map so the later loop over the remaining entries does not repeat
     * it. A non-empty value gives "key:value " with a trailing space; an empty value gives "" but
     * is still removed.
     */
    private String extractLabel(Map<String, String> attributes, String key) {
        if (attributes.containsKey(key)) {
            String value = attributes.get(key);
            String result = TextUtils.isEmpty(value) ? "" : key + ":" + value + " ";
            attributes.remove(key);
            return result;
        }
        return "";
    }

    /**
     * Builds the description text in one of three formats chosen by config and writes it to
     * contentText. It leaves visibility to the expand toggle. When the description is not empty,
     * it goes on the first line.
     */
    public final void bindDescription(ArticleDetailResult result) {
        String description = result.getDescription();
        String text;
        if (AppConfig.usesReporterCredits()) {
            // 第一段：记者
            StringBuilder reporters = new StringBuilder();
            List<ReporterArrBean> reporterArr = result.getReporterArr();
            if (reporterArr != null && !reporterArr.isEmpty()) {
                // Reporter names are joined with "、", and the final separator is cut: names A and
                // B give "记者:A、B ".
                for (ReporterArrBean reporter : reporterArr) {
                    if (!TextUtils.isEmpty(reporter.getReporterName())) {
                        reporters.append(reporter.getReporterName());
                        reporters.append("、");
                    }
                }
            }
            // TextUtils.isEmpty takes any CharSequence, so the builder is tested directly.
            if (!TextUtils.isEmpty(reporters)) {
                reporters = new StringBuilder("记者:" + reporters.substring(0, reporters.length() - 1) + " ");
            }
            // 第二段：通讯员、作者、编辑
            String messenger = TextUtils.isEmpty(result.getMessenger()) ? "" : "通讯员:" + result.getMessenger() + " ";
            String author = TextUtils.isEmpty(result.getAuthor()) ? "" : "作者:" + result.getAuthor() + " ";
            String editor = TextUtils.isEmpty(result.getUserName()) ? "" : "编辑:" + result.getUserName() + " ";
            StringBuilder firstPart = new StringBuilder(reporters + messenger + author + editor);


            // 第三段：标签
            StringBuilder details = new StringBuilder();
            NewsLabelBean lablesNew = result.getLables();
            String accountable = "";
            String audit = "";
            if (lablesNew != null) {
                Map<String, String> extendedAttributes = lablesNew.getEXTENDED_ATTRIBUTES();
                if (extendedAttributes != null && !extendedAttributes.isEmpty()) {
                    // 使用 TreeMap 自动排序
                    TreeMap<String, String> sortedAttributes = new TreeMap<>(extendedAttributes);

                    accountable = extractLabel(sortedAttributes, "责编");
                    audit = extractLabel(sortedAttributes, "审编");

                    if (!sortedAttributes.isEmpty()) {
                        for (Map.Entry<String, String> entry : sortedAttributes.entrySet()) {
                            String value = entry.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                details.append(entry.getKey()).append(":").append(value).append(" ");
                            }
                        }
                        if (!TextUtils.isEmpty(details)) {
                            // Drops the trailing space after the last label.
                            details = new StringBuilder(details.substring(0, details.length() - 1));
                        }
                    }
                }
            }
            // Order: reporters, messenger, author, editor, then the two extracted labels, then the
            // other labels sorted. Trimming removes the space left by the last part.
            text = (firstPart + accountable + audit + details).trim();
            if (!TextUtils.isEmpty(description)) {
                text = description + "\n" + text;
            }
        } else if (!AppConfig.usesCreditListStyle() && !AppConfig.usesProductionCredits() && !AppConfig.usesSourceCredits()) {
            StringBuilder lableBuilder = new StringBuilder();
            NewsLabelNewBean lablesNew = result.getLablesNew();
            if (lablesNew != null) {
                Map<String, NewsLabelNewBean.LabelExtendedBean> extendedAttributes = lablesNew.getEXTENDED_ATTRIBUTES();
                if (extendedAttributes != null && !extendedAttributes.isEmpty()) {
                    // 将 Map 转换为 List 进行排序
                    List<Map.Entry<String, NewsLabelNewBean.LabelExtendedBean>> entryList = new ArrayList<>(extendedAttributes.entrySet());
                    entryList.sort(Map.Entry.comparingByKey());
                    int size = entryList.size();
                    for (int i = 0; i < size; i++) {
                        Map.Entry<String, NewsLabelNewBean.LabelExtendedBean> entry = entryList.get(i);
                        String labelExtendedName = entry.getValue().getLabelExtendedName();
                        String labelExtendedCodeInfo = entry.getValue().getLabelExtendedCodeInfo();
                        if (!TextUtils.isEmpty(labelExtendedCodeInfo) && !TextUtils.isEmpty(labelExtendedName)) {
                            lableBuilder.append(labelExtendedName).append(":").append(labelExtendedCodeInfo);
                            if (i != size - 1) {
                                lableBuilder.append("\n");
                            }
                        }
                    }
                }
            }
            // An empty description leaves only the label lines.
            text = TextUtils.isEmpty(description) ? String.valueOf(lableBuilder) : (description + "\n" + lableBuilder);
        } else {
            StringBuilder reporters = new StringBuilder();
            List<ReporterArrBean> reporterArr = result.getReporterArr();
            if (reporterArr != null && !reporterArr.isEmpty()) {
                for (ReporterArrBean reporter : reporterArr) {
                    if (!TextUtils.isEmpty(reporter.getReporterName())) {
                        reporters.append(reporter.getReporterName());
                        reporters.append("、");
                    }
                }
            }
            if (!TextUtils.isEmpty(reporters)) {
                reporters = new StringBuilder("记者:" + reporters.substring(0, reporters.length() - 1) + " ");
            }
            String messenger = TextUtils.isEmpty(result.getMessenger()) ? "" : "通讯员:" + result.getMessenger() + " ";
            String editor = TextUtils.isEmpty(result.getUserName()) ? "" : "编辑:" + result.getUserName() + " ";
            StringBuilder details = new StringBuilder();
            NewsLabelBean lablesNew = result.getLables();
            String productMaker = "";
            String audit = "";
            String monitor = "";
            String source = "";
            if (lablesNew != null) {
                Map<String, String> extendedAttributes = lablesNew.getEXTENDED_ATTRIBUTES();
                if (extendedAttributes != null && !extendedAttributes.isEmpty()) {
                    // 使用 TreeMap 自动排序
                    TreeMap<String, String> sortedAttributes = new TreeMap<>(extendedAttributes);
                    productMaker = extractLabel(sortedAttributes, "制图");
                    source = extractLabel(sortedAttributes, "素材来源");
                    monitor = extractLabel(sortedAttributes, "监制");
                    audit = extractLabel(sortedAttributes, "审核");
                    if (!sortedAttributes.isEmpty()) {
                        for (Map.Entry<String, String> entry : sortedAttributes.entrySet()) {
                            String value = entry.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                details.append(entry.getKey()).append(":").append(value).append(" ");
                            }
                        }
                        if (!TextUtils.isEmpty(details)) {
                            details = new StringBuilder(details.substring(0, details.length() - 1));
                        }
                    }
                }
            }
            text = (productMaker + source + reporters + messenger + editor + audit + monitor + details).trim();
            if (!TextUtils.isEmpty(description)) {
                text = description + "\n" + text;
            }
        }
        contentText.setText(text);

    }

    /**
     * A null result is ignored. openPraise is set before setPraiseInfo reads it, and the
     * description is built last.
     */
    public void bindArticleDetail(ArticleDetailResult result) {
        if (result == null) {
            return;
        }
        openPraise = result.getOpenPraise();
        setPraiseInfo(result.getPraiseCount(), result.getIsPraise());
        setCommentInfo(result.getCommentCount(), result.getIsComment(), result.getIsShield());
        setShareCount(result.getShareCount());
        bindDescription(result);
    }

    /**
     * Runs when the player returns from fullscreen. It copies pay state and payLayout visibility
     * back from the fullscreen player, which may have passed the pay gate there. It shows the
     * expand toggle on that player and registers the pay gate on this one again. The cast requires
     * the passed player to be an XYVerticalPlayer.
     */
    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            XYVerticalPlayer videoNice = (XYVerticalPlayer) gsyVideoPlayer;
            this.needsPay = videoNice.needsPay;
            this.purchased = videoNice.purchased;
            this.priceText = videoNice.priceText;
            this.payLayerShown = videoNice.payLayerShown;
            this.payStatus = videoNice.payStatus;
            this.payTip = videoNice.payTip;

            this.payLayout.setVisibility(videoNice.payLayout.getVisibility());
            videoNice.expandCollapseText.setVisibility(VISIBLE);
            setPayInfo(this.needsPay, this.purchased, this.priceText, this.payStatus, this.payTip);

            bindProgressListener();
        }
    }

    private void onStartClick(View view) {
        // The centre icon forwards to mStartButton, so it follows the same play and pause logic as
        // the standard start button.
        mStartButton.performClick();
    }
}
