/*
 * Shows one news channel as a refreshable list whose header view holds a banner carousel and two
 * rows of header cards, one over the banner and one below it. It also adds a draggable floating
 * promotion, a pop-up dialog and autoplay for video-ad rows. initData creates the presenter, and
 * getData, reached through requestNewsList, picks the request route from the style card or the
 * channel; results return through the handle* callbacks of the view interface. A news-list result
 * first triggers the child-channel request and, when program items carry channel ids, an EPG
 * request. handleNewsContentResult then pulls sticky items into topNews, renders them as header
 * cards and hands the rest to the base list.
 */
package news;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.news.R;
import com.dravator.carousel.OnItemClickListener;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.VideoStyleAdapter;
import analytics.AnalyticsManager;
import app.config.AdvertManager;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;
import app.config.DateUtils2;
import app.dialog2.NewsPopDialogFragment;
import app.util.ImageLoader;
import app.behavior.BehaviorTracker;
import app.util2.DragTouchHelper;
import app.util2.ListDividers;
import app.util2.NewsPropertiesLoader;
import app.util2.RouteNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Route(path = "/news/fragment/NewsFragment")
public class NewsFragment extends NewsListFragment implements NewsFragmentWrapper.View, OnItemClickListener<NewsItemBean> {


    /**
     * Items pulled out of the content list by splitStickyNews. It is null until the first split,
     * and is cleared and refilled on each later split.
     */
    public List<NewsItemBean> topNews;
    /**
     * Banner items from the last banner result. isListEmpty treats null the same as empty.
     */
    public List<NewsItemBean> bannerItems;
    /**
     * Channels from the last child-channel result. When the market-channel option is on, this
     * holds only the synthetic scan entry.
     */
    public List<ChannelBean> channelList;
    /**
     * Float data waiting for initWidget. It starts empty and is set to null once initWidget has
     * shown it.
     */
    public List<PopDataBean> popDataList = new ArrayList<>();
    public NewsFragmentWrapper.Presenter presenter;
    public View bannerView;
    /**
     * Carousel, recyclers and adapters inside bannerView. They stay null until initBannerHeader
     * runs with a non-null context.
     */
    public CommonCarouselView<NewsItemBean> bannerCarousel;
    public RecyclerView onBannerRecycler;
    public RecyclerView belowBannerRecycler;
    public ChannelHeaderAdapter onBannerAdapter;
    public ChannelHeaderAdapter belowBannerAdapter;
    /**
     * Kept after showPopDialog creates it, so the null check there shows the dialog only while
     * this field is unset.
     */
    public NewsPopDialogFragment popDialog;
    /**
     * Read from the bundle key "channel" in initBundle. Most request, header and tracking code
     * reads it through getChannel.
     */
    public ChannelBean channel;
    /**
     * When set from the bundle key "styleCardBean", getData requests this card's contents instead
     * of the channel feed.
     */
    public StyleCardBean styleCard;
    /** 悬浮弹窗相关 */
    public PopDataBean floatPopData;
    public View floatView;
    /**
     * True while the float view sits slid out after a scroll animation. While true,
     * actionScrollchanged starts no new animation, and a tap resumes the slide back instead of
     * navigating.
     */
    public boolean floatAnimPaused;
    /**
     * Holds the last slide animation so that onFloatViewClick can resume it from its paused point.
     */
    public ObjectAnimator floatAnimator;
    /** 页面浏览时长统计 */
    public long startTime;
    /** 频道id对应的直播节目 */
    public HashMap<String, NewsLiveProgramResponse> liveProgramMap = new HashMap<>();

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Moves up to AppFeatureConfig.getTopNewsNum() sticky items out of data's list into topNews,
     * then rebuilds the header. Removing them through the iterator keeps them from also appearing
     * in the main list later.
     */
    public void splitStickyNews(NewsContentResult data) {
        // If the presenter reports no sticky news, topNews and the header cards are left exactly
        // as they were.
        if (presenter instanceof NewsFragmentPresenter && ((NewsFragmentPresenter) presenter).isNoStickyNews(data)) {
            return;
        }
        if (topNews == null) {
            topNews = new ArrayList<>();
        } else {
            topNews.clear();
        }
        final int maxTopNews = AppFeatureConfig.getTopNewsNum();
        List<NewsItemBean> items = data.getList();
        // The loop stops as soon as topNews is full. With a limit of 2 and a list [top, plain,
        // top, top], topNews gets items 1 and 3, and item 4 stays in the list.
        for (Iterator<NewsItemBean> iterator = items.iterator(); iterator.hasNext() && topNews.size() < maxTopNews; ) {
            NewsItemBean next = iterator.next();
            // 首先判断是否为置顶新闻
            if (next.getIsTop() >= 1) {
                topNews.add(next);
                iterator.remove();
                continue;
            }
            // 然后判断是否为书记稿或市长稿
            if (!next.isRecommend() && !TextUtils.isEmpty(next.getTally())) {
                if (next.getTally().contains("\u4e66\u8bb0\u7a3f")) {
                    topNews.add(next);
                    iterator.remove();
                } else if (next.getTally().contains("\u5e02\u957f\u7a3f")) {
                    topNews.add(next);
                    iterator.remove();
                }
            }
        }

        // The header view must exist before refreshHeaderData runs, because that method only works
        // when bannerView is set.
        initBannerHeader();
        refreshHeaderData();
    }

