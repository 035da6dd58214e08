/*
 * Shows a pageable news list for one channel, with a header on top that holds two leader cover
 * images and, depending on the app style flags, a sub-channel strip or grid and a horizontal live
 * list. Refresh and paging both go through getData, which creates the presenter on first use and
 * asks it for the news page; only on refresh does it also ask for leaders and sub-channels, and in
 * the Bh style it fetches live items directly through Retrofit. Results come back through the
 * LeaderWrapper.View callbacks, which fill the header views and the list adapter. Those callbacks
 * rely on initHeaderView, run from onPresenterStarted, having assigned container, the image views
 * and the sub-channel adapters.
 */
package com.dravator.basic.main.fragment;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.RxLifecycleUtils;
import app.home.LeaderColumnAdapter;
import app.home.LeaderLiveAdapter;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.melsano.UrlQueryParser;
import app.util.DeviceUtils2;
import app.util.DisplayUtils;
import app.util.ImageUtils;
import app.util.ToastUtils2;
import app.util2.ListDividers;
import app.util2.NewsPropertiesLoader;
import app.util2.RouteNavigator;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;

import api.NewLiveApi;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;
import app.decoration.SpaceItemDecoration;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import app.util.ImageLoader;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Registered under this ARouter path so the fragment can be built by route instead of by class.
 */
@Route(path = "/main/LeaderListStyle4Fragment")
public class LeaderListStyle4Fragment extends BaseSmartRefreshFragment<LeaderListPresenter> implements LeaderWrapper.View {

    /**
     * Set either through setPresenter or by getData on its first call.
     */
    public LeaderListPresenter leaderListPresenter;

    /**
     * Default to the first and second leader of the latest list, then may be replaced by the
     * leaderL and leaderR names from the channel description.
     */
    public LeaderBean leftLeader;
    public LeaderBean rightLeader;

    public LinearLayout container;

    public ImageView leftImage;
    public ImageView rightImage;

    public ChannelBean channel;
    /**
     * Assigned only after a non-empty leader list has been shown, so openLeaderDetail ignores
     * image taps until then.
     */
    public List<LeaderBean> leaderList;
    /**
     * Filled by handleChannelListByCode and handed to the Bh grid adapter or wrapped for
     * headerAdapter.
     */
    public List<ChannelBean> channelList;//二级栏目
    /**
     * Created only in style one or three; updateHeaderData uses it.
     */
    public ChannelHeaderAdapter headerAdapter;//其它风格 二级栏目列表适配器

