/*
 * Hosts a news-header carousel that picks one of many layouts and adapters from a numeric style,
 * then keeps the page indicator, title overlay, progress bar and an inline video player in step
 * with the selected page. bindData either refreshes the existing adapter when the style is
 * unchanged, or removes the old layout and inflates a new one into the container, registering a
 * new PageChangeListener on it. Page selection flows from that listener into selectPage, which
 * releases any video and updates the style-specific indicators. When scrolling settles,
 * playVideoAt attaches a fresh player to the current page and starts it after a delay. The
 * player's state listener holds the carousel still while a video plays and restores the 5-second
 * interval afterwards, except for progress styles 9 and 107, which are driven by their own bar.
 */
package com.dravator.basic.core.widget.carousel;

import app.carousel.BlurredBackgroundCarouselAdapter;
import app.carousel.CarouselGyPoliticsAdapter;
import app.carousel.CarouselPageTransformer;
import app.carousel.CornerCarouselAdapter;
import app.carousel.NormalCarouselAdapter;
import app.carousel.RoundedImageCarouselAdapter;
import app.carousel.RoundedVideoCarouselAdapter;
import app.carousel.TitledVideoCarouselAdapter;
import app.carousel.TopImageBottomTitleCarouselAdapter;
import app.carousel.TopImageCarouselAdapter;
import app.carousel.TopImageVideoCarouselAdapter;
import app.carousel.VideoCarouselAdapter;
import app.carousel.ArticleCoverCarouselAdapter;
import app.carousel.WideImageCarouselAdapter;
import app.config.AppConfig;
import app.util.ColorParser;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import app.util2.AccessibilityUtils;
import app.util2.RouteNavigator;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.CoverVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.OnItemClickListener;

import app.banner.BaseBannerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

import app.video.VideoPlayerManager;

/**
 * 通用轮播view
 */
public class CommonCarouselView<T extends CarouselData> extends FrameLayout implements OnItemClickListener<T> {

    /**
     * Starts at -1 so the first bindData never matches an incoming style and always builds a
     * layout. After a build it holds the style, with values below 1 mapped to 1.
     */
    public int carouselType = -1;//1为标题+序号指示器样式,9和107为进度条样式
    /**
     * Replaced together with adapter whenever bindData rebuilds. Most methods return early or skip
     * work while it is still null.
     */
    public CarouselView3 carouselView;
    /**
     * A new player is created on each playVideoAt call that finds a video URL, so this points at
     * the most recently attached one. releaseVideo detaches it from its container but keeps the
     * reference.
     */
    public CoverVideoPlayer videoPlayer;
    public FrameLayout flCarouselContainer;
    public BottomTitleNumIndicator indicatorView;
    /**
     * Assigned only when style 9 or 107 is built; it is used together with isProgressStyle.
     */
    public ProgressRecyclerView progressRecyclerView;
    /**
     * Its getRealPosition maps raw pager positions to indexes in carouselDataList, and every page
     * callback relies on that mapping.
     */
    public BaseBannerAdapter<T> adapter;
    public RelativeLayout titleStyleSixLayout;
    public View titleStyleSixBg;
    public TextView titleStyleSixText, indexStyleSixText;
    /**
     * External listener set by setOnPageChangeCallback. It receives data-list indexes rather than
     * raw pager positions for scrolled and selected events.
     */
    public ViewPager2.OnPageChangeCallback onPageChange;
    /**
     * Assigned only when style 11 is built.
     */
    public ImageViewIndicator imageViewIndicator;
    public FrameLayout floatContainer;
    /**
     * Looked up lazily in getTtsService.
     */
    public TtsService ttsService;
    /**
     * Set by bindData to the caller's list; selectPage and playVideoAt index into it with real
     * positions.
     */
    public List<T> carouselDataList;

    public CommonCarouselView(@NonNull Context context) {
        this(context, null);
    }

