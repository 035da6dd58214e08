/*
 * Shows a bottom dialog with a paged carousel of news items above a horizontal indicator list. The
 * items arrive through the bundle in initBundle. initWidget tints the header icons with the theme
 * color and, only when the list is non-empty, builds the carousel and then the indicator. A
 * page-change callback refreshes the selected page and its neighbours, keeps the indicator in step
 * and releases playing video. Pause, resume and destroy act only on playback whose tag matches
 * this dialog's class name.
 */
package app.dialog2;

import app.dialog.BaseBottomDialog;
import app.util.DeviceUtils2;
import app.util2.RouteNavigator;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.CarouselView3;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.SpacingItemDivider;

import java.util.List;

import app.video.VideoPlayerManager;

import adapter.NewsFlashAdapter;
import newsflash.NewsFlashIndicatorAdapter;
import newsflash.ScalePageTransformer;

public class NewsFlashDialog extends BaseBottomDialog {


    /**
     * Read from the "contentList" bundle entry and left null when the bundle is null; in that case
     * neither the carousel nor the indicator is set up.
     */
    public List<NewsItemBean> newsList;
    public CarouselView3 carousel;
    public RecyclerView indicator;
    /**
     * Set in onPause from whether any video was playing, not only this dialog's, and read back in
     * onResume.
     */
    public boolean wasPlaying = false;





    @Override
    public int getBackgroundColor() {
        return R.color.white_p80;
    }

    @Override
    public int getStubLayoutResId() {
        return R.layout.layout_dialog_bottom_news_flash;
    }

    /**
     * The simple class name serves as the play tag. It is given to NewsFlashAdapter and compared
     * with VideoPlayerManager's current tag, so this dialog only pauses, resumes or releases
     * playback carrying that tag.
     */
    public String getVideoPlayerTag() {
        return this.getClass().getSimpleName();
    }


    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            newsList = bundle.getParcelableArrayList("contentList");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        ImageView close = findViewById(R.id.iv_cancel_left1);
        ImageView more = findViewById(R.id.iv_more);
        ImageView logo = findViewById(R.id.iv_logo);
        logo.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        more.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        close.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
        close.setOnClickListener(v -> {
            dismissDialog();
        });
        more.setOnClickListener(this::onMoreClick);

        carousel = findViewById(R.id.rv_banner);
        indicator = findViewById(R.id.rv_indicator);
        setExpanded(true);

