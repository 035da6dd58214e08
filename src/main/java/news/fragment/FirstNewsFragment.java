/*
 * Specializes the news list fragment for the home channel and layers extra headers, tinting and
 * ads over the parent's list handling. requestChildChannelList picks one of two startup paths:
 * shortcut services (saved rows synced with the server, or a network service channel) or a channel
 * list by code. Both paths can lead to requestNotice and then showActivityCountdown. Banner
 * results choose the refresh-header style, tint views from the carousel color and register a
 * scroll listener that posts ScrollAlphaEvent progress. Leader cards, top-news channels and pop or
 * float ads are merged into the list or into the on-banner and below-banner header adapters, using
 * shared state kept in the fields below.
 */
package news.fragment;

import news.NewsFragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.JsonElement;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.events.CarouselColorStateEvent;
import com.dravator.basic.dao.model.events.CommonServiceUpdateEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.ScrollAlphaEvent;
import com.dravator.basic.dao.model.events.TwoLevelRefreshEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;

import data.DataConfigHolder;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;

import app.util.LogUtils;

import app.util2.CarouselColorEventBus;

import app.dialog2.NewsPopDialogFragment;

import app.config.AppConfig;
import app.config.AdvertManager;
import app.config.AppFeatureConfig;
import app.config.ChannelUtil;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;

import app.dao.CommonServiceDao;

import api.ApiService;
import api.NewsApi;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import app.device.ColorUtils;

import collection.ListUtils;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Registered with the router under this path; every isFirstChannel() check in the class returns
 * true, so the home-channel branches are always taken here.
 */
@Route(path = "/news/fragment/FirstNewsFragment")
public class FirstNewsFragment extends NewsFragment {

    /**
     * Index into adapter.getData() of the leader card, not counting header layouts; -1 means no
     * card is shown, and it is reset together with leaderCardItem.
     */
    public int leaderCardPosition = -1;
    /**
     * Single card item reused across updates so it can be found, moved and refreshed in place;
     * null until the first non-empty leader-card response.
     */
    public NewsItemBean leaderCardItem;

    /**
     * Returns true unconditionally, which turns on every home-channel branch in this class and in
     * any inherited code that checks it.
     */
    @Override
    public boolean isFirstChannel() {
        return true;
    }

    @Override
    public void handleNewsList(List<NewsItemBean> list) {

        // On a refresh, insertLeaderCard re-requests leader-card data and puts the current card
        // into the fresh list before the parent replaces the adapter data, so the card is not lost
        // between responses.
        if (isRefresh && isFirstChannel()) {
            insertLeaderCard(list);
        }

        super.handleNewsList(list);

        // Posted after each handled list, refresh or load-more, so TwoLevelRefreshEvent
        // subscribers learn the load finished.
        if (AppConfig.isTwoLevelRefreshEnabled()) {
            EventBus.getDefault().post(new TwoLevelRefreshEvent(TwoLevelRefreshEvent.statusFinishRefresh));
        }
    }

    @Override
    public void splitStickyNews(NewsContentResult result) {

        // On a refresh with top news enabled in the theme, the result's sticky items are not split
        // out; top-news channels are fetched separately instead. Load-more pages, or top news
        // switched off, fall back to the parent's split.
        if (isRefresh && isFirstChannel() && AppThemeInstance.getInstance().isTopNewsSyOpen()) {
            loadTopNewsChannels();
        } else {
            super.splitStickyNews(result);
        }
    }

    /**
     * Listener currently attached to recyclerView; kept so that registerScrollListener can remove
     * it before adding a new one.
     */
    public ScrollAlphaListener scrollListener;
    /**
     * Whether refreshHeaderView was built with white text and progress; setRefreshHeaderLight uses
     * it to skip rebuilding an identical header.
     */
    public boolean refreshHeaderLight;

    @Override
    public void initBannerHeader() {
        super.initBannerHeader();
        // Light-header apps always get a white header tinted with the theme color. Immersive apps
        // get one only when no header has been built yet, so a style already chosen by
        // handleBannerResult is kept. contentChannel false leaves the banner float background
        // alone.
        if (AppConfig.isLightRefreshHeader()) {
            setRefreshHeaderLight(true);
            applyColorToViews(AppThemeInstance.getInstance().getThemeColor(),false);
        } else if (AppConfig.isImmersiveHeader()) {
            if (refreshHeaderView == null) {
                setRefreshHeaderLight(true);
                applyColorToViews(AppThemeInstance.getInstance().getThemeColor(),false);
            }
        }
    }

