/*
 * Loads pages of NewsItemBean items into a NewsListAdapter, removes repeats, then fills per-item
 * counters (praise, collect, read count, nrr json) asynchronously and redraws rows through
 * payload-based partial updates. Taps on follow, praise, comment, collect and nrr buttons arrive
 * at itemViewClick and become requests on a lazily created presenter. The presenter's results come
 * back through the inner PresenterView, which turns each add or cancel into a +1 or -1 on the
 * adapter's stored counts. EventBus subscribers on the main thread apply the same count updates
 * when praise, collect, follow, read-count or login events are posted. Loading always runs through
 * requestNewsList, and handleNewsList uses the inherited isRefresh flag to decide whether a page
 * replaces the list or is appended to it.
 */
package com.dravator.basic.core.base;

import app.util.SpUtils;
import app.util.ToastUtils2;
import app.util.ClickUtils;
import app.login.UserManager;
import app.util2.ListDividers;
import app.util2.StatusBarUtils;
import app.util2.AutoPlayHelper;
import app.util2.RouteNavigator;
import app.util2.NewsPropertiesLoader;
import app.util2.PageStatsHelper;
import app.util2.StatisticsDispatcher;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.NewsApi;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.BaseItemAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.NRRPraiseEvent;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.events.RefreshNewPropertiesEvent;
import com.dravator.basic.dao.model.events.StateEvent;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.main.BaseNewsListFragmentPresenter;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import router.DefaultNavigationCallback;
import app.model.AnalyticsItem;
import app.video.VideoPlayerManager;
import app.analytics.AnalyticsManager;
import stats.UserActionRecorder;
import app.behavior.BehaviorTracker;

/**
 * Implements the adapter's item-view click callback so that taps on buttons inside a row reach
 * itemViewClick; initData registers this fragment as that listener.
 */
public class NewsListFragment extends ThemedRecyclerFragment<FragmentBaseNewsListBinding> implements BaseItemAdapter.OnItemViewClickListener {
    /**
     * Assigned from the binding's baseRoot in initWidget, so it is null before initWidget runs.
     */
    protected RelativeLayout rootView;

    /**
     * Receives the presenter's results and forwards each one to a fragment handler, passing state
     * 1 for an add and 0 for a cancel. handleError and setPresenter are empty, so a failed request
     * leaves every displayed count and flag as it was.
     */
    public class PresenterView implements BaseNewsListFragmentWrapper.View {
        public PresenterView() {
        }

        @Override
        public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
        }

        @Override
        public void setPresenter(BaseNewsListFragmentWrapper.Presenter presenter) {
        }

        @Override
        public void handleAddSubscribe(CommonResponse commonResponse, FollowMediaParams followMediaParams) {
            // Follow and unfollow results both lead to the same full-list flag refresh, and the
            // response and params are not read.
            NewsListFragment.this.handleFollowSubscribe();
        }

        @Override
        public void handleAddPraise(NewsPraiseBean newsPraiseBean) {
            // State 1 adds one to the praise count and sets the praise flag, for example 4 becomes
            // 5.
            NewsListFragment.this.handleNewsPraise(newsPraiseBean.getId(), 1);
        }

        @Override
        public void handleCancelPraise(NewsPraiseBean newsPraiseBean) {
            // State 0 removes one praise and clears the flag; handleNewsPraise keeps the count at
            // zero or above.
            NewsListFragment.this.handleNewsPraise(newsPraiseBean.getId(), 0);
        }

        @Override
        public void handleAddPraiseByUser(NewsNRRPraiseData newsNRRPraiseData, String dataCode) {
            // Uses the two-argument overload, so fromEvent is false: the toast may be shown and a
            // local praise record is stored.
            NewsListFragment.this.handleNewsPraiseByUser(newsNRRPraiseData, dataCode);
        }

        @Override
        public void handleDelSubscribe(CommonResponse commonResponse, FollowMediaParams followMediaParams) {
            NewsListFragment.this.handleFollowSubscribe();
        }

        @Override
        public void handleAddCollect(NewsCollectBean newsCollectBean) {
            // Collect results change only the collect count, through handleNewsCollect.
            NewsListFragment.this.handleNewsCollect(newsCollectBean.getId(), 1);
        }