        // 有数据时执行具体逻辑
        if (newsList != null && !newsList.isEmpty()) {
            // Reached only with a non-empty list; setupIndicator reads newsList.size() and runs
            // after setupCarousel.
            setupCarousel();
            setupIndicator();
        }
    }

    /**
     * The banner height is screen width minus 100dp, times 3/4, plus 190dp. For example, a 1080px
     * screen at density 3 gives 780px, then 585px, then 585 + 570 = 1155px.
     */
    public final void setupCarousel() {
        // 计算Banner高度
        int width = DeviceUtils2.getScreenWidth(context) - (int) DeviceUtils2.dpToPx(getContext(), 100);
        int bannerHeight = width * 3 / 4;
        bannerHeight += (int) DeviceUtils2.dpToPxGlobal(190);

        // 设置Banner高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) carousel.getLayoutParams();
        layoutParams.height = bannerHeight;
        carousel.setLayoutParams(layoutParams);
        carousel.setPageTransformers(new ScalePageTransformer(context, 0.8f));
        carousel.setRecyclerOverScrollMode(View.OVER_SCROLL_NEVER);
        // 设置适配器
        NewsFlashAdapter newsFlashAdapter = new NewsFlashAdapter(newsList, getVideoPlayerTag());
        carousel.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Holds the last selected page, so the idle state refreshes that page once scrolling
            // settles.
            public int position = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // ViewPager2进入静止状态时，刷新当前Item
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    notifyItemChangedDelayed(newsFlashAdapter, position);
                }
            }


            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                this.position = position;

                // 通知邻近Item刷新
                notifyAdjacentItems(newsFlashAdapter, this.position);
                // The carousel position is mapped through getRealPosition before it goes to the
                // indicator. The indicator adapter is null-checked because setupIndicator runs
                // after setupCarousel.
                int realPosition = newsFlashAdapter.getRealPosition(position);
                // 改变指示器
                if (indicator != null && indicator.getAdapter() != null) {
                    ((NewsFlashIndicatorAdapter) indicator.getAdapter()).setSelectedPosition(realPosition);
                }


                // 停止当前页面的视频播放
                VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
                // Releases all videos only when something is playing under this dialog's tag, so
                // playback from elsewhere is left alone.
                if (videoPlayerManager.isPlaying() && videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
                    VideoPlayerManager.releaseAllVideos();
                }

            }
        });

        newsFlashAdapter.setOnItemClickListener((data, position) -> {
            onCarouselItemClick(data, position);
        });

        // After the pages are set, the start page gets the same neighbour refresh and settle
        // refresh that a page selection and idle state would give it.
        carousel.setPages(newsFlashAdapter);
        // 初始化邻近Item刷新
        notifyAdjacentItems(newsFlashAdapter, newsFlashAdapter.getStartPosition());
        // 延时实现初始化刷新
        notifyItemChangedDelayed(newsFlashAdapter, newsFlashAdapter.getStartPosition());
    }

    public final void setupIndicator() {
        indicator.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        indicator.addItemDecoration(new SpacingItemDivider.Builder(context)
                .sizeResId(R.dimen.dimen8)
                .colorResId(R.color.trans)
                .build());
        indicator.setAdapter(new NewsFlashIndicatorAdapter(newsList.size()));
    }


    public final void onCarouselItemClick(NewsItemBean newsItemBean, int position) {
        RouteNavigator.openNewsItem(context, newsItemBean);
    }

    /**
     * Posts to the carousel so the refreshes run later on the UI thread. The payload is the
     * distance from position: 0 for the page itself, 1 and 2 for pages one and two away, each
     * skipped outside 0..getItemCount()-1. For example, position 0 in 5 items refreshes only 0, 1
     * and 2.
     */
    public final void notifyAdjacentItems(final NewsFlashAdapter newsFlashAdapter, final int position) {
        carousel.post(new Runnable() {
            @Override
            public void run() {
                newsFlashAdapter.notifyItemChanged(position, 0);
                if (position + 1 < newsFlashAdapter.getItemCount()) {
                    newsFlashAdapter.notifyItemChanged(position + 1, 1);
                }
                if (position - 1 >= 0) {
                    newsFlashAdapter.notifyItemChanged(position - 1, 1);
                }
                if (position + 2 < newsFlashAdapter.getItemCount()) {
                    newsFlashAdapter.notifyItemChanged(position + 2, 2);
                }
                if (position - 2 >= 0) {
                    newsFlashAdapter.notifyItemChanged(position - 2, 2);
                }
            }
        });

    }


    /**
     * Posted like notifyAdjacentItems, but with payload 10, distinct from the 0 to 2 distance
     * payloads.
     */
    public final void notifyItemChangedDelayed(final NewsFlashAdapter newsFlashAdapter, final int position) {
        carousel.post(new Runnable() {
            @Override
            public void run() {
                newsFlashAdapter.notifyItemChanged(position, 10);
            }
        });
    }


    @Override
    public GradientDrawable createBackground() {
        GradientDrawable rectShape = new GradientDrawable();
        float dp16 = DeviceUtils2.dpToPx(context, 16);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners get the 16dp rounding.
        rectShape.setCornerRadii(new float[]{dp16, dp16, dp16, dp16, 0, 0, 0, 0});
        rectShape.setColor(ContextCompat.getColor(context, getBackgroundColor()));
        return rectShape;
    }

    private void onMoreClick(View view2) {
        // Opens a channel link with a fixed key.
        RouteNavigator.openChannelLink(context, "kuaixun");
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // 这里表示，如果我正在播放的是当前页面的视频，则当页面消失的时候停止播放视频
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            // Runs whenever the current tag matches, whether or not a video is playing at that
            // moment.
            VideoPlayerManager.releaseAllVideos();
        }
    }



    @Override
    public void onPause() {
        super.onPause();

        // 检查 VideoPlayerManager 中的视频是否正在播放
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        // Taken before pausing, so onResume resumes only when this was true and the tag still
        // matches.
        wasPlaying = videoPlayerManager.isPlaying();
        // 判断，如果正在播放，而且播放的是当前页面视频，则暂停
        if (wasPlaying && videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 检查 VideoPlayerManager 中的视频是否之前被暂停了
        if (wasPlaying && VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.resumeVideo();  // 恢复播放
        }
    }

    @Override
    public float getDimAmount() {
        // Dim level for the content behind the dialog.
        return 0.4f;
    }
}