    public RecyclerView middleNav;//中间二级栏目列表
    public LeaderColumnAdapter middleNavAdapter;//二级栏目列表适配器
    public LinearLayout policyLiveLayout;
    public RecyclerView policyLiveList;
    public LeaderLiveAdapter policyLiveAdapter;


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return ListDividers.createDefaultDivider(hostContext);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new NewsListAdapter(hostContext);
    }

    /**
     * Every row in NewsListAdapter is expected to be a NewsItemBean; the cast fails for any other
     * type.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        List<?> data;
        data = adapter.getData();
        NewsItemBean item = (NewsItemBean) data.get(position);
        RouteNavigator.openNewsItem(hostContext, item);
    }

    /**
     * Shows the loading state first so the first refresh starts behind it.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        showLoading();
        onRefresh();
    }

    /**
     * getData runs after super.onRefresh() and reads the inherited isRefreshing and pageNum, so it
     * must stay after that call.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();

        // Posts a RefreshLeaderEvent on the default EventBus so subscribers can refresh along with
        // this list.
        RefreshLeaderEvent event = new RefreshLeaderEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void loadNextPage() {
        super.loadNextPage();
        getData();
    }

    /**
     * The news request is sent on every call, but leader, sub-channel and live requests go out
     * only while refreshing, so loading the next page appends news and leaves the header alone.
     */
    private void getData() {
        if (leaderListPresenter == null) {
            leaderListPresenter = new LeaderListPresenter(getContext(), this);
            leaderListPresenter.start();
        }
        if (isRefreshing) {
            if (AppConfig.isStyleOne() || AppConfig.isBhStyle() || AppConfig.isStyleThree()) {
                requestChildChannelList();
            }
            // Leaders are requested with the current page number and a second argument of 0.
            leaderListPresenter.requestLeaderList(pageNum, 0);
            if (AppConfig.isBhStyle()) {
                getColumnLiveList("policylive");
            }
        }
        NewsContentListParams params = new NewsContentListParams();
        // With no channel, the request carries only paging values.
        if (channel != null) {
            String channelId = channel.getId();
            params.setChannelId(channelId);
            // A channel without an id is read from a JSON list built from its alias: alias "abc"
            // gives ".../json/channel/abc/list.json".
            if (TextUtils.isEmpty(channelId)) {
                params.setJsonPath(String.format("https://news.example/json/channel/%s/list.json", channel.getAlias()));
            }
        }
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        leaderListPresenter.requestNewsData(params);
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        leaderListPresenter = (LeaderListPresenter) presenter;
    }

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        // The "channel" argument is expected here, since initHeaderView and the leader callbacks
        // read its description without a null check.
        channel = getArguments().getParcelable("channel");
        int listStyle = AppThemeInstance.getInstance()
                .getAppTheme().getListStyle();
        // A list style of 2 gives the list the card background; any other value uses the other
        // color.
        boolean isCardList = listStyle == 2;
        recyclerView.setBackgroundResource(
                isCardList ? R.color.color_card_bg : R.color.login_register_bg);
        initHeaderView();
    }

    private void initHeaderView() {

        // 已添加过头部则不再重复添加
        if (adapter.getHeaderLayoutCount() > 0) {
            return;
        }
        // The Bh style uses its own header layout and skips both padding blocks below.
        int layoutResId = R.layout.item_header_leader;
        if (AppConfig.isBhStyle()) {
            layoutResId = R.layout.item_header_leader_bh;
        }

        View headerView = View.inflate(hostContext, layoutResId, null);
        int padding = DisplayUtils.dpToPx(8);
        int listStyle = AppThemeInstance.getInstance()
                .getAppTheme().getListStyle();
        boolean isCardList = listStyle == 2;
        if (!AppConfig.isBhStyle()) {
            // Style one or three gives zero side padding, the top is 0 when top padding is enabled
            // and 8 dp otherwise, and a card list has no bottom padding.
            headerView.setPadding(
                    AppConfig.isStyleOne() || AppConfig.isStyleThree() ? 0 : padding,
                    AppConfig.isTopPaddingEnabled() ? 0 : padding,
                    AppConfig.isStyleOne() || AppConfig.isStyleThree() ? 0 : padding,
                    isCardList ? 0 : padding);
        }
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_channel_name);
        // The description is read like a URL: the text after the first '?' is parsed as a query.
        // With no '?', indexOf returns -1 and the whole string is parsed; a trailing '?' skips
        // parsing. For "page?title=Leaders" the header shows "Leaders".
        final String description = channel.getDescription();
        if (tvName != null && !TextUtils.isEmpty(description)) {
            int queryIndex = description.indexOf("?");
            if (queryIndex < description.length() - 1) {
                String query = description.substring(queryIndex + 1);
                final Map<String, String> queryStringMap = UrlQueryParser.parse(query);
                if (queryStringMap != null) {
                    String title = queryStringMap.get("title");
                    if (!TextUtils.isEmpty(title)) {
                        tvName.setText(title);
                    }
                }
            }
        }
        // The "more" row is hidden when the config hides it or in the Bh style.
        LinearLayout llMore = (LinearLayout) headerView.findViewById(R.id.ll_more);
        llMore.setVisibility(AppConfig.isMoreHidden()
                || AppConfig.isBhStyle() ? View.GONE : View.VISIBLE);
        container = (LinearLayout) headerView.findViewById(R.id.ll_container);
        if (!AppConfig.isBhStyle()) {
            container.setPadding(DisplayUtils.dpToPx(14),
                    DisplayUtils.dpToPx(AppConfig.isTopPaddingEnabled() ? 8 : 12),
                    DisplayUtils.dpToPx(14),
                    DisplayUtils.dpToPx(12));
        }
        leftImage = (ImageView) headerView.findViewById(R.id.image1);
        rightImage = (ImageView) headerView.findViewById(R.id.image2);
        leftImage.setOnClickListener(this::onLeftLeaderClick);
        rightImage.setOnClickListener(this::onRightLeaderClick);
        // A tap anywhere on the header opens the leader list; the Bh branch below replaces this
        // listener.
        headerView.setOnClickListener(this::onMoreClick);

        // Style one and three show sub-channels through ChannelHeaderAdapter, which
        // handleChannelListByCode later fills after a short delay.
        if (AppConfig.isStyleOne() || AppConfig.isStyleThree()) {
            headerView.setBackgroundColor(getResources().getColor(R.color.white));
            middleNav = headerView.findViewById(R.id.rv_middle_nav);
            llMore.setVisibility(View.GONE);
            // The strip is made visible only when the market channel is not open; otherwise it
            // keeps its layout visibility.
            if (!AppThemeInstance.getInstance()
                    .isOpenMarketChannel(hostContext)) {
                middleNav.setVisibility(View.VISIBLE);
            }
            headerAdapter = new ChannelHeaderAdapter(hostContext);
            middleNav.setAdapter(headerAdapter);
        }
        if (AppConfig.isBhStyle()) {
            headerView.setOnClickListener(LeaderListStyle4Fragment::onPolicyHeaderClick);
            middleNav = headerView.findViewById(R.id.rv_middle_nav);
            if (!AppThemeInstance.getInstance()
                    .isOpenMarketChannel(hostContext)) {
                middleNav.setVisibility(View.VISIBLE);
            }
            // Two-column grid with 12 dp spacing; the count check keeps the spacing from being
            // added twice.
            middleNav.setLayoutManager(new GridLayoutManager(hostContext, 2));
            if (middleNav.getItemDecorationCount() == 0) {
                middleNav.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils2.dpToPx(hostContext, 12)));
            }
            middleNavAdapter = new LeaderColumnAdapter();
            middleNavAdapter.setOnItemClickListener(this::onColumnItemClick);
            middleNav.setAdapter(middleNavAdapter);

            // Shown or hidden later by getColumnLiveList depending on whether live items arrive.
            policyLiveLayout = headerView.findViewById(R.id.ll_policy_live);

            policyLiveList = headerView.findViewById(R.id.rv_policy_live);
            policyLiveList.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
            // The divider is added only when the list has none, so it is never stacked.
            if (policyLiveList.getItemDecorationCount() == 0) {
                policyLiveList.addItemDecoration(new DividerItemDecoration(
                        (int) DeviceUtils2.dpToPxGlobal(16), 0,
                        (int) DeviceUtils2.dpToPxGlobal(8), 0,
                        (int) DeviceUtils2.dpToPxGlobal(8), (int) DeviceUtils2.dpToPxGlobal(16)));

            }
            policyLiveAdapter = new LeaderLiveAdapter();
            policyLiveAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    LiveNewBean item = (LiveNewBean) adapter.getItem(position);
                    // Goes through the static accessor to reach the fragment's context from the
                    // anonymous listener.
                    RouteNavigator.openLiveNew(getHostContext(LeaderListStyle4Fragment.this), item);
                }
            });
            policyLiveList.setAdapter(policyLiveAdapter);
        }

        // The header is added only once, because the guard at the top returns when one already
        // exists.
        adapter.addHeaderView(headerView);
    }

    /**
     * Asks for the first 20 live items of the given column on the io scheduler and handles them on
     * the main thread, bound to the view lifecycle through RxLifecycleUtils. getData calls it only
     * in the Bh style, the only style in which policyLiveLayout and policyLiveAdapter are
     * assigned.
     */
    public void getColumnLiveList(String columnId) {
        ChannelLiveListparams listparams = new ChannelLiveListparams();
        listparams.setColumnCode(columnId);
        listparams.setPageNum(1);
        listparams.setPageSize(20);
        NewLivePlatformRetrofitManager.getInstance()
                .create(NewLiveApi.class)
                .requestColumnLiveList(listparams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<NewsLiveContentResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsLiveContentResult homeResult) {
                        List<LiveNewBean> list = homeResult.getList();
                        // A null or empty result hides the whole live section rather than showing
                        // an empty strip.
                        if (list == null || list.isEmpty()) {
                            getPolicyLiveLayout(LeaderListStyle4Fragment.this).setVisibility(View.GONE);
                        } else {
                            getPolicyLiveLayout(LeaderListStyle4Fragment.this).setVisibility(View.VISIBLE);
                            getPolicyLiveAdapter(LeaderListStyle4Fragment.this).setItems(list);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void onPolicyHeaderClick(View v) {
    }

    /**
     * Static accessors let the anonymous observer and listener read the fragment's fields.
     */
    public static LeaderLiveAdapter getPolicyLiveAdapter(LeaderListStyle4Fragment leaderListStyle4Fragment) {
        return leaderListStyle4Fragment.policyLiveAdapter;
    }

    public static LinearLayout getPolicyLiveLayout(LeaderListStyle4Fragment leaderListStyle4Fragment) {
        return leaderListStyle4Fragment.policyLiveLayout;
    }

    public static Context getHostContext(LeaderListStyle4Fragment leaderListStyle4Fragment) {
        return leaderListStyle4Fragment.hostContext;
    }

    /**
     * A null or empty result hides only the leader row; the news list stays unchanged.
     */
    @Override
    public void handleLeaderList(LeaderListResult result) {
        if (result == null) {
            container.setVisibility(View.GONE);
            return;
        }
        List<LeaderBean> list = result.getList();
        if (list == null || list.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        hideEmptyLayout();
        container.setVisibility(View.VISIBLE);
        leftLeader = list.get(0);
        // With one leader, rightLeader is not assigned here.
        if (list.size() >= 2) {
            rightLeader = list.get(1);
        }

        final String description = channel.getDescription();
        if (!TextUtils.isEmpty(description)) {
            int queryIndex = description.indexOf("?");
            if (queryIndex < description.length() - 1) {
                String query = description.substring(queryIndex + 1);
                final Map<String, String> queryStringMap = UrlQueryParser.parse(query);
                if (queryStringMap != null) {
                    String leaderL = queryStringMap.get("leaderL");
                    String leaderR = queryStringMap.get("leaderR");
                    // Each entry is checked against leaderL first, then leaderR, and a later match
                    // replaces an earlier one. For list [A, B, C] with leaderL=C and leaderR=A,
                    // left becomes C and right becomes A; with neither set, left is A and right B.
                    for (LeaderBean leaderBean : list) {
                        if (!TextUtils.isEmpty(leaderL) && TextUtils.equals(leaderBean.getLeaderName(), leaderL)) {
                            leftLeader = leaderBean;
                        } else if (!TextUtils.isEmpty(leaderR) && TextUtils.equals(leaderBean.getLeaderName(), leaderR)) {
                            rightLeader = leaderBean;
                        }
                    }
                }
            }
        }

        // Style one and three load rounded covers; other styles load with a placeholder image.
        if (AppConfig.isStyleOne() || AppConfig.isStyleThree()) {
            ImageUtils.loadRounded(2, hostContext, leftImage, leftLeader.getCoverImg(), 4);
        } else {
            ImageLoader.with(hostContext)
                    .placeholder(R.drawable.vc_default_image_2_1)
                    .load(leftLeader.getCoverImg())
                    .into(leftImage);
        }
        // A missing right leader hides its image so the left one stands alone.
        if (rightLeader == null) {
            rightImage.setVisibility(View.GONE);
        } else {
            rightImage.setVisibility(View.VISIBLE);
            if (AppConfig.isStyleOne() || AppConfig.isStyleThree()) {
                ImageUtils.loadRounded(2, hostContext, rightImage, rightLeader.getCoverImg(), 4);
            } else {
                ImageLoader.with(hostContext)
                        .placeholder(R.drawable.vc_default_image_2_1)
                        .load(rightLeader.getCoverImg())
                        .into(rightImage);
            }
        }
        // Stored last, so openLeaderDetail only sees a list whose images were already applied.
        leaderList = list;
    }

    /**
     * A refresh replaces the list and shows the no-content state when the adapter reports zero
     * items; any other load appends the page.
     */
    @Override
    public void handleNewsListResult(NewsContentResult result) {
        hideEmptyLayout();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        List<NewsItemBean> data = result.getList();
        if (isRefreshing) {
            adapter.setList(data);
            if (adapter.getItemCount() == 0) {
                showNoContent();
            }
        } else {
            adapter.addData(data);
        }

        /**
         * 加载浏览量
         */
        NewsPropertiesLoader.load(result.getList(), this::applyNewsProperties);
    }

    public final void onLeftLeaderClick(View v) {
        openLeaderDetail(0);
    }

    public final void onRightLeaderClick(View v) {
        openLeaderDetail(1);
    }

    public final void onMoreClick(View v) {
        ARouter.getInstance().build("/main/LeaderMoreActivity").withString("title", channel != null ? channel.getName() : "").navigation();
    }

    /**
     * Index 0 opens the left leader and 1 the right one. A tap on the right image does nothing
     * while leaderList holds fewer than two entries.
     */
    public final void openLeaderDetail(int idx) {
        if (leaderList == null || leaderList.isEmpty() || idx >= leaderList.size()) {
            return;
        }
        LeaderBean leaderBean = idx == 1 ? rightLeader : leftLeader;
        if (leaderBean == null) {
            return;
        }
        // Style three opens the leader's channel by its channel code; other styles route to the
        // leader detail page with the bean as the "LEADER_DATA" parcelable.
        if (AppConfig.isStyleThree()) {
            RouteNavigator.openChannelInfo(
                    hostContext,
                    "",
                    "",
                    leaderBean.getChannelCode());

        } else {
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath())
                    .withParcelable("LEADER_DATA", leaderBean)
                    .navigation();
        }
    }

    /**
     * Declared with Kotlin's Unit return type so it can be passed as a function reference to
     * NewsPropertiesLoader; it returns null, and only a NewsListAdapter receives the properties.
     */
    public final Unit applyNewsProperties(final NewsPropertiesResult propertiesResult) {
        BaseQuickAdapter<?, ?> adapter = this.adapter;
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).updatePropertiesFromResult(propertiesResult);
        }
        return null;
    }

    @Override
    public void showLoading() {
        // With the topic feature on, the nested scroll view is shown and the empty layout is set
        // to error type 25 instead of using the base loading view.
        if (AppFeatureConfig.isTopicFeatureEnabled()) {
            nestedScrollView.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(25);
        } else {
            super.showLoading();
        }
    }

    /**
     * Creates a channel if none was passed and copies over the returned id and alias, so later
     * news requests use that id, or the alias-based JSON path when the id is empty.
     */
    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        if (result != null && result.getList() != null) {
            if (channel == null) {
                channel = new ChannelBean();
            }
            channel.setId(result.getId());
            channel.setAlias(result.getAlias());
            channelList = result.getList();
            if (AppConfig.isBhStyle()) {
                middleNavAdapter.setItems(channelList);
            } else {
                // Outside the Bh style the sub-channels are wrapped as header type 20003 and
                // handed to updateHeaderData 100 ms later, on the looper of the calling thread.
                ChannelHeaderData headerData = new ChannelHeaderData(20003, channelList);
                new Handler().postDelayed(() -> updateHeaderData(headerData), 100L);
            }
        }
    }

    /**
     * Needs channel to be set, since every parameter is read from it; the channel list request
     * asks for cached data.
     */
    public void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());
        params.setSourceType(channel.getSourceType());
        params.setOtherChannel(channel.getOtherChannel());
        params.setOtherSite(channel.getOtherSite());
        leaderListPresenter.requestChannelListByCode(params);
    }

    /**
     * Stops both the refresh and load-more indicators and shows the message as a toast.
     */
    @Override
    public void handleError(boolean isRefresh, String errorCode, int code, String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        ToastUtils2.show(message);
    }

    /**
     * Reached only from the non-Bh branch of handleChannelListByCode. Sub-channels are requested
     * only in style one, Bh or three, so headerAdapter exists here, since styles one and three
     * create it.
     */
    public final void updateHeaderData(ChannelHeaderData data) {
        headerAdapter.addHeader(data);
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the tapped sub-channel from the Bh grid; the local channel shadows the field.
     */
    public final void onColumnItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChannelBean channel = (ChannelBean) adapter.getItem(position);
        RouteNavigator.openChannel(hostContext, channel);
    }
}