    /**
     * Copies cached live-program names onto radio/TV items of content type 22 or 23. Items without
     * a matching map entry keep their current name.
     */
    public void fillLiveProgramNames(List<NewsItemBean> fillData) {
        if (fillData != null) {
            for (NewsItemBean temp : fillData) {
                if (temp.getContentType() == 22 || temp.getContentType() == 23) {
                    if (temp.getRadioTelevisionBean() != null) {
                        // The lookup key is the item id: the program names were requested with
                        // these ids, and each reply carries its id as the channel id.
                        NewsLiveProgramResponse newsLiveProgramResponse = liveProgramMap.get(temp.getId());
                        if (newsLiveProgramResponse != null) {
                            temp.getRadioTelevisionBean().setLiveProgramName(newsLiveProgramResponse.getLiveProgramName());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handleBannerResult(NewsContentResult data) {
        this.bannerItems = data.getList();
        initBannerHeader();
        if (bannerCarousel != null) {
            if (bannerItems != null && !bannerItems.isEmpty()) {
                bindChannelId(bannerItems);
                bannerCarousel.setVisibility(View.VISIBLE);
                setupBannerCarousel();
            } else {
                bannerCarousel.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void handleNewsListResult(NewsContentResult data) {
        // On page 1 this may also request child channels. That runs in parallel with the content
        // handling below.
        requestChildChannelList();

        // When no item carries a program channel id, the result is shown at once. Otherwise the
        // content result goes along with the EPG request and is shown later.
        String channels = buildRadioProgramIds(data);
        if (TextUtils.isEmpty(channels)) {
            handleNewsContentResult(data);
        } else {
            requestEpgList(channels, data);
        }
    }

    /**
     * Builds an EPG request for the comma-separated channel ids, dated to the device's current day
     * in yyyy-MM-dd form. The content result is passed along with it.
     */
    public final void requestEpgList(String channels, NewsContentResult contentResult) {
        EPGParams2 epgParams = new EPGParams2();
        epgParams.setChannelIds(channels);
        epgParams.setDateTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date()));
        presenter.requestEPG(epgParams, contentResult);
    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse newsLiveProgramResponse) {
        final List<NewsLiveProgramResponse> newsLiveProgramList = newsLiveProgramResponse.getList();
        if (newsLiveProgramList != null && !newsLiveProgramList.isEmpty()) {
            // On refresh the old entries are dropped first. During load-more the entries
            // accumulate, and a repeated channel id overwrites its earlier entry.
            if (isRefresh) {
                liveProgramMap.clear();
            }
            for (NewsLiveProgramResponse temp : newsLiveProgramList) {
                liveProgramMap.put(temp.getChannelId(), temp);
            }
            refreshAdapters();
        }
    }

    @Override
    public void handleMergeEPGNewsListResult(NewsContentResult data) {
        handleNewsContentResult(data);
    }

    /**
     * Inflates the floating promotion, pins it to the bottom-end corner 100dp above the bottom,
     * and wires its close, drag/click and scroll behaviour.
     */
    public void showFloatPopup(PopDataBean data) {
        floatPopData = data;
        final View dataLl = LayoutInflater.from(context).inflate(R.layout.layout_news_first, null);
        floatView = dataLl.findViewById(R.id.cl_mid_news);
        ImageView ivTop = dataLl.findViewById(R.id.iv_news);
        ImageLoader.loadImage(0, context, ivTop, floatPopData.getFloatUrl(), 3.0F);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.bottomMargin = SizeUtils.dp2px(100.0F);
        // Looks up a view with the float id already in rootView and removes it before adding the
        // new layout.
        View view = rootView.findViewById(R.id.cl_mid_news);
        if (view != null) {
            rootView.removeView(view);
        }
        rootView.addView(dataLl, params);
        // Closing hides the float and drops its touch listener, which turns off dragging for the
        // hidden view.
        rootView.findViewById(R.id.iv_news_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatView.setVisibility(View.GONE);
                floatView.setOnTouchListener(null);
            }
        });

        // Taps on the draggable float go to onFloatViewClick with the same data that was passed
        // in.
        DragTouchHelper.setBottomDraggable(floatView, v -> onFloatViewClick(data, v));

        // The slide-on-scroll listener is added only outside the short-video list theme. Each call
        // to this method adds one more listener.
        if (isVideoAdEnabled()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    actionScrollchanged(dy, recyclerView);
                }
            });
        }
    }

    /**
     * A tap first brings back a float that was slid out. Only a tap on a float in its normal
     * position opens the promotion's target.
     */
    public final void onFloatViewClick(PopDataBean floatPopData, View view) {
        if (floatAnimPaused && floatAnimator != null) {
            floatAnimator.resume();
            floatAnimPaused = false;
        } else {
            RouteNavigator.openPopData(context, floatPopData);
        }
    }

    /**
     * On a downward scroll with the float visible, slides it right by half its width over 500ms.
     * For a 200px-wide float, translationX goes from 0 to 100.
     */
    private void actionScrollchanged(int dy, RecyclerView recyclerView) {
        if (floatAnimPaused) {
            return;
        }
        if (dy > 0) {
            if (floatView.getVisibility() == View.VISIBLE) {
                PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("translationX", 0f,
                        (floatView.getRight() - floatView.getLeft()) / 2);
                floatAnimator = ObjectAnimator.ofPropertyValuesHolder(floatView, holder)
                        .setDuration(500);
                // A reverse repeat of one would slide it back, but the listener pauses the
                // animation at the repeat point. So the float stays half out until resume is
                // called.
                floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
                floatAnimator.setRepeatCount(1);
                floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                floatAnimator.start();
                floatAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        super.onAnimationRepeat(animation);
                        animation.pause();
                    }
                });
                // Set once the animation starts, so that further scrolls leave the paused
                // animation alone.
                floatAnimPaused = true;
            }

        }
    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse data) {
        if (data == null) {
            return;
        }
        channel.setJsonPath(data.getJsonPath());
    }

    /**
     * Binds bannerItems with the style from getHeaderStyle and the theme colour. Under the
     * banner-show style, each page change also starts the carousel's enlarge animation.
     */
    public void setupBannerCarousel() {
        bannerCarousel.bindData(context, bannerItems, getHeaderStyle(),
                AppThemeInstance.getInstance().getThemeColor());
        if (AppThemeInstance.getInstance().isBannerShowStyle()) {
            bannerCarousel.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    bannerCarousel.startEnlargeAnimation();
                }
            });
        }
    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse data, FollowMediaParams followMediaParams) {
        handleFollowSubscribe();
    }

    /**
     * Styles 106 and 107 apply only when isFirstChannel is true. Otherwise, or when neither theme
     * matches, the theme's carousel type is used.
     */
    public int getHeaderStyle() {
        if (isFirstChannel()) {
            //第一个频道
            if (AppConfig.isCardChannelTheme()) {
                return 106;
            } else if (AppConfig.isSecondaryBannerTheme()) {
                return 107;
            }
        }
        return AppThemeInstance.getInstance().getCarouselType();
    }

    /**
     * Picks one of three request routes: style-card contents, the regular channel feed, or the
     * all-contents call for virtual channels. The all-contents call uses either an Rx or a plain
     * variant. Nothing is sent until both the presenter and the channel are set.
     */
    public void getData() {
        if (presenter == null) {
            return;
        }
        final ChannelBean channelBean = getChannel();
        if (channelBean == null) {
            return;
        }
        if (styleCard != null) {
            //新闻公共样式布局
            StyleCardContentsParams params = new StyleCardContentsParams();
            params.setChannelId(styleCard.getChannelId());
            params.setStyleCardId(styleCard.getId());
            params.setStyleCardType(styleCard.getCardType());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            presenter.requestStyleCardContents(params);
        } else {
            if (!channelBean.isVirtual()) {
                presenter.requestNewsData(channelBean, pageNum);
            } else {
                final GetChannelAllContentsParams params = new GetChannelAllContentsParams();
                params.setChannelCode(channelBean.getAlias());
                params.setPageNum(pageNum);
                params.setPageSize(pageSize);
                if (AppConfig.isRxContentRequest()) {
                    presenter.requestChannelAllContentsRx(channelBean, pageNum, pageSize);
                } else {
                    presenter.requestChannelAllContents(channelBean, params);
                }
            }
        }
    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse data, FollowMediaParams followMediaParams) {
        handleFollowSubscribe();
    }

    @Override
    public void handleError(boolean isThrowable, String resultCode, int operaType, String message) {

    }

    @Override
    public void handleChannelListByCode(ChannelListResult channelListResult) {
        channelList = channelListResult.getList();
        boolean openMarketChannel = AppThemeInstance.getInstance().isOpenMarketChannel(activity);
        if (channelList != null && !channelList.isEmpty()) {
            // With the market-channel option on, a non-empty reply is swapped for one local scan
            // entry.
            if (openMarketChannel) {
                ChannelBean scanBean = new ChannelBean();
                scanBean.setName(getString(R.string.client_scan));
                scanBean.setThumb("ic_me_cancel_record");
                scanBean.setAlias("self_define_scan");
                channelList.clear();
                channelList.add(scanBean);
            }
        }
        initBannerHeader();
        int type = getChannelHeaderType();
        if (channelList != null && !channelList.isEmpty()) {
            belowBannerRecycler.setVisibility(View.VISIBLE);
            final ChannelHeaderData channelHeaderData = new ChannelHeaderData(type, channelList);
            belowBannerAdapter.addHeader(channelHeaderData);
            if (AppConfig.isHeaderShadowTheme()) {
                LinearLayout container = bannerView.findViewById(R.id.container);
                // In the header-shadow theme, the container also draws a divider at its start when
                // neither the banner nor the on-banner row has content. Otherwise it draws only
                // dividers between its children.
                if ((bannerItems == null || bannerItems.size() == 0) && onBannerAdapter.getItemCount() == 0) {
                    container.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
                } else {
                    container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                }
            }
        } else {
            belowBannerAdapter.removeByType(type);
            // The below-banner row is hidden only when removing this type leaves it with no cards
            // at all.
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
        }
        updateEmptyState();
    }

    /**
     * Returns false in this class. It is public and not final, so a subclass can turn on the
     * first-channel paths in getHeaderStyle, initWidget, loadFloatData and showPopDialog.
     */
    public boolean isFirstChannel() {
        return false;
    }

    @Override
    public boolean isRequestNewsPropertiesList() {
        // Recommend channels always request news properties, whatever the base class decides.
        return super.isRequestNewsPropertiesList() || ChannelUtil.isRecommendChannel(channel);
    }

    /**
     * Maps four specific channel aliases to fixed header types. Any other alias, or no channel,
     * falls back to 20008 when the default style is 1, and to 20003 otherwise.
     */
    public int getChannelHeaderType() {
        if (channel != null) {
            String alias = channel.getAlias();
            if (TextUtils.equals(alias, "touzi")) {
                return 20014;
            } else if (TextUtils.equals(alias, "rencai")) {
                return 20015;
            } else if (TextUtils.equals(alias, "shequ")) {
                return 20016;
            } else if (TextUtils.equals(alias, "zmhddh")) {
                return 20021;
            }
        }
        if (AppFeatureConfig.getDefaultStyle() == 1) {
            return 20008;
        }
        return 20003;
    }

    /**
     * splitStickyNews must run before handleNewsList, because it removes sticky items from data's
     * list. Reversing the order would show them both in the header and in the list.
     */
    public void handleNewsContentResult(NewsContentResult data) {
        noMoreData(data.noMoreData());
        splitStickyNews(data);
        handleNewsList(data.getList());
        updateEmptyState();
    }

    public void updateEmptyState() {
        // The empty view is shown only when the list and every header source are empty together.
        if (isListEmpty()) {
            showNoContent();
        } else {
            hideEmptyLayout();
        }
    }


    @Override
    public void handleStyleCardContents(NewsContentResult data) {
        handleNewsContentResult(data);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            channel = bundle.getParcelable("channel");
            styleCard = bundle.getParcelable("styleCardBean");
        }
    }


    public ChannelBean getChannel() {
        return channel;
    }

    @Override
    public boolean isAudioChannel() {
        return channel != null && channel.getChannelType() == 4;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is created here, so getData does nothing until initData has run.
        presenter = new NewsFragmentPresenter(context, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Channels whose content type is 1 turn off load-more.
        if (channel != null && channel.getContentType() == 1) {
            refreshLayout.setEnableLoadMore(false);
        }
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channel);
        }
        // Pending float data is consumed once: it is either posted as an event or shown directly,
        // then the field is nulled so a second initWidget does not show it again.
        if (popDataList != null && !popDataList.isEmpty() && isFirstChannel()) {
            if (AppConfig.isFloatEventEnabled()) {
                EventBus.getDefault().post(new FloatHZEvent(popDataList));
            } else {
                showFloatView(popDataList);
            }
            popDataList = null;
        }
        // Registers the listener that starts fully visible video ads once the list stops
        // scrolling.
        registerAutoPlayScroll();
    }

    /**
     * For channels other than the first, fetches float entries for this channel id and shows or
     * posts them once rootView exists. It then reports an ad impression for any float already
     * shown.
     */
    public void loadFloatData() {
        final ChannelBean channelBean = getChannel();
        if (channelBean != null && !isFirstChannel()) {
            List<PopDataBean> floatData = AdvertManager.getInstance().getFloatPopList(channelBean.getId());
            if (floatData != null && !floatData.isEmpty()) {
                if (rootView != null) {
                    if (AppConfig.isFloatEventEnabled()) {
                        EventBus.getDefault().post(new FloatHZEvent(floatData));
                    } else {
                        showFloatView(floatData);
                    }
                }
            }
        }
        reportAdvertShow();
    }

    @Override
    public void showLoading() {
        // With the topic feature on, the nested scroll view is shown and the empty view is set to
        // error type 25 instead of the base loading view.
        if (AppFeatureConfig.isTopicFeatureEnabled()) {
            ((FragmentBaseNewsListBinding) viewBinding).nestedScrollView.setVisibility(View.VISIBLE);
            ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(25);
        } else {
            super.showLoading();
        }
    }

    /**
     * Only the first entry of the list is shown as a float.
     */
    public void showFloatView(List<PopDataBean> popDataList) {
        if (popDataList != null && !popDataList.isEmpty()) {
            showFloatPopup(popDataList.get(0));
        }
    }

    /**
     * Shows the channel's pop-up at most once while popDialog stays set. It needs a channel, an
     * existing rootView and data from AdvertManager.
     */
    public void showPopDialog() {
        final ChannelBean channelBean = getChannel();
        if (channelBean == null) {
            return;
        }
        if (!isFirstChannel()) {
            PopDataBean popData = AdvertManager.getInstance().getPopData(channelBean.getId());
            if (popData != null && rootView != null && popDialog == null) {
                popDialog = NewsPopDialogFragment.newInstance(popData);
                popDialog.show(getChildFragmentManager(), NewsPopDialogFragment.class.getSimpleName());
            }
        }
    }

    public boolean isVideoAdEnabled() {
        return !AppConfig.isShortVideoListTheme();
    }

    @Override
    public void gotoCommentARouter(NewsItemBean item) {
        if (adapter instanceof VideoStyleAdapter && AppConfig.isShortVideoListTheme()) {
            final ChannelBean channelBean = getChannel();
            if (channelBean == null) {
                return;
            }
            item.setSignType(2);
            RouteNavigator.openShortVideoFull(((ArrayList<NewsItemBean>) adapter.getData()),
                    adapter.getItemPosition(item), channelBean.getId(), channelBean.getName(), false, pageSize, pageNum, 0);
            item.setSignType(0);
        } else {
            super.gotoCommentARouter(item);
        }
    }

    @Override
    public void setBgColor() {
        super.setBgColor();
        // 该频道背景色跟随卡片颜色
        if (AppConfig.isCardChannelTheme()) {
            if (channel != null && TextUtils.equals(channel.getAlias(), "zt")) {
                rootView.setBackgroundResource(com.dravator.basic.core.R.color.color_card_bg);
            }
        }
    }

    public boolean isListEmpty() {
        return adapter.getData().isEmpty() &&
                (bannerItems == null || bannerItems.isEmpty()) &&
                (channelList == null || channelList.isEmpty()) &&
                (onBannerAdapter == null || onBannerAdapter.getItemCount() == 0) &&
                (belowBannerAdapter == null || belowBannerAdapter.getItemCount() == 0);
    }

    /**
     * Reports an impression only when a float view exists and its data carries an advert bean.
     */
    public final void reportAdvertShow() {
        if (floatView != null && floatPopData != null) {
            if (floatPopData.getAdvertBean() != null) {
                AdvertBean advertBean = floatPopData.getAdvertBean();
                AdvertManager.getInstance().reportShow(advertBean);
            }
        }
    }

    /**
     * 请求子频道列表
     */
    public void requestChildChannelList() {
        // Runs only for page 1 of a non-virtual channel whose isShowSub is 1. It expects channel
        // to be set, since it reads it without a null check.
        if (pageNum == 1 && channel.getIsShowSub() == 1 && !channel.isVirtual()) {
            //在第一页的时候判断是否需要显示子频道
            final ChannelListParams params = new ChannelListParams();
            params.setCode(channel.getAlias());
            params.setJsonPath(channel.getChannelInfoJsonPath());
            params.setUseCache(true);
            params.setLongCode(channel.getLongCode());
            params.setSourceType(channel.getSourceType());
            params.setOtherChannel(channel.getOtherChannel());
            params.setOtherSite(channel.getOtherSite());
            presenter.requestChannelListByCode(params);
        }
    }

    @Override
    public void requestNewsList() {
        // Lets the base class prepare its request state, then sends the request for the current
        // route.
        super.requestNewsList();
        getData();
    }

    /**
     * 修改样式卡片数据
     */
    @Override
    public void updateStyleCardData(String id) {
        List<NewsItemBean> datas = adapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            NewsItemBean item = datas.get(i);
            if (TextUtils.equals(item.getId(), id)) {
                // The adapter position is the data index plus the header count getHeaderLayoutCount(). Without this
                // offset the wrong row would be refreshed.
                int position = i + adapter.getHeaderLayoutCount();
                StyleCardBean styleCardBean = item.getStyleCardBean();
                if (styleCardBean != null && styleCardBean.getCardType() == 12) {
                    // Cards of type 12 get a comment-count payload, so only that part of the row
                    // is rebound. Other rows are fully rebound. Only the first item with a
                    // matching id is updated.
                    adapter.notifyItemChanged(position, NewsListAdapter.PAYLOAD_COMMENT_COUNT);
                } else {
                    adapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(NewsItemBean item, int position) {
        RouteNavigator.openNewsItem(context, item);
        AnalyticsManager.getInstance().onNewsClick(item.getId(), item.getTitle(),
                item.getChannelId(), item.getChannelName(), item.getUrl());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ChannelBean channelBean = getChannel();
        if (channelBean == null) return;
        ArrayList<NewsItemBean> datas = (ArrayList<NewsItemBean>) adapter.getData();
        Object item = adapter.getItem(position);
        if (item instanceof NewsItemBean) {

            if (channelBean.getChannelType() == 4) {
                //进入音频详情
                RouteNavigator.openAudioPlayer(datas, position, false, getChannel());
            } else if (channelBean.getChannelType() == 2 && !channelBean.isVirtual()) {
                //进入视频详情
                if (AppFeatureConfig.isNeedShowVideoBlackList()) {
                    // For a type-2 channel where neither video flag nor video recommend is on,
                    // nothing is opened.
                    RouteNavigator.openVideoList(datas, position, pageNum, getChannel());
                } else if (AppFeatureConfig.isNeedShowShortVideoBlackList() || AppThemeInstance.getInstance().isVideoRecommendOpen()) {
                    RouteNavigator.openShortVideoFull(datas, position, channelBean.getId(), channelBean.getName(),
                            false, pageSize, pageNum, 0);
                }
            } else {
                final NewsItemBean newsItemBean = (NewsItemBean) item;
                openAudioItem(view, newsItemBean);
            }
        }
        // Except for BaseItemAdapter, the clicked row is rebound with its position as the payload.
        // The header count is added to turn the data index into an adapter position.
        if (!(adapter instanceof BaseItemAdapter)) {
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position, position);
        }
    }


    /**
     * 打开列表中的条目，电视和广播类型标记来源为列表
     */
    public void openAudioItem(View view, NewsItemBean bean) {
        // Items of content type 5 or 15 are opened with from-type 2. Other items pass an AudioBean
        // with its default from-type.
        final AudioBean audioBean = new AudioBean();
        if (bean.getContentType() == 5 || bean.getContentType() == 15) {
            audioBean.setFromType(2);
        }
        RouteNavigator.openNewsItemFromList(view, context, adapter.getData(), bean, audioBean, getChannel());
    }

    /**
     * Overwrites each item's channel id with the current channel's id. It does nothing when there
     * is no channel or the list is empty.
     */
    public final void bindChannelId(List<NewsItemBean> list) {
        if (channel != null) {
            if (list != null && !list.isEmpty()) {
                for (NewsItemBean item : list) {
                    item.setChannelId(channel.getId());
                }
            }
        }
    }

    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        bindChannelId(list);
        super.handleNewsList(list);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The checks run in order, so a recommend channel always gets the header divider, even in
        // themes that would otherwise have none.
        if (ChannelUtil.isRecommendChannel(channel)) {
            return ListDividers.createHeaderDivider(context);
        } else if (AppConfig.isPlainListTheme() || AppConfig.isNoDividerTheme()) {
            return null;
        } else if (AppConfig.isCardChannelTheme()) {
            if (channel != null && TextUtils.equals(channel.getAlias(), "zt")) {
                return null;
            }
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter choice reads channel, so channel must be set before this method is called.
        return ChannelUtil.isRecommendChannel(channel) ? new VideoStyleAdapter(context) : super.getRecyclerAdapter();
    }

    @Override
    public String getVideoPlayerTag() {
        // With no channel the tag is an empty string.
        return channel != null ? channel.getId() : "";
    }

    /**
     * Collects the distinct program channel ids of items flagged as radio/TV programs into a
     * comma-separated string. Items with ids "12", "5", "12" give "12,5", and an empty or null
     * list gives "".
     */
    public final String buildRadioProgramIds(NewsContentResult data) {
        StringBuilder stringBuilder = new StringBuilder();
        if (data.getList() != null && data.getList().size() > 0) {
            for (NewsItemBean item : data.getList()) {
                TelevisionRadioProgramBean bean = item.getTvRadioProgramBean();
                if (bean != null && !TextUtils.isEmpty(bean.getChannelId()) && item.isRadioAndTelevisionProgram()
                        && stringBuilder.indexOf(bean.getChannelId()) < 0) {
                    stringBuilder.append(bean.getChannelId());
                    stringBuilder.append(",");
                }
            }
        }
        if (stringBuilder.length() > 0) {
            // Removes the trailing comma added after the last id.
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return "";
    }

    /**
     * 初始化列表头部
     */
    public void initBannerHeader() {
        // Builds the header only once and only when context is set. Later calls return at once, so
        // every result handler can call it before it touches the header fields.
        if (bannerView == null && context != null) {
            bannerView = View.inflate(context, R.layout.news_item_banner, null);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            bannerCarousel = bannerView.findViewById(R.id.banner);
            onBannerRecycler = bannerView.findViewById(R.id.rv_on_banner);
            belowBannerRecycler = bannerView.findViewById(R.id.rv_below_banner);
            onBannerAdapter = new ChannelHeaderAdapter(context);
            onBannerAdapter.setChannelBean(getChannel());
            onBannerRecycler.setAdapter(onBannerAdapter);
            belowBannerAdapter = new ChannelHeaderAdapter(context);
            belowBannerAdapter.setChannelBean(getChannel());
            belowBannerRecycler.setAdapter(belowBannerAdapter);
            // The whole header view becomes a single header row of the main adapter. This is why
            // data indexes and adapter positions differ by getHeaderLayoutCount elsewhere.
            adapter.addHeaderView(bannerView);

            onBannerRecycler.addItemDecoration(new ItemDividerBuilder.Builder(context)
                    .drawable(R.drawable.divider_header_list_card).build());
            belowBannerRecycler.addItemDecoration(new ItemDividerBuilder.Builder(context)
                    .drawable(R.drawable.divider_header_list_card).build());

            // List style 2 draws the card divider between the banner and the two rows.
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                LinearLayout container = bannerView.findViewById(R.id.container);
                container.setDividerDrawable(
                        ContextCompat.getDrawable(context, R.drawable.divider_header_list_card));
                container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            }

            View vWhiteShadow = bannerView.findViewById(R.id.v_white_shadow);
            if (AppConfig.isHeaderShadowTheme() || AppConfig.isBannerShadowTheme()) {
                // 部分主题在 Banner 下方显示阴影
                vWhiteShadow.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        reportPageEnter();
        if (bannerCarousel != null) {
            bannerCarousel.startAutoPlay();
        }
        if (onBannerAdapter != null) {
            onBannerAdapter.notifyItemRangeChanged(0, onBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_LIKE_STATE);
        }
        if (belowBannerAdapter != null) {
            belowBannerAdapter.notifyItemRangeChanged(0, belowBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_LIKE_STATE);
        }
    }

    /** A result kept for the page's first showing (shown by showCachedData once it is visible). */
    public NewsContentResult cachedData;
    /**
     * Guards onFirstVisible so that it runs only on the first onLazyLoadResume.
     */
    public boolean firstVisibleDone;

    /** Called once, the first time the page is shown. */
    public void onFirstVisible() {
    }

    /**
     * Clears cachedData before handling the result, so the same result is not shown twice. A null
     * result is ignored.
     */
    public void showCachedData(NewsContentResult data) {
        if (data != null) {
            cachedData = null;
            handleNewsContentResult(data);
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstVisible();
        }
        showLoading();
        reportPageEnter();
        loadFloatData();
        showPopDialog();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        reportPageLeave();

        if (bannerCarousel != null) {
            bannerCarousel.stopAutoPlay();
        }
        if (onBannerAdapter != null) {
            onBannerAdapter.notifyItemRangeChanged(0, onBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_PLAY_STATE);
        }

        if (belowBannerAdapter != null) {
            belowBannerAdapter.notifyItemRangeChanged(0, belowBannerAdapter.getItemCount(), NewsListAdapter.PAYLOAD_PLAY_STATE);
        }
    }

    /**
     * Restarts the timing base and tracks page code 40003 for the channel. startTime is updated
     * even when there is no channel.
     */
    public void reportPageEnter() {
        final ChannelBean channelBean = getChannel();
        startTime = System.currentTimeMillis();
        if (channelBean != null) {
            BehaviorTracker.getInstance().onPageStart(40003, 0, channelBean.getId());
            AnalyticsManager.getInstance().onChannelVisible(true, channelBean.getName());
        }
    }

    /**
     * Sends the stored start time as a string with the leave event. It pairs with the latest
     * reportPageEnter call.
     */
    private void reportPageLeave() {
        final ChannelBean channelBean = getChannel();
        if (channelBean != null) {
            BehaviorTracker.getInstance().onPageEnd(40003, 103,
                    channelBean.getId(), String.valueOf(startTime));
            AnalyticsManager.getInstance().onChannelVisible(false, channelBean.getName());
        }
    }

    @Override
    public void onDestroyView() {
        if (floatView != null) {
            floatView.setOnTouchListener(null);
        }
        super.onDestroyView();
    }

    public final void registerAutoPlayScroll() {
        // The listener keeps its own flag, so the first scroll triggers a single visibility check.
        // Each later stop of the list checks visible rows again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean idleHandled = false; // 首次滚动时的检查是否已执行
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // Ignores every state except idle, so the check runs only after dragging or
                // flinging has stopped.
                if (state != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // 列表停止滚动后，播放第一个完整可见的视频广告
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm == null) return;
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int first = llm.findFirstVisibleItemPosition();
                int last = llm.findLastVisibleItemPosition();
                int itemCount = getAdapterForList(NewsFragment.this).getData().size();
                for (int adapterPosition = first; adapterPosition <= last; adapterPosition++) {
                    // Subtracts the header rows. The header view gives a negative index and footer
                    // rows give an index past the data, and both are skipped.
                    int dataIndex = adapterPosition - getAdapterForOffset(NewsFragment.this).getHeaderLayoutCount();
                    if (dataIndex < 0 || dataIndex >= itemCount) continue;
                    View childView = lm.findViewByPosition(adapterPosition);
                    if (childView == null) continue;
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                    if (holder == null) continue;
                    View itemView = holder.itemView;
                    Object targetItem = getAdapterForItem(NewsFragment.this).getItem(dataIndex);
                    if (targetItem instanceof NewsItemBean) {
                        // Only items with content type 40000 are checked for an ad video player.
                        if (((NewsItemBean) targetItem).getContentType() != 40000) {
                            continue;
                        }
                        if (itemView.findViewById(R.id.video_view) != null) {
                            AdvertVideoPlayer player = itemView.findViewById(R.id.video_view);
                            // Starts the first ad player whose view is fully on screen and stops
                            // scanning. A player that is already playing is left alone but still
                            // ends the scan.
                            if (isPlayerVisible(NewsFragment.this, player)) {
                                if (!player.isInPlayingState()) {
                                    player.startPlayLogic();
                                }
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 首次滚动时检查一次可见的视频广告
                if (!idleHandled) {
                    handleScrollIdle(NewsFragment.this);
                    idleHandled = true;
                }
            }
        });
    }

    /**
     * The static helpers below just forward to the fragment. Each adapter getter returns the same
     * adapter field.
     */
    private static boolean isPlayerVisible(NewsFragment newsFragment, XYVideoPlayer player) {
        return newsFragment.isPlayerFullyVisible(player);
    }

    private static void handleScrollIdle(NewsFragment newsFragment) {
        newsFragment.playVisibleVideoAd();
    }

    private static BaseQuickAdapter getAdapterForItem(NewsFragment newsFragment) {
        return newsFragment.adapter;
    }

    private static BaseQuickAdapter getAdapterForOffset(NewsFragment newsFragment) {
        return newsFragment.adapter;
    }

    private static BaseQuickAdapter getAdapterForList(NewsFragment newsFragment) {
        return newsFragment.adapter;
    }

    /**
     * getLocalVisibleRect gives the visible part in the player's own coordinates. A player 300px
     * tall with 50px clipped at the top gives top 50, so the result is false.
     */
    public final boolean isPlayerFullyVisible(XYVideoPlayer player) {
        // 判定播放器是否完全出现在可视区域
        Rect localRect = new Rect();
        player.getLocalVisibleRect(localRect);
        Rect globalRect = new Rect();
        player.getGlobalVisibleRect(globalRect);
        int vh = player.getHeight();
        return localRect.top == 0 && localRect.bottom == vh;
    }

    /**
     * Does the same scan as the idle listener, but treats a player as fully visible when its
     * visible height equals its full height and its on-screen bottom is above 0. The first such
     * player is started.
     */
    public final void playVisibleVideoAd() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return;
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();
        int itemCount = adapter.getData().size();
        for (int adapterPosition = first; adapterPosition <= last; adapterPosition++) {
            int dataIndex = adapterPosition - adapter.getHeaderLayoutCount();
            if (dataIndex < 0 || dataIndex >= itemCount) continue;
            View childView = lm.findViewByPosition(adapterPosition);
            if (childView == null) continue;
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
            if (holder == null) continue;
            View itemView = holder.itemView;
            Object targetItem = adapter.getItem(dataIndex);
            if (targetItem instanceof NewsItemBean && ((NewsItemBean) targetItem).getContentType() == 40000) {
                if (itemView.findViewById(R.id.video_view) != null) {
                    AdvertVideoPlayer player = itemView.findViewById(R.id.video_view);
                    // 只允许全量可见时播放
                    Rect localRect = new Rect();
                    player.getLocalVisibleRect(localRect);
                    Rect globalRect = new Rect();
                    player.getGlobalVisibleRect(globalRect);
                    int vh = player.getHeight();
                    // With height 300, a local rect of 0..300 and a global bottom of 500, the
                    // result is true. A rect of 0..250 gives false.
                    boolean fullyVisible = (localRect.bottom - localRect.top) == vh && globalRect.bottom > 0;
                    if (fullyVisible) {
                        if (!player.isInPlayingState()) {
                            player.startPlayLogic();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Copies live-program names into the list items, then rebinds both header rows completely.
     * Main-list rows after the header get the refresh payload, which applies only when the adapter
     * is a NewsListAdapter.
     */
    public void refreshAdapters() {
        fillLiveProgramNames(adapter.getData());
        onBannerRecycler.getAdapter().notifyDataSetChanged();
        belowBannerRecycler.getAdapter().notifyDataSetChanged();
        if (adapter instanceof NewsListAdapter) {
            adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(),
                    adapter.getItemCount(), NewsListAdapter.PAYLOAD_REFRESH);
        }
    }


    /**
     * Rebuilds the top-news cards. It requires topNews to be non-null, which splitStickyNews
     * guarantees, and does nothing before bannerView exists.
     */
    public final void refreshHeaderData() {
        if (bannerView != null) {
            // With no top news, every top-news card type is removed from both rows, and each row
            // is hidden once it is left with no cards.
            if (topNews.isEmpty()) {
                onBannerAdapter.removeByType(20006);
                onBannerAdapter.removeByType(20007);
                belowBannerAdapter.removeByType(20001);
                belowBannerAdapter.removeByType(20002);
                onBannerAdapter.removeByType(20009);
                onBannerAdapter.removeByType(20010);
                belowBannerAdapter.removeByType(20013);
                onBannerAdapter.removeByType(20022);
                onBannerAdapter.removeByType(20025);
                if (onBannerAdapter.getItemCount() == 0) {
                    onBannerRecycler.setVisibility(View.GONE);
                }
                if (belowBannerAdapter.getItemCount() == 0) {
                    belowBannerRecycler.setVisibility(View.GONE);
                }
            } else {
                bindChannelId(topNews);
                // Styles 2, 4 and 7 place the cards below the banner: 4 maps to 20002, 7 to 20013
                // and 2 to 20001. Every other style places them on the banner.
                if (AppFeatureConfig.getTopNewsStyle() == 2 || AppFeatureConfig.getTopNewsStyle() == 4 ||
                        AppFeatureConfig.getTopNewsStyle() == 7) {
                    belowBannerRecycler.setVisibility(View.VISIBLE);
                    int type;
                    if (AppFeatureConfig.getTopNewsStyle() == 4) {
                        type = 20002;
                    } else if (AppFeatureConfig.getTopNewsStyle() == 7) {
                        type = 20013;
                    } else {
                        type = 20001;
                    }
                    final ChannelHeaderData channelHeaderData =
                            new ChannelHeaderData(type, topNews);
                    belowBannerAdapter.addHeader(channelHeaderData);
                } else {
                    onBannerRecycler.setVisibility(View.VISIBLE);
                    int type;
                    if (AppFeatureConfig.getTopNewsStyle() == 3) {
                        type = 20007;
                    } else if (AppFeatureConfig.getTopNewsStyle() == 5 || AppFeatureConfig.getTopNewsStyle() == 8) {
                        // Styles 5 and 8 can also load news properties for the top items. The
                        // result is handed to the on-banner adapter when it arrives.
                        type = AppFeatureConfig.getTopNewsStyle() == 5 ? 20009 : 20022;
                        if (isRequestNewsPropertiesList()) {
                            NewsPropertiesLoader.load(topNews, new Function1<NewsPropertiesResult, Unit>() {
                                @Override
                                public Unit invoke(NewsPropertiesResult newsPropertiesResult) {
                                    if (onBannerAdapter != null) {
                                        onBannerAdapter.setNewsPropertiesResult(newsPropertiesResult);
                                    }
                                    return null;
                                }
                            });
                        }
                    } else if (AppFeatureConfig.getTopNewsStyle() == 6) {
                        type = 20010;
                    } else if (AppFeatureConfig.getTopNewsStyle() == 9) {
                        // Style 9 wraps the list in a top9 object under type 20025 and returns
                        // early, skipping the shared addHeader call below.
                        ChannelHeaderTop9Data top9Data = new ChannelHeaderTop9Data();
                        top9Data.setNewsList(topNews);
                        final ChannelHeaderData headerData = new ChannelHeaderData(20025, top9Data);
                        onBannerAdapter.addHeader(headerData);
                        return;
                    } else {
                        // Style 3 uses 20007, style 6 uses 20010, and any style not matched above
                        // uses 20006.
                        type = 20006;
                    }
                    final ChannelHeaderData channelHeaderData =
                            new ChannelHeaderData(type, topNews);
                    onBannerAdapter.addHeader(channelHeaderData);
                }
            }
        }
    }
}