        @Override
        public void handleCancelCollect(NewsCollectBean newsCollectBean) {
            NewsListFragment.this.handleNewsCollect(newsCollectBean.getId(), 0);
        }
    }

    /**
     * Created on first use by getBaseNewsPresenter, and destroyed and set back to null in
     * onDestroy, so callers should go through the getter and not read this field directly.
     */
    protected BaseNewsListFragmentWrapper.Presenter baseNewsPresenter;
    /**
     * Set to true the first time a loaded page contains an NRR item and never reset here;
     * onLoginChangedEvent only redraws json rows while it is true.
     */
    private boolean hasNrr;
    /**
     * Safe-mode flag read from SharedPreferences in initData; the site-info callback compares the
     * server value against it to decide whether to restart.
     */
    private boolean isOpenSafeMode;
    /**
     * Items seen since the last refresh, used by distinct to drop repeats across pages; lookups
     * depend on NewsItemBean's equals and hashCode.
     */
    protected Set<NewsItemBean> newsSets;
    /**
     * Created only by addScrollAutoPlayListener, which initWidget calls only in the highlight
     * edition; autoPlayVideo and autoPlayAtEventPosition dereference it without a null check.
     */
    protected AutoPlayHelper scrollCalculatorHelper;
    /**
     * Starts true and is cleared on the first refresh that requests site info, so each fragment
     * instance loads site info at most once.
     */
    private boolean isRequestSiteInfo = true;
    /**
     * True when any one of six feature switches needs per-item properties. Instances read it
     * through isRequestNewsPropertiesList, which a subclass can override.
     */
    public static boolean isRequestNewsProperties() {
        return (AppFeatureConfig.shouldShowNewsViewOnNewsList() || AppFeatureConfig.shouldShowCommentCountOnNewsList() ||
                AppConfig.isNewsPraiseEnabled() || AppConfig.isNewsCollectEnabled() ||
                AppConfig.isNewsReadEnabled() || AppConfig.isNewsCommentEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioPlayChangeEvent audioPlayChangeEvent) {
        // Redraws every row with the audio-play payload so that rows update only their audio state
        // instead of rebinding fully.
        if (audioPlayChangeEvent != null) {
            this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount(), NewsListAdapter.PAYLOAD_AUDIO_PLAY_CHANGE);
        }
    }

    public BaseNewsListFragmentWrapper.Presenter getBaseNewsPresenter() {
        // Built lazily so that the presenter exists only after the first request, and is rebuilt
        // if onDestroy has already cleared it.
        if (this.baseNewsPresenter == null) {
            this.baseNewsPresenter = new BaseNewsListFragmentPresenter(this.context, new PresenterView());
        }
        return this.baseNewsPresenter;
    }

    public void handleFollowSubscribe() {
        BaseQuickAdapter baseRecyclerAdapter = this.adapter;
        // Only a NewsListAdapter understands the flag payload, so any other adapter is left
        // untouched.
        if (baseRecyclerAdapter instanceof NewsListAdapter) {
            baseRecyclerAdapter.notifyItemRangeChanged(0, baseRecyclerAdapter.getItemCount(), Integer.valueOf(NewsListAdapter.PAYLOAD_FLAG_CHANGE));
        }
    }

    /**
     * praiseState == 1 adds one praise. Any other value removes one, clamped at zero, so a count
     * of 0 stays 0. Nothing happens unless the adapter is a NewsListAdapter.
     */
    public void handleNewsPraise(String newsId, int praiseState) {
        int praiseCount;
        BaseQuickAdapter baseRecyclerAdapter = this.adapter;
        if (baseRecyclerAdapter instanceof NewsListAdapter) {
            // The returned properties bean is changed in place and then handed back through
            // updateProperty, which applies the new values to the row.
            NewsPropertiesBean propertiesByItemId = ((NewsListAdapter) baseRecyclerAdapter).getPropertiesByItemId(newsId);
            int oldPraiseCount = propertiesByItemId.getPraiseCount();
            if (praiseState == 1) {
                praiseCount = oldPraiseCount + 1;
            } else {
                // Example: a count of 3 with state 0 becomes 2; a count of 0 would go to -1 and is
                // held at 0 by the check below.
                praiseCount = oldPraiseCount - 1;
                if (praiseCount < 0) {
                    praiseCount = 0;
                }
            }
            propertiesByItemId.setPraiseCount(praiseCount);
            // The praise flag follows the state exactly, so any value other than 1 clears it, in
            // the same way it decrements the count.
            propertiesByItemId.setPraise(praiseState == 1);
            ((NewsListAdapter) this.adapter).updateProperty(propertiesByItemId);
        }
    }

    /**
     * nestedScrollView holds the empty, loading and no-content view; hiding it uncovers the list.
     */
    public void hideEmptyLayout() {
        this.viewBinding.nestedScrollView.setVisibility(View.GONE);
    }

    /**
     * Waits 100 ms so the layout manager reports settled positions, then redraws only the visible
     * rows with the given payload.
     */
    public void notifyNewsListVisibility(final int payload) {
        this.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = NewsListFragment.this.recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                BaseQuickAdapter baseRecyclerAdapter = NewsListFragment.this.adapter;
                if (baseRecyclerAdapter instanceof NewsListAdapter) {
                    NewsListAdapter newsListAdapter = (NewsListAdapter) baseRecyclerAdapter;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // The range is inclusive: first 3 and last 7 give a count of 5. With nothing
                    // visible both positions are -1, which gives a count of 1 starting at position
                    // 0.
                    int itemCount = (linearLayoutManager.findLastVisibleItemPosition() - firstPosition) + 1;
                    newsListAdapter.notifyItemRangeChanged(firstPosition < 0 ? 0 : firstPosition, itemCount, Integer.valueOf(payload));
                }
            }
        }, 100L);
    }

    /**
     * Read counts only ever go up. A stored 10 and an event visit count of 12 gives 12; an event
     * count of 8 leaves 10 and skips the row update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readCountChange(ReadCountEvent readCountEvent) {
        BaseQuickAdapter baseRecyclerAdapter = this.adapter;
        if ((baseRecyclerAdapter instanceof NewsListAdapter) && AppFeatureConfig.shouldShowNewsViewOnNewsList()) {
            NewsPropertiesBean propertiesOrDefault = ((NewsListAdapter) baseRecyclerAdapter).getPropertiesOrDefault(readCountEvent.getItemBean());
            if (propertiesOrDefault.getReadCount() < readCountEvent.getItemBean().getVisitCount()) {
                propertiesOrDefault.setReadCount(readCountEvent.getItemBean().getVisitCount());
                ((NewsListAdapter) this.adapter).updateProperty(propertiesOrDefault);
            }
        }
    }

    /**
     * Clears the no-more-data state before refreshing so that load-more works again after the
     * refresh, even when an earlier page had reached the end.
     */
    public void refresh() {
        this.refreshLayout.setNoMoreData(false);
        onRefresh(this.refreshLayout);
    }

    /**
     * Linear search by id that stops at the first match. The data index is shifted by the header
     * count because adapter positions include header views.
     */
    public void refreshNewsItem(String newsId) {
        BaseQuickAdapter baseRecyclerAdapter = this.adapter;
        if (baseRecyclerAdapter instanceof NewsListAdapter) {
            List data = baseRecyclerAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(((NewsItemBean) data.get(i)).getId(), newsId)) {
                    this.adapter.notifyItemChanged(i + this.adapter.getHeaderLayoutCount());
                    return;
                }
            }
        }
    }

    /**
     * Empty in this class. It is called from the empty-view click, onLazyLoadResume, onLoadMore
     * and onRefresh, so an override decides what every one of these triggers loads.
     */
    public void requestNewsList() {
    }

    /**
     * Skipped when no property-related feature is on. Otherwise the loader's result is merged into
     * the adapter when it arrives, and the callback returns null for its Unit result.
     */
    public void requestNewsProperties(List<NewsItemBean> list) {
        if (!isRequestNewsPropertiesList()) {
            return;
        }
        NewsPropertiesLoader.load(list, new Function1<NewsPropertiesResult, Unit>() {
            @Override
            public Unit invoke(NewsPropertiesResult newsPropertiesResult) {
                BaseQuickAdapter baseRecyclerAdapter = NewsListFragment.this.adapter;
                if (baseRecyclerAdapter instanceof NewsListAdapter) {
                    ((NewsListAdapter) baseRecyclerAdapter).updatePropertiesFromResult(newsPropertiesResult);
                    return null;
                }
                return null;
            }
        });
    }

    /**
     * Shows the empty view in its loading state; the error type depends on whether the topic
     * feature is on.
     */
    public void showLoading() {
        this.viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        if (AppFeatureConfig.isTopicFeatureEnabled()) {
            this.viewBinding.emptyView.setErrorType(25);
        } else {
            this.viewBinding.emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    /**
     * The auto-play zone runs from the top bar plus the status bar down to the screen height minus
     * the bottom bar and the navigation bar. For example, a 2000 px screen, dimen49 of 147, a
     * status bar of 60 and a navigation bar of 100 give a zone from 207 to 1753.
     */
    public void addScrollAutoPlayListener() {
        int screenHeight = CommonUtil.getScreenHeight(this.context);
        final int dimensionPixelSize = (this.context.getResources().getDimensionPixelSize(R.dimen.dimen49) + StatusBarUtils.getNavigationBarHeight(this.context));
        this.scrollCalculatorHelper = new AutoPlayHelper(R.id.video_view, (this.context.getResources().getDimensionPixelSize(R.dimen.dimen49) + CommonUtil.getStatusBarHeight(this.context)), screenHeight - dimensionPixelSize);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Visible positions last handed to the helper, kept so that onScrolled can skip scroll
            // events that do not change them.
            public int firstVisiblePosition;
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loading more happens only while the refresh layout is idle or being pulled down,
                // and only when the helper's onScrollIdle returns true for this new state.
                // noMoreData stops further loads once the end is reached.
                if ((NewsListFragment.this.refreshLayout.getState() == RefreshState.None || NewsListFragment.this.refreshLayout.getState() == RefreshState.PullDownToRefresh) && NewsListFragment.this.scrollCalculatorHelper.onScrollIdle(recyclerView, newState)) {
                    if (NewsListFragment.this.noMoreData) {
                        return;
                    }
                    NewsListFragment.this.onLoadMore(NewsListFragment.this.refreshLayout);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The helper gets new positions only when the first or last visible position has
                // changed. A missing layout manager skips the update.
                if (linearLayoutManager == null || this.firstVisiblePosition == linearLayoutManager.findFirstVisibleItemPosition()
                        && this.lastVisiblePosition == linearLayoutManager.findLastVisibleItemPosition()) {
                    return;
                }
                // The first position is stored with the header count removed before it goes to the
                // helper.
                this.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition() - NewsListFragment.this.adapter.getHeaderLayoutCount();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                this.lastVisiblePosition = lastPosition;
                NewsListFragment.this.scrollCalculatorHelper.setVisibleRange(this.firstVisiblePosition, lastPosition);
            }
        });
    }


    /**
     * False here, so updateAudioPlayer only replaces the voice playlist; a subclass returning true
     * makes it restart the list at the current track's index.
     */
    public boolean isAudioChannel() {
        return false;
    }

    public boolean isRequestNewsPropertiesList() {
        return isRequestNewsProperties();
    }

    /**
     * getItemOrNull can return null. Of the handlers below, only onClickNRRPraiseBtn checks for
     * null. Praise, comment and collect each answer to two view ids (the text and its layout), and
     * any other id is ignored.
     */
    @Override
    public void itemViewClick(BaseItemAdapter baseItemAdapter, View view, int position) {
        NewsItemBean newsItemBean = (NewsItemBean) baseItemAdapter.getItemOrNull(position);
        int id = view.getId();
        if (id == R.id.follow_btn) {
            // A logged-out user is sent to login and no follow request is made.
            if (UserManager.getInstance().isLoggedIn()) {
                MediaBean mediaBean = newsItemBean.getMediaBean();
                if (mediaBean != null) {
                    // An isSubScribe of 1 means the user already follows the media, so this click
                    // sends an unfollow request.
                    followSubscribe(mediaBean.getMediaId(), mediaBean.getIsSubScribe() == 1 ? true : false);
                    // The tracker gets the opposite of the current state: true when the click is a
                    // follow.
                    PageStatsHelper.trackEvent(!(mediaBean.getIsSubScribe() == 1), 1, mediaBean.getMediaId());
                    return;
                }
                return;
            }
            RouteNavigator.openLogin(this.activity);
        } else if (id != R.id.tv_praise && id != R.id.praiseLayout) {
            if (id != R.id.tv_comment && id != R.id.commentLayout) {
                if (id != R.id.tv_collect && id != R.id.collectLayout) {
                    if (id == R.id.tv_nrr_love) {
                        onClickNRRPraiseBtn(position, newsItemBean);
                        return;
                    }
                    return;
                }
                onClickCollectBtn(newsItemBean);
                return;
            }
            gotoCommentARouter(newsItemBean);
        } else {
            onClickPraiseBtn(position, newsItemBean);
        }
    }

    public void scrollToTop() {
        // Posted so that the scroll runs after the list set by handleNewsList has been laid out.
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                NewsListFragment.this.recyclerView.scrollToPosition(0);
            }
        });
    }

    public void showNoContent() {
        this.viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        // The no-content view reuses the same empty view that showLoading uses, with another error
        // type.
        this.viewBinding.emptyView.setErrorType(9);
    }

    /**
     * Acts only when the shared audio player's page identity equals this adapter's selected index,
     * which initData sets to this fragment's hashCode. As a result, only the fragment that owns
     * the playing list pushes new data to the player, and an empty list is never pushed.
     */
    public void updateAudioPlayer() {
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (NewsListFragment.this.adapter instanceof NewsListAdapter) {
                    ListAudioPlayer audioPlayer = VideoPlayerManager.getInstance().getAudioPlayer();
                    if (audioPlayer == null) {
                        return;
                    }
                    if (((NewsListAdapter) NewsListFragment.this.adapter).getSelectedIndex() == audioPlayer.getPageIdentityHashCode()) {
                        List data = NewsListFragment.this.adapter.getData();
                        if (data.isEmpty()) {
                            return;
                        }
                        if (NewsListFragment.this.isAudioChannel()) {
                            // Rebuilds the play list from the new data and continues at the index
                            // of the track that is currently playing.
                            audioPlayer.playListAt(data, audioPlayer.indexOfPosition(data, audioPlayer.getCurrentPositionId()));
                        } else {
                            audioPlayer.setVoicePlayList(data);
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent mediaFollowEvent) {
        handleFollowSubscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemPraiseCount(StateEvent stateEvent) {
        // Praise state comes from the event as an int, so any value other than 1 counts as a
        // cancel.
        handleNewsPraise(stateEvent.getId(), stateEvent.getPraiseState());
    }


    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The stored safe-mode flag is cached here so that onRefresh's site-info callback can
        // detect a change.
        this.isOpenSafeMode = SpUtils.getBoolean(this.context, "KEY_IS_OPEN_SAFE_MODE");
        BaseQuickAdapter baseRecyclerAdapter = this.adapter;
        if (baseRecyclerAdapter instanceof NewsListAdapter) {
            NewsListAdapter newsListAdapter = (NewsListAdapter) baseRecyclerAdapter;
            newsListAdapter.setItemViewClickListener(this);
            // Tags the adapter with this fragment's identity; updateAudioPlayer compares this
            // value with the audio player's page identity.
            newsListAdapter.setSelectedIndex(hashCode());
            if (!AppConfig.isStandaloneSubscribeEnabled()) {
                // Without standalone subscribe, subscribe controls show only inside a host
                // activity whose class name contains MediaDetailActivity, and never in
                // SubscribeNewsFragment. For example, a plain list in MediaDetailActivity shows
                // them, and the same list elsewhere does not.
                newsListAdapter.setSubscribeEnabled(!getClass().getName().contains("SubscribeNewsFragment") && this.activity.getClass().getName().contains("MediaDetailActivity"));
            } else {
                // true ^ x is the same as !x: with standalone subscribe, every fragment except
                // SubscribeNewsFragment shows subscribe controls.
                newsListAdapter.setSubscribeEnabled(true ^ getClass().getName().contains("SubscribeNewsFragment"));
            }
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        this.rootView = this.viewBinding.baseRoot;
        // Tapping the empty or error view retries by requesting the list again.
        this.viewBinding.emptyView.setOnLayoutClickListener(view -> requestNewsList());
        // Outside the highlight edition no scroll listener or auto-play helper is installed, so
        // scrollCalculatorHelper stays null.
        if (AppFeatureConfig.isHighlightEdition()) {
            addScrollAutoPlayListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCollectEvent(AddCollectionEvent addCollectionEvent) {
        // A collect event from elsewhere adds one to the item's collect count, following the same
        // rule as a presenter result.
        handleNewsCollect(addCollectionEvent.getNewsId(), 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(PaiPraiseStateEvent paiPraiseStateEvent) {
        handleNewsPraise(paiPraiseStateEvent.getId(), paiPraiseStateEvent.getIsPraise());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshNewPropertiesEvent(RefreshNewPropertiesEvent refreshNewPropertiesEvent) {
        // Redraws all rows after the header views with the properties payload, and does nothing
        // when the list is empty or properties are turned off.
        if (isRequestNewsPropertiesList()) {
            BaseQuickAdapter baseRecyclerAdapter = this.adapter;
            if (!(baseRecyclerAdapter instanceof NewsListAdapter) || baseRecyclerAdapter.getData().isEmpty()) {
                return;
            }
            this.adapter.notifyItemRangeChanged(this.adapter.getHeaderLayoutCount(), this.adapter.getItemCount(), Integer.valueOf(NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCancelCollectEvent(CancelCollectionEvent cancelCollectionEvent) {
        handleNewsCollect(cancelCollectionEvent.getNewsId(), 0);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The first load of a lazily shown fragment starts here.
        requestNewsList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The base class runs first; then the next page is requested.
        super.onLoadMore(refreshLayout);
        requestNewsList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        BaseQuickAdapter baseRecyclerAdapter;
        // Only lists that have shown NRR items redraw their json payload after a login.
        if (loginSuccessEvent != null && (baseRecyclerAdapter = this.adapter) != null && (baseRecyclerAdapter instanceof NewsListAdapter) && this.hasNrr) {
            baseRecyclerAdapter.notifyItemRangeChanged(baseRecyclerAdapter.getHeaderLayoutCount(), this.adapter.getItemCount(), Integer.valueOf(NewsListAdapter.PAYLOAD_JSON_CHANGE));
        }
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        // On pause, the visible rows refresh their play state; onResumeLoaded refreshes the like
        // state instead.
        notifyNewsListVisibility(NewsListAdapter.PAYLOAD_PLAY_STATE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The list is requested on every refresh, while site info is loaded only on the first
        // refresh that needs it.
        requestNewsList();
        if (AppConfig.isSiteInfoRequired() && this.isRequestSiteInfo) {
            this.isRequestSiteInfo = false;
            AppConfig.loadSiteInfo(this.context, new Function1<RequestSiteInfoResult, Unit>() {
                @Override
                public Unit invoke(RequestSiteInfoResult requestSiteInfoResult) {
                    if (requestSiteInfoResult != null) {
                        if (requestSiteInfoResult.getTopNewsInfo() != null) {
                            boolean openSafeMode = false;
                            // Only a value of 1 turns safe mode on; a missing top-news info block
                            // leaves everything as it is.
                            if (requestSiteInfoResult.getTopNewsInfo().getEnableSystemSecurityProtection() == 1) {
                                openSafeMode = true;
                            }
                            // a changed safe-mode setting is stored and the app restarts from the splash screen
                            if (openSafeMode != NewsListFragment.this.isOpenSafeMode) {
                                SpUtils.putBoolean(NewsListFragment.this.context, "KEY_IS_OPEN_SAFE_MODE", openSafeMode);
                                // Restarts at the splash screen with adverts skipped and a
                                // fade-out transition; the new safe-mode value has already been
                                // saved, so the restart reads it.
                                ARouter.getInstance().build("/main/SplashActivity").withTransition(0, R.anim.fade_out).withBoolean("KEY_SKIP_ADVERT", true).navigation(NewsListFragment.this.getContext(), new DefaultNavigationCallback(NewsListFragment.this.getContext()));
                                return null;
                            }
                            return null;
                        }
                        return null;
                    }
                    return null;
                }
            });
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        notifyNewsListVisibility(NewsListAdapter.PAYLOAD_LIKE_STATE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoPlayEvent(final NewsListVideoAutoPlayEvent newsListVideoAutoPlayEvent) {
        // Several lists may be alive at once, so only the event whose video tag matches this
        // fragment's player tag is handled.
        if (!TextUtils.equals(newsListVideoAutoPlayEvent.getVideoTag(), getVideoPlayerTag())) {
            return;
        }
        final RecyclerView recyclerView = this.recyclerView;
        // Waits longer after returning from full screen (300 ms instead of 10 ms) so the list has
        // time to lay out before the player is looked up.
        recyclerView.postDelayed(() -> autoPlayAtEventPosition(newsListVideoAutoPlayEvent), newsListVideoAutoPlayEvent.isBackFullScreen() ? 300L : 10L);
    }

    private void autoPlayAtEventPosition(NewsListVideoAutoPlayEvent newsListVideoAutoPlayEvent) {
        // The event carries a data index; adding the header count turns it into an adapter
        // position. For example, index 2 with one header gives position 3.
        final int position = newsListVideoAutoPlayEvent.getPosition() + this.adapter.getHeaderLayoutCount();
        XYVideoPlayer videoPlayer = this.scrollCalculatorHelper.findPlayerAt(this.recyclerView, position, R.id.video_view);
        if (videoPlayer == null) {
            // the item has no player view yet: scroll to it first, then start playing
            this.recyclerView.post(() -> this.recyclerView.smoothScrollToPosition(position));
            // The helper centres the item 100 ms later, once the smooth scroll has started and the
            // row's view exists.
            this.recyclerView.postDelayed(() -> this.scrollCalculatorHelper.centerItemAt(this.recyclerView, position), 100L);
        } else if (videoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL || videoPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
            this.scrollCalculatorHelper.centerItemAt(this.recyclerView, position);
            this.recyclerView.post(() -> this.scrollCalculatorHelper.play(videoPlayer));
        }
    }

    /**
     * The comment button opens the news item itself.
     */
    public void gotoCommentARouter(NewsItemBean newsItemBean) {
        RouteNavigator.openNewsItem(this.context, newsItemBean);
    }

    /**
     * This follows the same rule as praises. collectState == 1 means +1. Anything else means -1,
     * but never below zero: for example 1 becomes 0, and 0 stays 0.
     */
    public void handleNewsCollect(String newsId, int collectState) {
        BaseQuickAdapter baseRecyclerAdapter = this.adapter;
        if (baseRecyclerAdapter instanceof NewsListAdapter) {
            // Same lookup-and-update path as handleNewsPraise, but only the collect count changes
            // here.
            NewsPropertiesBean propertiesByItemId = ((NewsListAdapter) baseRecyclerAdapter).getPropertiesByItemId(newsId);
            int collectCount = propertiesByItemId.getCollectCount();
            int newCollectCount = collectCount + 1;
            if (collectState != 1) {
                newCollectCount = collectCount - 1;
                if (newCollectCount < 0) {
                    newCollectCount = 0;
                }
            }
            propertiesByItemId.setCollectCount(newCollectCount);
            ((NewsListAdapter) this.adapter).updateProperty(propertiesByItemId);
        }
    }

    /**
     * Order matters: repeats are removed in place first, so the adapter, the NRR handling, the
     * property request, the audio update and exposure tracking all see only new items.
     */
    public void handleNewsList(List<NewsItemBean> list) {
        hideEmptyLayout();
        if (list != null && !list.isEmpty()) {
            distinct(list);
            // A refresh replaces the data and scrolls to the top; load-more appends the page to
            // the end of the list.
            if (isRefresh) {
                this.adapter.setList(list);
                scrollToTop();
                if (AppFeatureConfig.isHighlightEdition()) {
                    autoPlayVideo();
                }
            } else {
                this.adapter.addData(list);
            }
            handleSpacialNews(list);
            requestNewsProperties(list);
            updateAudioPlayer();
            exposeStatistic(list);
        } else if (isRefresh) {
            this.adapter.setList(new ArrayList<>());
            if (this.adapter.getItemCount() == 0) {
                showNoContent();
            }
        }
        // Runs in every case, so the refresh or load-more indicator stops even when nothing was
        // added.
        finishRefreshLayout();
    }

    /**
     * Each NRR item gets its own article-detail request, whose "nrr" label json is merged into the
     * adapter. After that, one batch request fetches counts for all NRR items of the page.
     */
    public void handleSpacialNews(List<NewsItemBean> list) {
        final ArrayList<NewsItemBean> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final NewsItemBean newsItemBean = list.get(i);
            if (newsItemBean.isNRR()) {
                arrayList.add(newsItemBean);
                NewsApi.loadArticleDetail(this, newsItemBean, new Function1<NewsArticleBean, Void>() {
                    @Override
                    public Void invoke(NewsArticleBean newsArticleBean) {
                        HashMap<String, JsonObject> lables = newsArticleBean.getLables();
                        if (lables != null && lables.containsKey("nrr")) {
                            JsonObject jsonObject = lables.get("nrr");
                            BaseQuickAdapter baseRecyclerAdapter = NewsListFragment.this.adapter;
                            if (baseRecyclerAdapter instanceof NewsListAdapter) {
                                ((NewsListAdapter) baseRecyclerAdapter).mergeJsonProperty(newsItemBean.getId(), jsonObject);
                            }
                        }
                        return null;
                    }
                });
            }
        }
        if (!arrayList.isEmpty()) {
            this.hasNrr = true;
            NewsApi.fetchItemMaps(this, arrayList, new Function1<HashMap<String, String>, Void>() {
                @Override
                public Void invoke(HashMap<String, String> hashMap) {
                    for (NewsItemBean newsItemBean2 : arrayList) {
                        // A count is merged only for items that have an article bean and whose id
                        // appears in the returned map, stored as a json object with a single "num"
                        // property.
                        if (newsItemBean2.getArticleBean() != null && hashMap.containsKey(newsItemBean2.getId())) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("num", hashMap.get(newsItemBean2.getId()));
                            BaseQuickAdapter baseRecyclerAdapter = NewsListFragment.this.adapter;
                            if (baseRecyclerAdapter instanceof NewsListAdapter) {
                                ((NewsListAdapter) baseRecyclerAdapter).mergeJsonProperty(newsItemBean2.getId(), jsonObject);
                            }
                        }
                    }
                    // The redraw starts at the item count minus the page size, meant as the start
                    // of the page that was just added.
                    NewsListFragment.this.adapter.notifyItemRangeChanged(NewsListFragment.this.adapter.getItemCount() - list.size(), NewsListFragment.this.adapter.getItemCount(), Integer.valueOf(NewsListAdapter.PAYLOAD_JSON_CHANGE));
                    return null;
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNrrPraiseEvent(NRRPraiseEvent nrrPraiseEvent) {
        if (nrrPraiseEvent == null) {
            return;
        }
        // Builds a success result locally with status 200 and the event's attend flag, so an event
        // follows the same path as a server response.
        NewsNRRPraiseData newsNRRPraiseData = new NewsNRRPraiseData();
        newsNRRPraiseData.status = 200;
        newsNRRPraiseData.setIsAttend(nrrPraiseEvent.isAttend() ? 1 : 0);
        // Passing true suppresses the toast and the local praise record.
        handleNewsPraiseByUser(newsNRRPraiseData, nrrPraiseEvent.getId(), true);
    }

    public void handleNewsPraiseByUser(NewsNRRPraiseData newsNRRPraiseData, String newsId) {
        handleNewsPraiseByUser(newsNRRPraiseData, newsId, false);
    }

    /**
     * Casts the adapter to NewsListAdapter without a check. Analytics are sent for both collect
     * and uncollect, and the request kind depends on the current collected flag. Article results
     * come back through PresenterView's collect handlers, which adjust the count.
     */
    public void onClickCollectBtn(NewsItemBean newsItemBean) {
        BaseQuickAdapter baseRecyclerAdapter = this.adapter;
        String newsId = newsItemBean.getId();
        String title = newsItemBean.getTitle();
        String url = newsItemBean.getUrl();
        String channelId = newsItemBean.getChannelId();
        String channelName = newsItemBean.getChannelName();
        NewsPropertiesBean propertiesOrDefault = ((NewsListAdapter) baseRecyclerAdapter).getPropertiesOrDefault(newsItemBean);
        // The tracker gets the opposite of the current state: true when this click is a collect.
        AnalyticsManager.getInstance().trackFavorite(!propertiesOrDefault.isCollected(), newsId, title, url, channelId, channelName);
        HashMap hashMap = new HashMap();
        hashMap.put("id", newsItemBean.getId());
        hashMap.put("title", newsItemBean.getTitle());
        hashMap.put("url", newsItemBean.getUrl());
        hashMap.put("channel_name", newsItemBean.getChannelName());
        hashMap.put("content_type", newsItemBean.getContentType() + "");
        // The dispatcher method depends on the current state: onArticleOpen when the item is
        // already collected, onArticleRead otherwise.
        if (propertiesOrDefault.isCollected()) {
            StatisticsDispatcher.getInstance().onArticleOpen(hashMap);
        } else {
            StatisticsDispatcher.getInstance().onArticleRead(hashMap);
        }
        AnalyticsItem analyticsItem = new AnalyticsItem();
        analyticsItem.setId(newsItemBean.getId());
        analyticsItem.setTitle(newsItemBean.getTitle());
        analyticsItem.setUrl(newsItemBean.getUrl());
        analyticsItem.setPublishTime(newsItemBean.getPublishTime());
        analyticsItem.setChannelId(newsItemBean.getChannelId());
        analyticsItem.setCoverImage(newsItemBean.getMCoverImg_s());
        UserActionRecorder.getInstance().recordCollect(analyticsItem);
        if (newsItemBean.isArticle()) {
            if (propertiesOrDefault.isCollected()) {
                CancelCollectParams cancelCollectParams = new CancelCollectParams();
                cancelCollectParams.setContentIds(newsItemBean.getId());
                getBaseNewsPresenter().cancelCollect(cancelCollectParams);
                return;
            }
            AddCollectParams addCollectParams = new AddCollectParams();
            addCollectParams.setContentId(newsItemBean.getId());
            getBaseNewsPresenter().addCollect(addCollectParams);
        } else if (newsItemBean.isSubscribe() && newsItemBean.getMediaBean() != null) {
            MediaAddCollectParams mediaAddCollectParams = new MediaAddCollectParams();
            mediaAddCollectParams.setContentId(newsItemBean.getId());
            mediaAddCollectParams.setMediaId(newsItemBean.getMediaBean().getMediaId());
            mediaAddCollectParams.setUserId(UserManager.getInstance().getUserId());
            if (propertiesOrDefault.isCollected()) {
                getBaseNewsPresenter().requestMediaDelCollect(mediaAddCollectParams);
            } else {
                getBaseNewsPresenter().requestMediaAddCollect(mediaAddCollectParams);
            }
        }
    }

    public void onClickNRRPraiseBtn(int position, final NewsItemBean newsItemBean) {
        // Returns quietly when the user is not logged in (the check may route to login), on a fast
        // repeat click, or when the item is null.
        if (RouteNavigator.isNotLoggedIn() || ClickUtils.isFastClick() || newsItemBean == null) {
            return;
        }
        // The local praise table decides whether this user has already praised the item. A record
        // is inserted by handleNewsPraiseByUser after a successful non-event result, so later taps
        // send nothing.
        NRRPraiseData praiseRecord = AppDataBase.getInstance(this.context).getPraiseDao().findPraise(newsItemBean.getId(), UserManager.getInstance().getUserId());
        if (praiseRecord == null || TextUtils.isEmpty(praiseRecord.getId())) {
            NewsAddPraiseParams newsAddPraiseParams = new NewsAddPraiseParams();
            newsAddPraiseParams.setId(newsItemBean.getId());
            newsAddPraiseParams.setType(501);
            getBaseNewsPresenter().addPraise(newsAddPraiseParams);
            AnalyticsItem analyticsItem = new AnalyticsItem();
            analyticsItem.setId(newsItemBean.getId());
            analyticsItem.setTitle(newsItemBean.getTitle());
            analyticsItem.setUrl(newsItemBean.getUrl());
            analyticsItem.setPublishTime(newsItemBean.getPublishTime());
            analyticsItem.setChannelId(newsItemBean.getChannelId());
            analyticsItem.setCoverImage(newsItemBean.getMCoverImg_s());
            UserActionRecorder.getInstance().recordPraise(analyticsItem);
        }
    }

    /**
     * Analytics run before the request and depend on the current praise flag. The count itself
     * changes only when the presenter result arrives through PresenterView.
     */
    public void onClickPraiseBtn(int position, NewsItemBean newsItemBean) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("id", newsItemBean.getId());
        hashMap.put("title", newsItemBean.getTitle());
        hashMap.put("url", newsItemBean.getUrl());
        hashMap.put("channel_name", newsItemBean.getChannelName());
        hashMap.put("content_type", newsItemBean.getContentType() + "");
        NewsPropertiesBean propertiesOrDefault = ((NewsListAdapter) this.adapter).getPropertiesOrDefault(newsItemBean);
        // Only a new praise posts the count and integral events and records the praise; a cancel
        // sends just one dispatcher event.
        if (!propertiesOrDefault.isPraise()) {
            EventBus.getDefault().post(new AddCountEvent(newsItemBean.getId(), 0, 2));
            EventBus.getDefault().post(new AddIntegralEvent(newsItemBean.getId(), 0, 2));
            AnalyticsManager.getInstance().trackPraise(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getUrl(), newsItemBean.getChannelId(), newsItemBean.getChannelName());
            AnalyticsItem analyticsItem = new AnalyticsItem();
            analyticsItem.setId(newsItemBean.getId());
            analyticsItem.setTitle(newsItemBean.getTitle());
            analyticsItem.setUrl(newsItemBean.getUrl());
            analyticsItem.setPublishTime(newsItemBean.getPublishTime());
            analyticsItem.setChannelId(newsItemBean.getChannelId());
            analyticsItem.setCoverImage(newsItemBean.getMCoverImg_s());
            UserActionRecorder.getInstance().recordPraise(analyticsItem);
            StatisticsDispatcher.getInstance().onSubscribe(hashMap);
        } else {
            StatisticsDispatcher.getInstance().onEvent(hashMap);
        }
        // Articles toggle through the news praise calls, and nothing after this block runs for
        // them.
        if (newsItemBean.isArticle()) {
            NewsAddPraiseParams newsAddPraiseParams = new NewsAddPraiseParams();
            newsAddPraiseParams.setId(newsItemBean.getId());
            if (propertiesOrDefault.isPraise()) {
                getBaseNewsPresenter().cancelPraise(newsAddPraiseParams);
                return;
            } else {
                getBaseNewsPresenter().addPraise(newsAddPraiseParams);
                return;
            }
        }
        if (newsItemBean.isSubscribe() && newsItemBean.getMediaBean() != null) {
            AddPraiseParams addPraiseParams = new AddPraiseParams();
            // For subscribe items, the content id sent is the media bean's id, not the news item
            // id.
            addPraiseParams.setContentId(newsItemBean.getMediaBean().getId());
            addPraiseParams.setUserId(UserManager.getInstance().getUserId());
            if (propertiesOrDefault.isPraise()) {
                getBaseNewsPresenter().mediaDelPraise(addPraiseParams);
            } else {
                getBaseNewsPresenter().mediaAddPraise(addPraiseParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class is destroyed. Setting the field to null
        // means a later getBaseNewsPresenter call would build a new presenter.
        IBasePresenter baseNewsPresenter = this.baseNewsPresenter;
        if (baseNewsPresenter != null) {
            baseNewsPresenter.destroy();
            this.baseNewsPresenter = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseRecyclerAdapter, View view, int position) {
        super.onItemClick(baseRecyclerAdapter, view, position);
        Object item = baseRecyclerAdapter.getItem(position);
        if (item instanceof NewsItemBean) {
            NewsItemBean newsItemBean = (NewsItemBean) item;
            AudioBean audioBean = new AudioBean();
            // Content types 5 and 15 set fromType 2 on the audio bean handed to the item view;
            // every other type passes a default bean.
            if (newsItemBean.getContentType() == 5 || newsItemBean.getContentType() == 15) {
                audioBean.setFromType(2);
            }
            RouteNavigator.openNewsItemView(view, this.context, newsItemBean, audioBean, null);
        }
        // Adapters that are not BaseItemAdapter get a row redraw at the header-shifted position,
        // with the position as the payload.
        if (!(baseRecyclerAdapter instanceof BaseItemAdapter)) {
            baseRecyclerAdapter.notifyItemChanged(baseRecyclerAdapter.getHeaderLayoutCount() + position, Integer.valueOf(position));
        }
    }

    /**
     * fromEvent is true when the call comes from an NRRPraiseEvent. In that case there is no toast
     * and no local praise record. A result that is null or not successful changes nothing.
     */
    public void handleNewsPraiseByUser(NewsNRRPraiseData newsNRRPraiseData, String newsId, boolean fromEvent) {
        if (newsNRRPraiseData == null) {
            return;
        }
        // Stays -1 when the id is not in the list, and then no row is redrawn, although the local
        // record is still stored.
        int i = -1;
        if (newsNRRPraiseData.isSuccess()) {
            BaseQuickAdapter baseRecyclerAdapter = this.adapter;
            if (baseRecyclerAdapter instanceof NewsListAdapter) {
                List data = baseRecyclerAdapter.getData();
                int i2 = 0;
                while (true) {
                    if (i2 >= data.size()) {
                        break;
                    }
                    NewsItemBean newsItemBean = (NewsItemBean) data.get(i2);
                    if (TextUtils.equals(newsItemBean.getId(), newsId)) {
                        // An attend value of 1 only shows the toast and leaves the counter
                        // unchanged.
                        if (newsNRRPraiseData.getIsAttend() == 1) {
                            if (!fromEvent) {
                                ToastUtils2.show(this.context.getString(R.string.nrr_donate_tip));
                            }
                        } else if (newsItemBean.getArticleBean() != null) {
                            // increase the "num" counter of the item's nrr data by one
                            JsonElement jsonProperty = ((NewsListAdapter) this.adapter).getJsonProperty(newsItemBean.getId());
                            if (jsonProperty != null) {
                                JSONObject nrrJson = null;
                                try {
                                    nrrJson = new JSONObject(jsonProperty.toString());
                                    // Example: num "4" becomes "5", and a missing num counts as
                                    // "0" and becomes "1". A non-numeric num throws here after the
                                    // json has been parsed, so the unchanged json is merged back.
                                    nrrJson.put("num", String.valueOf(Integer.parseInt(nrrJson.optString("num", "0")) + 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (nrrJson != null) {
                                    // The org.json result is converted back to a Gson JsonObject
                                    // because mergeJsonProperty takes that type.
                                    JsonObject asJsonObject = JsonParser.parseString(nrrJson.toString()).getAsJsonObject();
                                    ((NewsListAdapter) this.adapter).mergeJsonProperty(newsId, asJsonObject);
                                }
                            }
                        }
                        i = i2;
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            if (!fromEvent) {
                // The record is stored only for real server results, so an event cannot block a
                // later praise tap.
                AppDataBase.getInstance(this.context).getPraiseDao().insert(new NRRPraiseData(newsId));
            }
            if (i >= 0) {
                this.adapter.notifyItemChanged(i + this.adapter.getHeaderLayoutCount(), Integer.valueOf(NewsListAdapter.PAYLOAD_JSON_CHANGE));
            }
        }
    }

    /**
     * isFollowed true sends an unfollow request and false sends a follow request; both results
     * return through PresenterView's subscribe handlers.
     */
    private void followSubscribe(String mediaId, boolean isFollowed) {
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(mediaId);
        followMediaParams.setUserId(UserManager.getInstance().getUserId());
        if (isFollowed) {
            getBaseNewsPresenter().requestDelSubscribe(followMediaParams);
        } else {
            getBaseNewsPresenter().requestAddSubscribe(followMediaParams);
        }
    }

    /**
     * Ids are written without escaping. For example, items with ids a and b produce ["a","b"], and
     * an empty list produces [].
     */
    private void exposeStatistic(List<NewsItemBean> list) {
        // reports the shown item ids as a JSON array of strings
        StringBuilder sb = new StringBuilder("[");
        boolean isFirst = true;
        for (NewsItemBean newsItemBean : list) {
            if (!isFirst) {
                sb.append(",");
            } else {
                isFirst = false;
            }
            sb.append("\"");
            sb.append(newsItemBean.getId());
            sb.append("\"");
        }
        sb.append("]");
        // Sent with action code 1 to the behaviour tracker.
        BehaviorTracker.getInstance().track(1, String.valueOf(sb));
    }

    /**
     * Waits 200 ms after the refreshed list is set and scrolled to the top, then passes the
     * visible range to the helper and lets it choose a video to play. It requires
     * scrollCalculatorHelper, which exists only in the highlight edition.
     */
    public void autoPlayVideo() {
        this.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) NewsListFragment.this.recyclerView.getLayoutManager();
                if (linearLayoutManager == null) {
                    return;
                }
                // The first position has the header count removed, as in the scroll listener; the
                // last position is passed unchanged.
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition() - NewsListFragment.this.adapter.getHeaderLayoutCount();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                NewsListFragment.this.scrollCalculatorHelper.setVisibleRange(firstPosition, lastPosition);
                NewsListFragment.this.scrollCalculatorHelper.autoPlayInRange(NewsListFragment.this.recyclerView);
            }
        }, 200L);
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter is a NewsListAdapter unless a subclass overrides this, which is why the
        // other methods check instanceof before using its property methods.
        return new NewsListAdapter(this.context);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    /**
     * Removes items from the list in place when they were seen before. A refresh clears the seen
     * set first, so its page starts a new set. Repeats within one page are removed as well.
     * Example: seen {A,B} and a load-more page [B,C,C] leave [C] and seen {A,B,C}.
     */
    public void distinct(List<NewsItemBean> list) {
        if (list != null && !list.isEmpty()) {
            if (this.newsSets == null) {
                this.newsSets = new HashSet();
            }
            if (isRefresh) {
                this.newsSets.clear();
            }
            Iterator<NewsItemBean> it = list.iterator();
            while (it.hasNext()) {
                NewsItemBean next = it.next();
                if (this.newsSets.contains(next)) {
                    it.remove();
                } else {
                    this.newsSets.add(next);
                }
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Rows use the app's default divider.
        return ListDividers.createDefaultDivider(this.context);
    }
}