    @Override
    public void setupBannerCarousel() {
        // The carousel tint path needs scroll alpha and carousel color both enabled and a theme
        // without the red header. It tints from page 0, resets alpha to 0, retints on every page
        // change, then binds the banner; any other case uses the parent setup.
        if (AppFeatureConfig.isBannerScrollAlphaEnabled() && isFirstChannel()) {
            if (AppFeatureConfig.isCarouselColorEnabled() && !AppThemeInstance.getInstance().isRedHeaderTheme()) {
                updateCarouselColor(0);
                // Alpha 0 is the same value scrollToTop posts, so subscribers start in the
                // top-of-list state.
                EventBus.getDefault().post(new ScrollAlphaEvent(0f));
                bannerCarousel.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        updateCarouselColor(position);
                    }
                });
                bannerCarousel.bindData(context, bannerItems, getHeaderStyle(), AppThemeInstance.getInstance().getThemeColor());
            } else {
                super.setupBannerCarousel();
            }
        } else {
            super.setupBannerCarousel();
        }
    }

    /**
     * position must index bannerItems; only the color lookup sits in the try. The item's color, or
     * the theme carousel color when empty, is parsed and blended toward black by the configured
     * maskTransparency, which is 0 when the key is absent. Any exception from reading the config
     * or parsing the color falls back to a fixed color when leader special is enabled, otherwise
     * to the theme color.
     */
    public final void updateCarouselColor(int position) {
        if (bannerItems != null && !bannerItems.isEmpty()) {
            NewsItemBean itemBean = bannerItems.get(position);
            String carouselColor = itemBean.getCarouselColor();
            int color;
            try {
                if (TextUtils.isEmpty(carouselColor)) {
                    carouselColor = AppThemeInstance.getInstance().getCarouselThemeColor();
                }
                JsonElement maskTransparency = DataConfigHolder.getInstance().getConfig().get("maskTransparency");
                // Example: a config value of 0.3 passes alpha 0.3 to blendColors with the parsed
                // color and black; no key passes 0.
                float alpha = maskTransparency == null ? 0 : maskTransparency.getAsFloat();
                color = Color.parseColor(carouselColor);
                color = ColorUtils.blendColors(alpha, color, Color.BLACK);
            } catch (Exception e) {
                if (AppConfig.isLeaderSpecialEnabled()) {
                    color = Color.parseColor("#FF5E4F");
                } else {
                    // 默认主色
                    color = AppThemeInstance.getInstance().getThemeColor();
                }
            }
            applyCarouselColor(color);
        }
    }

    /**
     * Carousel colors always use the content-channel form, which may also recolor the banner float
     * background.
     */
    public final void applyCarouselColor(int color) {
        applyColorToViews(color,true);
    }

    /**
     * With contentChannel true and today highlights disabled, the banner float background takes
     * the color. In every case the color is broadcast through CarouselColorEventBus and applied to
     * the refresh header and the on-banner recycler when those views exist.
     */
    public final void applyColorToViews(int color, boolean contentChannel) {
        if (!AppConfig.isTodayHighlightsEnabled() && contentChannel) {
            if (bannerCarousel != null) {
                bannerCarousel.setFloatBackground(color);
            }
        }
        CarouselColorEventBus.dispatch(new CarouselColorStateEvent(color));
        if (refreshHeaderView != null) {
            refreshHeaderView.setPrimaryColor(color);
        }
        if (onBannerRecycler != null) {
            onBannerRecycler.setBackgroundColor(color);
        }
    }

    /**
     * With no banner items, a CarouselColorStateEvent built with true is dispatched first. The old
     * listener is removed before a new one is added, so repeated banner results never stack
     * listeners that each post alpha events.
     */
    public final void registerScrollListener() {
        if (bannerItems == null || bannerItems.isEmpty()) {
            CarouselColorEventBus.dispatch(new CarouselColorStateEvent(true));
        }
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new ScrollAlphaListener();
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Header built and installed by setRefreshHeaderLight; null until that first runs, which
     * initBannerHeader and applyColorToViews both check.
     */
    public SmartRefreshHeaderView refreshHeaderView;

    /**
     * Builds a new header only when none exists or the requested style differs. The new view
     * replaces the old one on refreshLayout, so a primary color set earlier through
     * applyColorToViews does not carry over; callers that need a tint apply it afterwards. A
     * non-white header keeps the view's default colors.
     */
    public final void setRefreshHeaderLight(boolean whiteTheme) {
        if (refreshHeaderView != null && refreshHeaderLight == whiteTheme) {
            return;
        }
        refreshHeaderLight = whiteTheme;
        refreshHeaderView = new SmartRefreshHeaderView(context);
        if (whiteTheme) {
            refreshHeaderView.setStatusTextColor(Color.WHITE);
            refreshHeaderView.setProgressColor(Color.WHITE);
        }
        refreshLayout.setRefreshHeader(refreshHeaderView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(CommonServiceUpdateEvent event) {
        // Any non-null update rebuilds the service header from the local database without a
        // network call.
        if (event != null) {
            loadLocalServices();
        }
    }

    /**
     * Sticky subscription: an event posted before registration is still delivered once this
     * fragment registers. A bean in the event is used alone; otherwise the ad manager's float list
     * for this channel id is used. Disabled float settings, a missing channel or an empty list end
     * the handling.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatEvent event) {
        if (AppConfig.isFloatNewsDisabled() || AppConfig.isFloatAdHidden()) {
            return;
        }
        List<PopDataBean> list = new ArrayList<>();
        PopDataBean data = event.getBean();
        if (data == null) {
            ChannelBean channel = getChannel();
            if (channel != null) {
                list = AdvertManager.getInstance().getFloatDataList(channel.getId());
            }
        } else {
            list.add(data);
        }
        if (list == null || list.isEmpty()) {
            return;
        }

        // popDataList collects every batch received, even before the view exists; FloatHZEvent
        // receives the whole accumulated list, while showFloatView gets only this batch.
        popDataList.addAll(list);

        // Without a root view the items stay recorded in popDataList but nothing is shown yet.
        if (rootView == null) {
            return;
        }
        if (isFirstChannel()) {
            if (AppConfig.isFloatHZEnabled()) {
                EventBus.getDefault().post(new FloatHZEvent(popDataList));
            } else {
                showFloatView(list);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlePopAdvert(PopEvent event) {
        // The event's bean wins; without one the ad manager is asked for this channel's pop data.
        PopDataBean data = event.getBean();
        if (data == null) {
            ChannelBean channel = getChannel();
            if (channel != null) {
                data = AdvertManager.getInstance().getPopData(channel.getId());
            }
        }

        if (data == null) {
            return;
        }
        // At most one pop dialog is created while popDialog is non-null, so later sticky
        // deliveries are ignored.
        if (popDialog != null) {
            return;
        }
        if (isFirstChannel()) {
            popDialog = NewsPopDialogFragment.newInstance(data);
            popDialog.show(getChildFragmentManager(), NewsPopDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // With two-level refresh the layout's own pull-to-refresh is switched off. A
        // NewsListAdapter is marked as refreshing from the start, before any list has loaded.
        if (isFirstChannel()) {
            if (AppConfig.isTwoLevelRefreshEnabled()) {
                refreshLayout.setEnableRefresh(false);
            }

            if (adapter instanceof NewsListAdapter) {
                ((NewsListAdapter)adapter).setRefreshing(true);
            }
        }
    }

    @Override
    public void requestChildChannelList() {
        if (isFirstChannel()) {

            // The shortcut-service path replaces the parent's child-channel request entirely. It
            // queries the database synchronously: saved services plus two-level refresh trigger a
            // server sync, and anything else loads the service channel from the network.
            if (AppFeatureConfig.isShortcutServiceEnabled()) { // 快捷服务
                if (AppConfig.isTwoLevelRefreshEnabled() &&
                        !AppDataBase.getInstance(context).getCommonServiceDao().getAll().isEmpty()) {
                    syncServiceList();
                } else {
                    loadServiceChannel();
                }
                return;
            }
            // The channel-by-code path likewise skips the parent; handleChannelListByCode later
            // adds leader special and notice requests.
            if (AppConfig.isChannelListByCode()) {
                requestChannelList();
                return;
            }
        }
        super.requestChildChannelList();
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Alpha 0 is posted directly rather than left to ScrollAlphaListener, which ignores moves
        // under 2 pixels.
        EventBus.getDefault().post(new ScrollAlphaEvent(0f));
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // cachedData is shown once, after the parent's first-visible handling has run.
        showCachedData(cachedData);
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        if (isFirstChannel()) {
            // The header style is chosen before the parent binds the banner: white when the banner
            // has items, since it will be tinted from the carousel, and default when the banner is
            // empty.
            if (AppFeatureConfig.isBannerScrollAlphaEnabled() && AppFeatureConfig.isCarouselColorEnabled()
                    && !AppThemeInstance.getInstance().isRedHeaderTheme()) {
                boolean whiteTheme = result.getList() != null && !result.getList().isEmpty();
                setRefreshHeaderLight(whiteTheme);
            }
            super.handleBannerResult(result);

            // Today highlights and the scroll listener are set up after the parent has handled the
            // banner; with scroll alpha alone, only the listener is registered.
            if (AppConfig.isTodayHighlightsEnabled()) {
                loadTodayHighlights();
                registerScrollListener();
            } else if (AppFeatureConfig.isBannerScrollAlphaEnabled()) {
                registerScrollListener();
            }
        } else {
            super.handleBannerResult(result);
        }
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        // Leader special and notice requests follow the parent's handling, so on this path they
        // run only after a channel list arrives. The service path reaches requestNotice through
        // loadServiceChannel.
        super.handleChannelListByCode(result);
        requestLeaderSpecial();
        requestNotice();
    }

    /**
     * Fetches the fixed channel code and shows at most 10 items as a type 20005 header in the
     * below-banner adapter; for example, 25 items give 10 and 4 items give 4. An empty result
     * hides the recycler and removes the header only when the adapter is already empty. If other
     * headers exist, a 20005 header with an empty list is still inserted or updated. The lambda
     * returns null as the callback's required result.
     */
    public void loadTodayHighlights() {
        String channelCode = "jinriyaowen";
        app.config.NewsApi.loadNewsContent(this, channelCode, result -> {
            List<NewsItemBean> newsItems = result.getList();
            if ((newsItems == null || newsItems.isEmpty()) &&
                    belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
                belowBannerAdapter.removeByType(20005);
                return null;
            }
            belowBannerRecycler.setVisibility(View.VISIBLE);
            List<NewsItemBean> data = new ArrayList<>();
            if (newsItems != null) {
                data.addAll(newsItems.subList(0, Math.min(newsItems.size(), 10)));
            }
            ChannelHeaderData headerData = new ChannelHeaderData(20005, data);
            belowBannerAdapter.insertOrUpdateHeader(true, headerData);
            return null;
        });
    }

    public final void requestChannelList() {
        // Only the first page requests the channel list; the fixed code is sent with caching
        // allowed.
        if (pageNum == 1) {
            ChannelListParams params = new ChannelListParams();
            params.setCode("nantaihuhao");
            params.setUseCache(true);
            presenter.requestChannelListByCode(params);
        }
    }

    public final void requestLeaderSpecial() {
        // zip waits for both the channel content and the channel info and emits once with the
        // pair. Only the first page of the home channel with leader special enabled asks.
        if (AppConfig.isLeaderSpecialEnabled() && pageNum <= 1 && isFirstChannel()) {
            Observable.zip(app.config.NewsApi.fetchChannelList("dzbl_3_1_leaderspecial"),
                    ChannelUtil.getChannelInfo("dzbl_3_1_leaderspecial"),
                    new BiFunction<NewsContentResult, ChannelBean, NewsContentResult>() {
                        @Override
                        public NewsContentResult apply(NewsContentResult result, ChannelBean channel) throws Exception {
                            // Stays null when the result or its list is null, which the check
                            // below treats the same as too few items.
                            List<NewsItemBean> filtered = null;
                            if (result != null && result.getList() != null) {
                                filtered = ListUtils.filter(result.getList(), new Function1<NewsItemBean, Boolean>() {
                                    @Override
                                    public Boolean invoke(NewsItemBean newsItemBean) {
                                        // Only contentType 6 items with a non-empty cover image
                                        // for this channel pass. Each such item gets the channel
                                        // id stamped before the check, so rejected type-6 items
                                        // are changed as well.
                                        if (newsItemBean.getContentType() == 6) {
                                            newsItemBean.setChannelId(channel.getId());
                                            String url = newsItemBean.getChannelCoverImg(channel.getId());
                                            return !TextUtils.isEmpty(url);
                                        }
                                        return false;
                                    }
                                });
                            }

                            if (result != null) {
                                // Fewer than two matches clears the list, and showHeaderNews then
                                // removes the header; for example, 1 match shows nothing, and 3
                                // matches keep all 3, of which the first 2 are shown.
                                if (filtered == null || filtered.size() < 2) {
                                    result.setList(null);
                                } else {
                                    result.setList(filtered);
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
                    .subscribe(new io.reactivex.rxjava3.core.Observer<NewsContentResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(NewsContentResult result) {
                            // A null returned from the zipper becomes an error in RxJava 3 and
                            // reaches onError, not this method.
                            List<NewsItemBean> data = result.getList();
                            showHeaderNews(data);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Failures remove the header just as an empty result does.
                            showHeaderNews(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Fewer than two items removes any type 20018 header and hides the recycler if nothing else is
     * left. Otherwise the first two items become the header; for example, 5 items show items 0 and
     * 1.
     */
    public final void showHeaderNews(List<NewsItemBean> newsItems) {
        if (newsItems == null || newsItems.isEmpty()) {
            belowBannerAdapter.removeByType(20018);
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
            return;
        }
        if (newsItems.size() == 1) {
            belowBannerAdapter.removeByType(20018);
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
            return;
        }
        belowBannerRecycler.setVisibility(View.VISIBLE);
        int size = newsItems.size();
        ArrayList<NewsItemBean> topRecyclerItems = new ArrayList<>(newsItems.subList(0, Math.min(size, 2)));
        ChannelHeaderData data = new ChannelHeaderData(20018, topRecyclerItems);
        belowBannerAdapter.addHeader(data);
    }

    @Override
    public void handleLeaderCardData(LeaderHomeCardBean resBean) {
        // An empty response removes any card already shown and resets both fields, so the next
        // response inserts it fresh.
        if (resBean == null || resBean.getList() == null || resBean.getList().isEmpty()) {
            if (leaderCardPosition > -1) {
                adapter.removeAt(leaderCardPosition);
                leaderCardPosition = -1;
                leaderCardItem = null;
            }
            return;
        }
        // Hides the empty layout, since a card is about to be placed in the list.
        hideEmptyLayout();
        // First insertion: a position past the data size appends the card. Otherwise a negative
        // position becomes 0 and is pulled back so that position plus header count never exceeds
        // the data size. Example: with 10 items and 1 header, 12 appends at index 10, 10 inserts
        // at 9, and -3 inserts at 0.
        if (leaderCardItem == null) {
            leaderCardItem = new NewsItemBean("2", 6000);
            leaderCardItem.setLeaderCardBeans(resBean.getList());
            int currentPosition = resBean.getPosition();
            if (currentPosition > adapter.getData().size()) {
                adapter.addData(leaderCardItem);
                leaderCardPosition = adapter.getData().size() - 1;
            } else {
                leaderCardPosition = Math.max(0, currentPosition);
                if (leaderCardPosition + adapter.getHeaderLayoutCount() > adapter.getData().size()) {
                    leaderCardPosition = adapter.getData().size() - adapter.getHeaderLayoutCount();
                }
                adapter.addData(leaderCardPosition, leaderCardItem);
            }
        } else {
            // Existing card: its beans are replaced in place, and notifyItemChanged adds the
            // header count because the adapter's item positions include header layouts.
            leaderCardItem.setLeaderCardBeans(resBean.getList());
            int nextPosition = resBean.getPosition();
            // This compares with getItemCount, which includes headers, unlike the first-insertion
            // branch. A card already last is only refreshed; otherwise it is moved to the end.
            if (nextPosition > adapter.getItemCount()) {
                if (leaderCardPosition == adapter.getData().size() - 1) {
                    adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                } else {
                    adapter.removeAt(leaderCardPosition);
                    adapter.addData(leaderCardItem);
                }
                leaderCardPosition = adapter.getData().size() - 1;
            } else {
                // The same clamped position just redraws the card; a different one removes it and
                // reinserts it.
                if (leaderCardPosition == Math.max(0, nextPosition)) {
                    adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                } else {
                    adapter.removeAt(leaderCardPosition);
                    int currentPosition = Math.max(0, nextPosition);
                    // The index is clamped against the list after removal. Example: the card sits
                    // at 2 in 9 items and 9 is requested; removal leaves 8 items, so 9 becomes 7.
                    int maxPosition = currentPosition >= adapter.getData().size() ? adapter.getData().size() - 1 : currentPosition;
                    adapter.addData(maxPosition, leaderCardItem);
                    leaderCardPosition = maxPosition;
                }
            }
        }
    }

    /**
     * Asks the presenter for fresh leader-card data and, meanwhile, puts the current card into the
     * new list: at its old index when it fits, otherwise at the end. leaderCardPosition is not
     * changed here; handleLeaderCardData moves the card when the response arrives.
     */
    public void insertLeaderCard(List<NewsItemBean> resultList) {
        presenter.requestLeaderCardData();
        if (leaderCardPosition > -1 && resultList != null && leaderCardPosition < resultList.size()) {
            resultList.add(leaderCardPosition, leaderCardItem);
        } else if (leaderCardItem != null && resultList != null) {
            resultList.add(leaderCardItem);
        }
    }

    /**
     * Starts one request per configured top-news channel. All requests share the finished list and
     * the map, and their callbacks run on the main thread. A null channel list requests nothing
     * and shows no header; an empty one starts no request, so showTopNews is never reached.
     */
    public final void loadTopNewsChannels() {
        TopNewsInfo topNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
        List<TopNewsInfo.SyChannelBean> syChannelBeans = topNewsInfo.getSyChannel();
        if (syChannelBeans != null) {
            List<String> finished = new ArrayList<>();
            HashMap<String, TopNewsInfo.SyChannelBean> hashMap = new HashMap<>();
            for (TopNewsInfo.SyChannelBean bean : syChannelBeans) {
                RetrofitManager.getInstance()
                        .create(NewsApi.class)
                        .fetchBaseUrlBodyAlt3(String.format("https://news.example/json/channel/%s/list.json", bean.getChannelCode()))
                        .subscribeOn(Schedulers.io())
                        .map(NewsResponseParser::parseContentBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindView(this))
                        .doFinally(() -> collectSyChannelNews(finished, bean, syChannelBeans, hashMap, topNewsInfo))
                        .subscribe(new io.reactivex.rxjava3.core.Observer<NewsContentResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(NewsContentResult result) {
                                List<NewsItemBean> newsItemBeans = result.getList();
                                List<NewsItemBean> asList = new ArrayList<>();
                                if (newsItemBeans != null) {
                                    // 根据topNews的规则  取指定前几条数据
                                    if (topNewsInfo.getSyNewsNumber() > 0) {
                                        int size = newsItemBeans.size();
                                        asList.addAll(newsItemBeans.subList(0, topNewsInfo.getSyNewsNumber() <= size ? topNewsInfo.getSyNewsNumber() : size));
                                    } else {
                                        for (NewsItemBean itemBean : newsItemBeans) {
                                            if (itemBean.getIsTop() > 0) {
                                                // 根据置顶规则取数据
                                                asList.add(itemBean);
                                            }
                                        }
                                    }
                                    // A channel enters the map, keyed by channel id, only when it
                                    // produced items; empty channels are left out of the header.
                                    if (!asList.isEmpty()) {
                                        bean.setNewsItemBeans(asList);
                                        hashMap.put(bean.getChannelId(), bean);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    public final void collectSyChannelNews(List<String> finished, TopNewsInfo.SyChannelBean data, List<TopNewsInfo.SyChannelBean> dataList, HashMap<String, TopNewsInfo.SyChannelBean> contentItems, TopNewsInfo topInfo) throws Exception {
        // finished records distinct channel ids, so completion means the count of distinct
        // finished ids equals the configured count. With duplicate ids in the configuration the
        // counts never match, and showTopNews is not called.
        if (!finished.contains(data.getChannelId())) {
            finished.add(data.getChannelId());
        }
        if (finished.size() == dataList.size()) {
            // Rebuilds the list in configuration order rather than completion order, skipping
            // channels with no entry in the map.
            List<TopNewsInfo.SyChannelBean> newDataList = new ArrayList<>();
            if (!dataList.isEmpty()) {
                for (TopNewsInfo.SyChannelBean channelBean : dataList) {
                    if (contentItems.get(channelBean.getChannelId()) != null) {
                        newDataList.add(contentItems.get(channelBean.getChannelId()));
                    }
                }
            }
            showTopNews(topInfo, newDataList);
        }
    }

    public final void showTopNews(TopNewsInfo info, List<TopNewsInfo.SyChannelBean> resultList) {
        // Runs initBannerHeader first, which also re-applies this class's light or immersive
        // header choice before the top-news header is inserted.
        initBannerHeader();
        ChannelHeaderData data = new ChannelHeaderData(20000, resultList);
        if (AppConfig.isTwoLevelRefreshEnabled()) {
            // With two-level refresh and exactly one channel, a type 20006 header holds that
            // channel's items directly instead of the type 20000 channel list.
            if (resultList != null && resultList.size() == 1) {
                data = new ChannelHeaderData(20006,resultList.get(0).getNewsItemBeans());
            }
        }
        // Position "1" puts the header in the on-banner adapter, and a red-header theme then
        // switches to a white header with a fixed tint. Any other value uses the below-banner
        // adapter.
        if (TextUtils.equals(info.getSyPosition(),"1")) {
            if (AppThemeInstance.getInstance().isRedHeaderTheme()) {
                setRefreshHeaderLight(true);
                applyColorToViews(Color.parseColor("#E02717"),false);
            }
            onBannerRecycler.setVisibility(View.VISIBLE);
            onBannerAdapter.insertOrUpdateHeader(true, data);
        } else {
            belowBannerRecycler.setVisibility(View.VISIBLE);
            belowBannerAdapter.insertOrUpdateHeader(true, data);
        }
    }

    /**
     * Turns the banner's scrolled-off distance into a 0 to 1 progress posted as ScrollAlphaEvent;
     * 1 is posted whenever the banner is hidden, detached or clipped outside the measured range.
     */
    public class ScrollAlphaListener extends RecyclerView.OnScrollListener {

        /**
         * Reused for both the global and local rect queries on every scroll.
         */
        public Rect visibleRect = new Rect();
        /**
         * Starts at 200dp and only grows, up to the largest visible bottom of the banner seen so
         * far.
         */
        public int alphaDistance = SizeUtils.dp2px(200.0F);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Moves of under 2 pixels in either direction post nothing.
            if (Math.abs(dy) < 2) {
                return;
            }
            if (bannerCarousel != null && bannerCarousel.getVisibility() == View.VISIBLE
                    && bannerCarousel.isAttachedToWindow()) {
                bannerCarousel.getGlobalVisibleRect(visibleRect);
                int oldY = visibleRect.top;
                bannerCarousel.getLocalVisibleRect(visibleRect);
                int top = visibleRect.top;
                // Both the window-relative top and the local clipped top at 0 post full progress.
                if (top == 0 && oldY == 0) {
                    EventBus.getDefault().post(new ScrollAlphaEvent(1f));
                }  else if (top > -1) {
                    LogUtils.log("white-scrollY: " + top);
                    // Progress is the local top over alphaDistance. Example: alphaDistance 600px
                    // and visible bottom 500 keep 600, so a top of 150 posts 0.25.
                    alphaDistance = Math.max(visibleRect.bottom, alphaDistance);
                    float progress = Math.abs(top * 1f) / alphaDistance;
                    EventBus.getDefault().post(new ScrollAlphaEvent(progress));
                } else {
                    EventBus.getDefault().post(new ScrollAlphaEvent(1f));
                }
            } else {
                EventBus.getDefault().post(new ScrollAlphaEvent(1f));
            }
        }
    }

    /**
     * Removes the type 20020 header when the result is empty. In festive mode the whole
     * below-banner recycler is hidden and the method returns before updateEmptyState. Otherwise
     * the countdown is placed relative to an anchor: the channel header, or the service header
     * when that is missing.
     */
    public final void showActivityCountdown(ActivityCountdownResult result) {
        initBannerHeader();
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            belowBannerAdapter.removeByType(20020);
            if (belowBannerAdapter.getItemCount() == 0) {
                belowBannerRecycler.setVisibility(View.GONE);
            }
        } else {
            if (AppThemeInstance.getInstance().isFestiveMode()) {
                belowBannerRecycler.setVisibility(View.GONE);
                return;
            }
            belowBannerRecycler.setVisibility(View.VISIBLE);
            Integer oldIndex = belowBannerAdapter.getPositionByType(20020);
            List<ChannelHeaderData> data = belowBannerAdapter.getData();
            ChannelHeaderData countDownData = new ChannelHeaderData(20020, result.getList());
            Integer maxIndex = belowBannerAdapter.getPositionByType(getChannelHeaderType());
            if (maxIndex == null) {
                maxIndex = belowBannerAdapter.getPositionByType(AppFeatureConfig.getServiceHeaderType());
            }
            if (maxIndex != null) {
                // A visible banner without an immersive header places the countdown after the
                // anchor. A countdown already just before the anchor stays there. Otherwise it
                // goes at the anchor index, in front of the anchor. Example: anchor 2 with the
                // banner visible gives 3; a hidden banner with the old index 1 keeps 1.
                if (bannerCarousel.getVisibility() == View.VISIBLE && !AppConfig.isImmersiveHeader()) {
                    maxIndex = maxIndex + 1;
                } else if (oldIndex != null && oldIndex == maxIndex - 1) {
                    maxIndex = oldIndex;
                }
            } else {
                maxIndex = null;
            }
            if (oldIndex == null) {
                if (maxIndex == null) {
                    // With no anchor the countdown is appended; notifyItemInserted receives the
                    // count read after adding.
                    data.add(countDownData);
                    belowBannerAdapter.notifyItemInserted(belowBannerAdapter.getItemCount());
                } else {
                    data.add(maxIndex, countDownData);
                    belowBannerAdapter.notifyItemInserted(maxIndex);
                }
            } else {
                if (maxIndex != null && !oldIndex.equals(maxIndex)) {
                    // Removing first shifts indices, so the anchor is looked up again before
                    // reinserting, one past it when the banner is visible. The whole range is then
                    // notified with the 20020 payload.
                    data.remove((int)oldIndex);
                    Integer next = belowBannerAdapter.getPositionByType(getChannelHeaderType());
                    if (next == null) {
                        next = belowBannerAdapter.getPositionByType(AppFeatureConfig.getServiceHeaderType());
                    }
                    data.add(bannerCarousel.getVisibility() == View.VISIBLE ? next + 1 : next, countDownData);
                    belowBannerAdapter.notifyItemRangeChanged(0, data.size(), 20020);
                } else {
                    // Same position: the data is replaced in place and only that row is notified.
                    data.set((int)oldIndex, countDownData);
                    belowBannerAdapter.notifyItemChanged(oldIndex, 20020);
                }
            }
        }
        // Runs on the empty and the filled paths, but not after the festive-mode early return.
        updateEmptyState();
    }

    public final void loadServiceChannel() {
        // Only the first page loads services.
        if (pageNum > 1) {
            return;
        }
        RetrofitManager.getInstance()
                .create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://news.example/json/channel/%s/list.json", "service"))
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                        NewsContentResult result = NewsResponseParser.parseContentBody(responseBody);
                        List<NewsItemBean> list = result.getList();
                        if (list != null && !list.isEmpty()) {
                            Iterator<NewsItemBean> iterator = list.iterator();
                            for (; iterator.hasNext(); ) {
                                NewsItemBean next = iterator.next();
                                // Runs on the io thread; only contentType 21 items, the service
                                // entries, are kept.
                                if (next.getContentType() != 21) {
                                    iterator.remove();
                                }
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new io.reactivex.rxjava3.core.Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        // The notice is requested after success and after failure, so the
                        // countdown loads whether or not services did.
                        showNewsContent(result);
                        requestNotice();
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestNotice();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void syncServiceList() {
        // Bound to the context's lifecycle rather than to this view, unlike the other requests.
        RetrofitManager.getInstance()
                .create(ApiService.class)
                .fetchLevelServices(new ServiceParams().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new io.reactivex.rxjava3.core.Observer<AppServiceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppServiceResult appServiceResult) {
                        // Flattens every group's services, then deletes each saved row whose
                        // service is no longer in the server list, compared with the ServiceBean's
                        // equals.
                        if (appServiceResult != null && appServiceResult.isSuccess() && appServiceResult.getList() != null) {
                            List<ServiceBean> allServices = new ArrayList<>();
                            for (ServiceGroupBean bean : appServiceResult.getList()) {
                                List<ServiceBean> list = bean.getServiceList();
                                if (list != null && !list.isEmpty()) {
                                    allServices.addAll(list);
                                }
                            }
                            CommonServiceDao dao = AppDataBase.getInstance(context).getCommonServiceDao();
                            List<ServiceData> data = dao.getAll();
                            for (ServiceData serviceData : data) {
                                if (!allServices.contains(serviceData.getServiceBean())) {
                                    dao.deleteById(serviceData.getId());
                                }
                            }
                        }
                        // The local list is shown after any outcome; on failure or an unsuccessful
                        // result the saved rows are left untouched.
                        loadLocalServices();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadLocalServices();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void loadLocalServices() {
        // Each saved row becomes a contentType 21 item wrapping its service. An empty table,
        // including one just emptied by syncServiceList, falls back to the network service
        // channel, which also requests the notice.
        CommonServiceDao dao = AppDataBase.getInstance(context).getCommonServiceDao();
        if (!dao.getAll().isEmpty()) {
            List<ServiceData> data = dao.getAll();
            if (data != null && data.size() > 0) {
                NewsContentResult result = new NewsContentResult();
                List<NewsItemBean> items = new ArrayList<>();
                NewsItemBean itemBean;
                for (ServiceData serviceData : data) {
                    itemBean = new NewsItemBean();
                    itemBean.setContentType(21);
                    itemBean.setServiceBean(serviceData.getServiceBean());
                    items.add(itemBean);
                }
                result.setList(items);
                showNewsContent(result);
            }
        } else {
            loadServiceChannel();
        }
    }

    public final void showNewsContent(NewsContentResult result) {
        // In festive mode a non-empty list is replaced in place, inside the result, by one
        // built-in service entry; an empty list stays empty.
        boolean festival = AppThemeInstance.getInstance().isFestiveMode();
        List<NewsItemBean> list = result.getList();
        if (list != null && !list.isEmpty() && festival) {
            NewsItemBean bean = new NewsItemBean();
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setServicename(getString(com.dravator.basic.news.R.string.client_scan));
            serviceBean.setIcon("ic_me_cancel_record");
            serviceBean.setUrl("innerModule:7");
            serviceBean.setType(1);
            bean.setContentType(21);
            bean.setServiceBean(serviceBean);
            list.clear();
            list.add(bean);
        }
        int type = AppFeatureConfig.getServiceHeaderType();
        ChannelHeaderAdapter adapter;
        // The header type comes from the feature config, and the adapter is either the on-banner
        // or the below-banner one. An empty list removes the header; a non-empty one adds it and
        // reveals each recycler that now has items.
        if (AppConfig.isServiceOnTopHeader()) {
            adapter = onBannerAdapter;
        } else {
            adapter = belowBannerAdapter;
        }
        if (list == null || list.isEmpty()) {
            adapter.removeByType(type);
        } else {
            adapter.addHeader(new ChannelHeaderData(type, list));
            if (onBannerAdapter.getItemCount() > 0) {
                onBannerRecycler.setVisibility(View.VISIBLE);
            }
            if (belowBannerAdapter.getItemCount() > 0) {
                belowBannerRecycler.setVisibility(View.VISIBLE);
            }
        }
        updateEmptyState();
    }

    public void requestNotice() {
        // Errors are ignored, leaving any countdown header already shown; a successful result is
        // placed or removed by showActivityCountdown.
        if (isFirstChannel()) {
            RetrofitManager.getInstance()
                    .create(NewsApi.class)
                    .getActivityCountdown("https://news.example/json/notice/data.json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(this))
                    .subscribe(new io.reactivex.rxjava3.core.Observer<ActivityCountdownResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ActivityCountdownResult result) {
                            showActivityCountdown(result);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