    public CommonCarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCarouselView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates only the shared shell; the carousel itself is not created until bindData.
        initViews(context);
    }

    private void initViews(Context context) {
        View.inflate(context, R.layout.layout_news_header_carousel, this);
        flCarouselContainer = findViewById(R.id.carouselContainer);
        indicatorView = findViewById(R.id.bottom_title_num_indicator);
        // With list style 2, the shell background and the title indicator are made transparent so
        // the list's own background shows through.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
            indicatorView.setIndicatorBackground(Color.TRANSPARENT);
        }
        titleStyleSixLayout = findViewById(R.id.rlTitleStyleSix);
        titleStyleSixBg = findViewById(R.id.vTitleStyleSixBg);
        titleStyleSixText = findViewById(R.id.tvTitleStyleSix);
        indexStyleSixText = findViewById(R.id.tvIndexStyleSix);
        // The float layer stays as inflated until setFloatBackground makes it visible.
        floatContainer = findViewById(R.id.carousel_float);
    }


    @Override
    public void onItemClick(T item, int position) {
        // Only NewsItemBean items navigate; any other CarouselData subtype is ignored on click.
        if (item instanceof NewsItemBean) {
            RouteNavigator.openNewsItem(getContext(), (NewsItemBean) item);
        }
    }

    /**
     * One instance is registered on each newly built carousel. It tracks the raw pager position
     * and translates pager events into data indexes.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        /**
         * Raw ViewPager2 position of the last selected page. It is used as the page to play video
         * for when scrolling settles.
         */
        public int currentPosition = 0;

        @Override
        public void onPageScrollStateChanged(int position) {
            super.onPageScrollStateChanged(position);
            // The value received here is the scroll state. updatePagerItem acts only on 0,
            // ViewPager2's idle state, so a video is tried only once a swipe has come to rest, and
            // only for the last selected page.
            updatePagerItem(position, currentPosition);
            if (onPageChange != null) {
                onPageChange.onPageScrollStateChanged(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (onPageChange != null) {
                // The mapping is done only when an external listener exists, since nothing else
                // here uses scroll offsets.
                int pageStartNum = adapter.getRealPosition(position);
                onPageChange.onPageScrolled(pageStartNum, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentPosition = position;
            int pageStartNum = adapter.getRealPosition(position);
            // selectPage releases video and updates the style 1 and style 6 overlays before the
            // progress bar or image indicator is moved.
            selectPage(pageStartNum);
            if (progressRecyclerView != null && isProgressStyle()) {
                // The 500 ms delay lets the page change settle before the progress bar switches to
                // the new index.
                carouselView.postDelayed(() -> selectProgress(pageStartNum), 500);
            }
            // The image indicator row of style 11 follows the selected page after a 50 ms delay.
            if (imageViewIndicator != null && carouselType == 11) {
                carouselView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageViewIndicator.setSelectedPosition(pageStartNum);
                    }
                }, 50);
            }

        }

        public final void selectProgress(int pageStartNum) {
            progressRecyclerView.setSelectedPosition(pageStartNum);
        }
    }


    /**
     * 按比例设置颜色的透明度
     *
     * @param factor   透明度比例
     * @param rgbColor 颜色
     * @return 带透明度的颜色
     */
    public static int withAlpha(float factor, int rgbColor) {
        // Clamps factor*255 to 0..255, shifts it into the alpha byte and adds it to the color with
        // its own alpha cleared. For example, factor 0.4 gives 102 (0x66), so 0xFF3366CC becomes
        // 0x663366CC. Factors above 1 give full alpha and negative factors give zero alpha.
        return (Math.min(0xFF, Math.max(0x00, (int) (factor * 255))) << 24) + (rgbColor & 0x00FFFFFF);
    }

    /**
     * Called with a data index, both from the page listener and once after bindData.
     */
    public final void selectPage(int pageStartNum) {
        if (carouselView == null) {
            return;
        }
        // releaseVideo clears the player's state listener, so the pause branch that restores the
        // 5-second interval would not run. Restarting auto-play here does that instead, or
        // refreshes the selected progress item for styles 9 and 107.
        if (videoPlayer != null && videoPlayer.isInPlayingState()) {
            startAutoPlay();
        }
        releaseVideo();
        if (carouselType == 1) {
            indicatorView.selectIndex(pageStartNum);
        } else if (carouselType == 6) {
            // Style 6 shows the page's title and its background only when the item allows it. It
            // also shows a counter, so data index 2 in a five-item list displays as 3 of 5.
            titleStyleSixBg.setVisibility(carouselDataList.get(pageStartNum).isNotShowCarouseTitle() ? GONE : VISIBLE);
            titleStyleSixText.setVisibility(carouselDataList.get(pageStartNum).isNotShowCarouseTitle() ? GONE : VISIBLE);
            titleStyleSixText.setText(carouselDataList.get(pageStartNum).getCarouselTitle());
            indexStyleSixText.setText(getContext().getString(R.string.carousel_six_index, pageStartNum + 1, carouselDataList.size()));
        }
        if (onPageChange != null) {
            onPageChange.onPageSelected(pageStartNum);
        }
    }


    /**
     * The first argument is a scroll state; only state 0 (idle) tries a video, for the given raw
     * pager position.
     */
    public final void updatePagerItem(int position, int oldPosition) {
        if (position == 0) {
            if (carouselView == null) {
                return;
            }
            ViewPager2 viewPager2 = carouselView.findViewById(R.id.viewPager2_carousel);
            playVideoAt(viewPager2, oldPosition);
        }
    }

    /**
     * Shared by every player created in playVideoAt. Payload 1 or 0 in notifyItemChanged lets the
     * adapter update the playing item without a full rebind.
     */
    public final GSYStateUiListener videoStateListener = new GSYStateUiListener() {
        @Override
        public void onStateChanged(int state) {
            if (carouselView == null) {
                return;
            }
            switch (state) {
                case GSYVideoView.CURRENT_STATE_PLAYING:
                    // Stretching the play duration to Integer.MAX_VALUE keeps the carousel on the
                    // video page while it plays. Progress styles are not timer-driven here and are
                    // left alone.
                    if (!isProgressStyle()) {
                        carouselView.stopTurning();
                        carouselView.setPlayDuration(Integer.MAX_VALUE);
                        carouselView.startTurning();
                    }
                    adapter.notifyItemChanged(videoPlayer.getPlayPosition(), 1);
                    break;
                case GSYVideoView.CURRENT_STATE_PAUSE:
                case GSYVideoView.CURRENT_STATE_ERROR:
                case GSYVideoView.CURRENT_STATE_AUTO_COMPLETE:
                    // Progress styles just drop the player. Other styles return to a 5-second
                    // interval and advance at once, so the next page appears when the video ends
                    // or fails.
                    if (isProgressStyle()) {
                        releaseVideo();
                    } else {
                        carouselView.stopTurning();
                        carouselView.setPlayDuration(5000);//一般情况下轮播页停留时间为5秒
                        carouselView.startTurning();
                        carouselView.showNextPage();
                    }
                    adapter.notifyItemChanged(videoPlayer.getPlayPosition(), 0);
                    break;
            }
        }
    };

    /**
     * Order matters here. The pending start is cancelled first so a released player cannot be
     * clicked into playing. The listener is detached before release so the resulting state change
     * does not move the carousel.
     */
    public void releaseVideo() {
        if (videoPlayer != null) {
            videoPlayer.removeCallbacks(startPlayRunnable);
            videoPlayer.setGSYStateUiListener(null);
            if (videoPlayer.isInPlayingState()) {
                videoPlayer.release();
            }
            // Removing the player from its container frees the container for a fresh player in
            // playVideoAt; the field still refers to the old one.
            if (videoPlayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
        }
    }

    /**
     * @param floatBgColor 浮动背景
     */
    public void setFloatBackground(@ColorInt int floatBgColor) {
        // Makes the float layer visible on first use, then paints a top-to-bottom gradient from
        // the given color to transparent.
        if (floatContainer.getVisibility() == GONE) {
            floatContainer.setVisibility(VISIBLE);
        }
        floatContainer.setBackground(ColorParser.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, floatBgColor, Color.TRANSPARENT));
    }

    public void startEnlargeAnimation() {
        // Scales up the image of the current page with the enlarge animation; carouselView must
        // already be built.
        ViewPager2 viewPager2 = carouselView.findViewById(R.id.viewPager2_carousel);
        if (viewPager2 != null) {
            ImageView ivImg = (ImageView) findChildViewById((RecyclerView) viewPager2.getChildAt(0), viewPager2.getCurrentItem(), R.id.ivImg);
            if (ivImg != null) {
                // A hardware layer keeps the scaling animation cheap, and fillAfter leaves the
                // image at its enlarged size when the animation ends.
                ivImg.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                Animation enlargeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.enlarge);
                enlargeAnimation.setFillAfter(true);
                ivImg.startAnimation(enlargeAnimation);
            }
        }
    }


    /**
     * Progress styles restart the selected progress item. Other styles restart turning with the
     * normal 5-second interval, which also resets a duration stretched during video playback.
     */
    public void startAutoPlay() {
        if (isProgressStyle()) {
            if (progressRecyclerView != null)
                progressRecyclerView.refreshSelectedItem();
        } else {
            if (carouselView != null) {
                carouselView.stopTurning();
                carouselView.setPlayDuration(5000);//一般情况下轮播页停留时间为5秒
                carouselView.startTurning();
            }
        }
    }

    /**
     * Stops the progress animation or the turning timer, then releases any inline video.
     */
    public void stopAutoPlay() {
        if (isProgressStyle()) {
            if (progressRecyclerView != null)
                progressRecyclerView.stopAnimation();
        } else {
            if (carouselView != null) {
                if (carouselView.isTurning()) {
                    carouselView.stopTurning();
                }
            }
        }
        releaseVideo();
    }

    public TtsService getTtsService() {
        // The ARouter lookup is cached; if it returns null, it is tried again on the next call.
        if (ttsService == null) {
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        }
        return ttsService;
    }

    /**
     * Empties the adapter and rebinds it, clearing the pages on screen. carouselDataList and
     * carouselType are left as they were, so a later bindData with the same style reuses this
     * adapter.
     */
    public void refreshPages() {
        if (adapter != null && carouselView != null) {
            adapter.setNewData(new ArrayList<>());
            carouselView.setPages(adapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting defers the call until the configuration change has been processed. Landscape
        // stops auto-play and video; portrait resumes auto-play.
        if (carouselView != null) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    carouselView.post(this::startAutoPlay);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    carouselView.post(this::stopAutoPlay);
                    break;
            }
        }
    }

    /**
     * Returns null at each step that fails: no layout manager, the position not currently laid
     * out, or no view holder. Otherwise it searches that item's view tree for the id.
     */
    public View findChildViewById(RecyclerView recyclerView, int position, int id) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return null;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
        if (vh == null) {
            return null;
        }
        return vh.itemView.findViewById(id);
    }

    /**
     * Jumps to a data index within the current loop of the infinite pager. If currentItem is 12
     * and getRealPosition gives 2, the base is 10, so index 4 moves to 14. Turning is stopped
     * around the jump so the timer restarts from the new page.
     */
    public final void onIndicatorSelect(int index) {
        carouselView.stopTurning();
        ViewPager2 viewPager2 = carouselView.findViewById(R.id.viewPager2_carousel);
        int currentItem = viewPager2.getCurrentItem();
        viewPager2.setCurrentItem(currentItem - adapter.getRealPosition(currentItem) + index, false);
        carouselView.startTurning();
    }

    public void playVideoAt(ViewPager2 viewPager2, int position) {
        // Nothing is played without data.
        if (carouselDataList == null || carouselDataList.isEmpty()) {
            return;
        }
        // The item is picked by the given raw position.
        T data = carouselDataList.get(adapter.getRealPosition(position));
        String imgUrl = data.getCarouselImg();
        String videoUrl = data.getCarouselVideo();

        // Does not start while this app's player manager or the GSY video manager is already
        // playing.
        if (VideoPlayerManager.getInstance().isPlaying()) {
            return;
        }
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying()) {
            return;
        }
        // When the app's player manager holds media, TTS state 1 also blocks autoplay.
        if (VideoPlayerManager.getInstance().getCurrentMedia() != null) {
            if (getTtsService() != null && getTtsService().getState() == 1) {
                //tts处于该状态时，暂时不自动播放视频
                return;
            }
        }
        // Video containers on all visible pages are emptied, so at most one player is
        // attached at a time.
        for (int i = 0; i < viewPager2.getChildCount(); i++) {
            View child = viewPager2.getChildAt(i);
            //过滤隐藏状态的View
            if (child.getVisibility() == VISIBLE) {
                ViewGroup carouselVideoContainer = child.findViewById(R.id.video_player_container);
                if (carouselVideoContainer != null) {
                    carouselVideoContainer.removeAllViews();
                }
            }
        }
        // Checked only after the containers are emptied, so an image-only item still gets that
        // cleanup before returning.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The container is looked up on the page at the pager's current item.
        ViewGroup carouselVideoContainer = (ViewGroup) findChildViewById((RecyclerView) viewPager2.getChildAt(0), viewPager2.getCurrentItem(), R.id.video_player_container);
        if (carouselVideoContainer == null) {
            return;
        }
        videoPlayer = new CoverVideoPlayer(getContext());
        carouselVideoContainer.addView(videoPlayer);

        videoPlayer.loadCoverImage(getContext(), imgUrl);
        // Both click targets route back to onItemClick, so tapping the cover or the playing
        // surface opens the item like a page tap.
        videoPlayer.getThumbImage().setOnClickListener(v -> onVideoClick(data, position, v));
        videoPlayer.getSurface_container().setOnClickListener(v -> onImageClick(data, position, v));
        // The URL is set up lazily with caching on. The actual start waits 1 second for
        // startPlayRunnable, which releaseVideo cancels if the page changes first.
        videoPlayer.setUpLazy(videoUrl, true, null, null, "");
        videoPlayer.setGSYStateUiListener(videoStateListener);
        videoPlayer.postDelayed(startPlayRunnable, 1000);
    }


    /**
     * Starts playback by clicking the player's own start button, so the player goes through its
     * normal start path and fires its state callbacks.
     */
    public final Runnable startPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoPlayer != null) {
                videoPlayer.getStartButton().performClick();
            }
        }
    };

    /**
     * Both click handlers cast back to T, relying on data having come from carouselDataList.
     */
    public final void onVideoClick(CarouselData data, int position, View view) {
        onItemClick((T) data, position);
    }

    public final void onImageClick(CarouselData data, int position, View view) {
        onItemClick((T) data, position);
    }

    public void setOnPageChangeCallback(ViewPager2.OnPageChangeCallback onPageChange) {
        this.onPageChange = onPageChange;
    }

    public void setData(Context context, List<T> carouseDataList, int carousel_style) {
        // Binds with indicator color 0.
        bindData(context, carouseDataList, carousel_style, 0);

    }

    public void bindData(Context context, List<T> carouseDataList, int carousel_style, int indicatorColor) {
        // A null or empty list hides the whole view and leaves the current carousel and all fields
        // untouched.
        if (carouseDataList == null || carouseDataList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.carouselDataList = carouseDataList;
        // With the same style and an existing carousel, the adapter and indicators are refreshed
        // in place instead of inflating again. The comparison uses the raw style, so a style below
        // 1, stored as 1, takes the rebuild path on every call.
        if (carouselType == carousel_style && carouselView != null) {
            adapter.setNewData(carouseDataList);
            carouselView.setPages(adapter);
            if (carouselType == 1) {
                List<String> carouselTitleList = new ArrayList<>();
                for (T item : carouseDataList) {
                    carouselTitleList.add(item.getCarouselTitle());
                }
                indicatorView.setDataList(carouselTitleList);
            } else if (carouselType == 11 && imageViewIndicator != null) {
                List<String> carouselImgUrl = new ArrayList<>();
                for (T item : carouseDataList) {
                    carouselImgUrl.add(item.getCarouselImg());
                }
                imageViewIndicator.setImageUrlList(carouselImgUrl);
            }
            if (isProgressStyle() && progressRecyclerView != null)
                progressRecyclerView.configure(carouseDataList.size(), carouselView, carousel_style == 107 ? 32 : 48, 5);
        } else {
            // Styles below 1 fall back to style 1.
            carouselType = carousel_style < 1 ? 1 : carousel_style;
            if (carouselView != null) {
                carouselView.stopTurning();
                View oldRoot = carouselView;
                // Walks up from the old carousel to the container's direct child, which is the
                // root of the previously inflated layout. This removes the whole old layout, not
                // just the carousel.
                while (oldRoot.getParent() instanceof View && oldRoot.getParent() != flCarouselContainer) {
                    oldRoot = (View) oldRoot.getParent();
                }
                flCarouselContainer.removeView(oldRoot);
            }
            switch (carouselType) {
                case 2:
                    // Each case inflates its own layout into the container and takes the carousel
                    // from it; the adapter wraps the same list.
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel2, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new NormalCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((NormalCarouselAdapter<T>) adapter);
                    break;
                case 3:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel3, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    // List style 2 switches to the 16:9 corner layout with margins and spacing of
                    // 12, no carousel top or bottom margin, and a transparent shell.
                    if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                        carouselView.setMarginToParent(12);
                        carouselView.setItemInterval(12);
                        carouselView.setCarouselTopMargin(0);
                        carouselView.setCarouselBottomMargin(0);
                        carouselView.setIndicatorsBottomMargin(8);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                        adapter = new CornerCarouselAdapter<>(R.layout.layout_carousel_corner_16_9, carouseDataList);
                    } else {
                        adapter = new CornerCarouselAdapter<>(carouseDataList);
                    }
                    carouselView.setPages(adapter);
                    if (AppConfig.isTransparentCarouselBg()) {
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Left-bottom indicators use white for unselected dots and the given color for
                    // the selected one.
                    if (AppConfig.isLeftBottomIndicator()) {
                        carouselView.setIndicatorsGravity(Gravity.BOTTOM | Gravity.START);
                        carouselView.setIndicatorsLeftMargin(20);
                        carouselView.setIndicatorsBottomMargin(20);
                        carouselView.setIndicatorDrawables(R.drawable.indicator_4_4_circle, R.drawable.indicator_4_12_circle);
                        carouselView.setIndicatorColors(Color.WHITE, indicatorColor);
                    }
                    break;
                case 4:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel4, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new CornerCarouselAdapter<>(carouseDataList);
                    carouselView.setPages(adapter);
                    // Single-line titles also clear the shell background.
                    if (AppConfig.isSingleLineCarouselTitle()) {
                        ((CornerCarouselAdapter<?>) adapter).setMaxLines(1);
                        findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                case 5:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel5, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new CornerCarouselAdapter<>(carouseDataList);
                    carouselView.setPages(adapter);
                    // Style 5 is the only case with a page transformer; it also uses grey
                    // unselected indicators.
                    carouselView.setPageTransformers(new CarouselPageTransformer());
                    carouselView.setIndicatorColors(Color.parseColor("#A8A8A8"), indicatorColor);
                    break;
                case 6:
                    // Style 6 shows its own title overlay, filled from the first item with a
                    // counter of 1 of the list size; selectPage updates it afterwards.
                    titleStyleSixLayout.setVisibility(VISIBLE);
                    titleStyleSixText.setText(carouseDataList.get(0).getCarouselTitle());
                    indexStyleSixText.setText(context.getString(R.string.carousel_six_index, 1, carouseDataList.size()));
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel6, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new NormalCarouselAdapter<>(carouseDataList, false);
                    carouselView.setPages((NormalCarouselAdapter<?>) adapter);
                    break;
                case 7:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel7, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new RoundedVideoCarouselAdapter<>(carouseDataList);
                    carouselView.setPages(adapter);
                    // Unselected dots use the indicator color at 40% alpha.
                    carouselView.setIndicatorColors(withAlpha(0.4f, indicatorColor), indicatorColor);
                    break;
                case 8:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel8, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new CornerCarouselAdapter<>(carouseDataList);
                    ((CornerCarouselAdapter<?>) adapter).setMaxLines(1);
                    carouselView.setPages(adapter);
                    break;
                case 9:
                    View viewProgress = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel9, flCarouselContainer);
                    // Adds 4 dp of top and bottom padding around the progress layout.
                    viewProgress.findViewById(R.id.cl_container).setPadding(0, (int) DeviceUtils.dpToPxGlobal(4), 0, (int) DeviceUtils.dpToPxGlobal(4));
                    carouselView = viewProgress.findViewById(R.id.carousel);
                    adapter = new TopImageCarouselAdapter<>(carouseDataList);
                    carouselView.setPages(adapter);
                    // The built-in dots are hidden, and the progress bar takes their place. It is
                    // configured with the item count, the carousel and the values 48 and 5.
                    carouselView.setIndicatorsVisibility(GONE);
                    progressRecyclerView = viewProgress.findViewById(R.id.prlv_progress);
                    progressRecyclerView.configure(carouseDataList.size(), carouselView, 48, 5);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 10:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel10, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new CornerCarouselAdapter<>(carouseDataList);
                    ((CornerCarouselAdapter<?>) adapter).setMaxLines(2);
                    carouselView.setPages(adapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 11:
                    View viewCornerIndicator = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel11, flCarouselContainer);
                    carouselView = viewCornerIndicator.findViewById(R.id.carousel);
                    adapter = new NormalCarouselAdapter<>(carouseDataList, false);
                    carouselView.setPages((NormalCarouselAdapter<?>) adapter);
                    imageViewIndicator = viewCornerIndicator.findViewById(R.id.iv_carousel_indicator);
                    List<String> carouselImgUrl = new ArrayList<>();
                    for (T item : carouseDataList) {
                        carouselImgUrl.add(item.getCarouselImg());
                    }
                    imageViewIndicator.setImageUrlList(carouselImgUrl);
                    // Tapping an entry in the image indicator jumps to that page through
                    // onIndicatorSelect.
                    imageViewIndicator.setOnClickListener((ImageViewIndicator.OnItemClickListener2) position -> {
                        onIndicatorSelect(position);
                    });
                    break;
                case 100:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel100, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new TitledVideoCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((TitledVideoCarouselAdapter<?>) adapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 101:
                    // Styles 101 and 103 reuse layout 1 with their own adapters.
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel1, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new VideoCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((VideoCarouselAdapter<?>) adapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 102:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel102, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new ArticleCoverCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((ArticleCoverCarouselAdapter<?>) adapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 103:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel1, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new RoundedImageCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((RoundedImageCarouselAdapter<?>) adapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 104:
                    View viewGyZhengzhi = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel104, flCarouselContainer);
                    carouselView = viewGyZhengzhi.findViewById(R.id.carousel);
                    // Style 104 adds a "more" button that opens a fixed channel.
                    viewGyZhengzhi.findViewById(R.id.iv_more).setOnClickListener(v -> onMoreClick(context, v));
                    adapter = new CarouselGyPoliticsAdapter<>(carouseDataList);
                    carouselView.setPages((CarouselGyPoliticsAdapter<?>) adapter);
                    carouselView.setIndicatorsVisibility(GONE);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 105:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel105, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new WideImageCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((WideImageCarouselAdapter<?>) adapter);
                    break;
                case 106:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel106, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new BlurredBackgroundCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((BlurredBackgroundCarouselAdapter<?>) adapter);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;
                case 107:
                    View viewPzh = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel_pzh, flCarouselContainer);
                    carouselView = viewPzh.findViewById(R.id.carousel);
                    adapter = new TopImageVideoCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((TopImageVideoCarouselAdapter<?>) adapter);
                    carouselView.setIndicatorsVisibility(GONE);
                    progressRecyclerView = viewPzh.findViewById(R.id.prlv_progress);
                    // Same setup as style 9, but with 32 in place of 48 and without the extra
                    // padding.
                    progressRecyclerView.configure(carouseDataList.size(), carouselView, 32, 5);
                    findViewById(R.id.carousel_container).setBackgroundColor(Color.TRANSPARENT);
                    break;

                case 1:
                default:
                    carouselView = LayoutInflater.from(context).inflate(R.layout.layout_news_header_carousel1, flCarouselContainer)
                            .findViewById(R.id.carousel);
                    adapter = new TopImageBottomTitleCarouselAdapter<>(carouseDataList);
                    carouselView.setPages((TopImageBottomTitleCarouselAdapter<?>) adapter);
                    // Style 1, and any style not listed above, uses the bottom title-and-number
                    // indicator. That indicator is registered with setFakeDragView and filled with
                    // the list of titles.
                    carouselView.setFakeDragView(indicatorView);
                    indicatorView.setVisibility(VISIBLE);
                    List<String> carouselTitleList = new ArrayList<>();
                    for (T item : carouseDataList) {
                        carouselTitleList.add(item.getCarouselTitle());
                    }
                    indicatorView.setIndicatorColor(indicatorColor);
                    indicatorView.setDataList(carouselTitleList);
                    break;
            }
            // Runs for every rebuilt style. Clicks go to onItemClick, and a new PageChangeListener
            // follows the new carousel. Nested scrolling of the pager's inner RecyclerView is
            // turned off, so its scrolls are not dispatched to the parent as nested scrolls. The
            // pager is also marked not important for accessibility.
            adapter.setOnItemClickListener(this);
            carouselView.registerOnPageChangeCallback(new PageChangeListener());
            ViewPager2 viewPager = carouselView.findViewById(R.id.viewPager2_carousel);
            final RecyclerView child = (RecyclerView) viewPager.getChildAt(0);
            child.setNestedScrollingEnabled(false);
            viewPager.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        }
        // Only these styles show the carousel's own dots, and only with more than one item; every
        // other style hides them.
        if (carousel_style == 2
                || carousel_style == 3
                || carousel_style == 5
                || carousel_style == 10
                || carousel_style == 102
                || carousel_style == 7
                || carousel_style == 8
                || carousel_style == 105
                || carousel_style == 106) {
            carouselView.setIndicatorsVisibility(carouseDataList.size() > 1 ? VISIBLE : GONE);
        } else {
            carouselView.setIndicatorsVisibility(GONE);
        }

        // A single item turns off infinite looping and hides the progress bar, except for style 5,
        // which always loops. With two or more items, non-progress styles start turning unless
        // accessibility is on; progress styles are driven by their bar.
        if (carouseDataList.size() <= 1 && carousel_style != 5) {
            carouselView.setInfinite(false);
            if (isProgressStyle() && progressRecyclerView != null) {
                progressRecyclerView.setVisibility(GONE);
            }
        } else {
            //无障碍下不轮播
            if (!AccessibilityUtils.isAccessibilityEnabled(context)) {
                if (!isProgressStyle()) {
                    carouselView.startTurning();
                }
            }
            carouselView.setInfinite(true);
        }
        // Posted so the pager has laid out its pages first. It then selects data index 0 and tries
        // a video for the pager's current item.
        carouselView.post(new Runnable() {
            @Override
            public void run() {
                selectPage(0);
                ViewPager2 viewPager2 = carouselView.findViewById(R.id.viewPager2_carousel);
                updatePagerItem(0, viewPager2.getCurrentItem());
            }
        });
    }

    public final boolean isProgressStyle() {
        // Styles 9 and 107 use a progress bar instead of the turning timer and dots.
        return carouselType == 9 || carouselType == 107;
    }

    public static void onMoreClick(Context context, View view) {
        // Opens a fixed channel key regardless of which view was clicked.
        RouteNavigator.openChannelInfo(context, "", "", "gy_jzzz");
    }

}
