/*
 * Shows local news for one area sub-channel chosen under a parent channel. A refresh loads the
 * area list, and handleChannelListByCode then picks the current area: the same alias as before if
 * present, else the default area, else the first entry. requestLocalNews then reloads page one of
 * news, plus an optional service strip shown as a banner header. Device location, checked 200 ms
 * after lazy resume, can switch the area through a ChangeChannel event unless the user already
 * picked one, and the event comes back through onChangeChannel to requestLocalNews. The parent
 * channel's alias decides whether the header is an area picker or a select-location bar.
 */
package news.fragment;

import app.config.AppConfig;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import app.data.CacheRepository;
import location.LocationHelper;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.util.LogUtils;
import app.util2.AnalyticsManager;
import news.NewsFragment;
import api.NewsApi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.header.EerduosiHeader;
import com.dravator.basic.news.widget.header.SelectAreaDialog;
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import kotlin.Unit;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function3;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable by router path. currentChannel is the selected area sub-channel, while the inherited
 * channel is the parent whose alias, JSON path and long code drive the area-list request.
 */
@Route(path = "/news/fragment/LocalFragment")
public class LocalFragment extends NewsFragment {
    /**
     * Fallback area, used only when AppConfig.useDefaultArea() is true. A channel matches when the
     * last underscore segment of its alias equals this code or its name equals defaultAreaName.
     */
    public final String defaultAreaCode = "520114";
    public final String defaultAreaName = "观山湖区";
    public View headerView;
    public EerduosiHeader areaHeader;
    public View emptyView;
    public ChannelBean currentChannel;
    /**
     * Code from the last location fix, compared with each channel's alias suffix in
     * selectChannelByAddress.
     */
    public String addressCode;
    // set once the user picks an area, so the located area no longer overrides it
    public boolean userSelected = false;

    /**
     * 检测定位权限
     */
    private void postDelayedLocationCheck() {
        try {
            // Posting on the list view runs the check on the main thread about 200 ms later, after
            // the refresh has been started. A failure to post is only logged.
            recyclerView.postDelayed(this::checkLocationPermission, 200);
        } catch (Exception e) {
            LogUtils.log("reqLocationPermission",
                    Log.getStackTraceString(e));
        }

    }

    /**
     * Starts from index 0 and moves to the first default-area match only when the option is on.
     * For example, with areas A, B, C where only C matches, C is returned; with the option off, A.
     * Returns null when channelList is null or empty.
     */
    private ChannelBean findDefaultChannel() {
        int targetPosition = 0;
        if (AppConfig.useDefaultArea()) {
            if (channelList != null && channelList.size() > 0) {
                for (ChannelBean channel : channelList) {
                    String code = getAddressCodeByChannel(channel);
                    String name = channel.getName();
                    if (TextUtils.equals(defaultAreaCode, code) || TextUtils.equals(defaultAreaName, name)) {
                        targetPosition = channelList.indexOf(channel);
                        break;
                    }
                }
            }
        }
        if (channelList != null && channelList.size() > 0) {
            return channelList.get(targetPosition);
        }
        return null;
    }

    private void loadServiceNewsList() {
        // Service items are fetched only for page one, so load-more does not reload the strip.
        if (pageNum > 1) {
            return;
        }
        String localAlias = currentChannel.getAlias();
        // The service list is a JSON file named after the area alias with a _service suffix.
        String jsonUrl = String.format("https://news.example/json/channel/%s/list.json", localAlias + "_service");
        RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlBodyAlt3(jsonUrl).subscribeOn(Schedulers.io()).map(new Function<ResponseBody, NewsContentResult>() {
            @Override
            public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                NewsContentResult contentResult = NewsResponseParser.parseContentBody(responseBody);
                List<NewsItemBean> list = contentResult.getList();
                // keep only the service items (content type 21)
                if (list !=null && !list.isEmpty()){
                    // Iterator.remove lets items be dropped during traversal without a
                    // ConcurrentModificationException.
                    Iterator<NewsItemBean> iterator = list.iterator();
                    while (iterator.hasNext()){
                        NewsItemBean next = iterator.next();
                        if (next.getContentType() != 21){
                            iterator.remove();
                        }
                    }
                }
                return contentResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindFragment(this)).subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onNext(NewsContentResult result) {
                // Parsing and filtering run on the io scheduler. The result arrives on the main
                // thread and is bound to the fragment lifecycle before it is shown.
                showNewsContent(result);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void requestAddressLocation() {
        // The callback receives latitude, longitude and the resolved address, but only the address
        // is used. A null address leaves the area unchanged.
        LocationHelper.INSTANCE.locateWithoutTag(requireActivity(), new Function3<Double, Double, AddressInfo, Unit>() {
            @Override
            public Unit invoke(Double latitude, Double longitude, AddressInfo addressInfo) {
                if (addressInfo != null) {
                    LogUtils.log("LocalFragment",
                            "addressInfo:" + addressInfo);
                    // Stored before selectChannelByAddress, which reads this field. Analytics
                    // receives the same address.
                    addressCode = addressInfo.getAddressCode();
                    selectChannelByAddress();
                    AnalyticsManager.saveLocation(addressInfo);
                }
                return null;
            }
        });
    }

    /**
     * Returns true only for the two listed parent aliases; those get the area-picker header (see
     * initWidget). Returns false when channel is null.
     */
    public boolean isLocalChannel() {
        if (channel == null) {
            return false;
        }

        return StringUtils.equals("local_eerduosi", channel.getAlias())
                || StringUtils.equals("local_wulanchabu", channel.getAlias());
    }

    public final Drawable getDividerDrawable(int position, RecyclerView parent) {
        // The first position gets the _tran drawable, and every later position gets the regular
        // divider.
        if (position == 0) {
            return ContextCompat.getDrawable(context, R.drawable.divider_news_list_tran);
        }
        return ContextCompat.getDrawable(context, R.drawable.divider_news_list);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new ItemDividerBuilder.Builder(context)
                .applyDefaultStyle()
                .drawableProvider((position, parent) -> getDividerDrawable(position, parent))
                .build();
    }

    public final void onSelectLocationClick(View v) {
        // Does nothing until a channel list has loaded and a current area exists. Both the
        // selected area and the parent channel are passed to the picker screen.
        if (channelList != null && channelList.size() != 0 && currentChannel != null) {
            ARouter.getInstance().build("/main/selectLocationActivity")
                    .withParcelable("current_channel", currentChannel)
                    .withParcelable("channel", channel)
                    .navigation();
        }
    }

    public final void onPermissionResult(PermissionApplyInformDialog dialog, Permission permission) throws Exception {
        // requestEach emits once per permission, so this runs for each of the two. With both
        // granted, location may be requested twice, and the dialog is dismissed on each call.
        if (permission.granted) {
            requestAddressLocation();
        }
        dialog.dismiss();
    }

    public final void onEmptyViewClick(View v) {
        // A retry from the empty view runs the full refresh path: channel list first, then news.
        onRefresh(refreshLayout);
    }

    /**
     * Resets paging to page one and marks a refresh before switching area, so the response is
     * handled as a fresh page.
     */
    private void requestLocalNews(ChannelBean changeChannelBean) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        currentChannel = changeChannelBean;
        // The service strip is requested alongside the news page and reaches a banner header
        // through showNewsContent.
        if (AppConfig.showLocalService()) {
            loadServiceNewsList();
        }
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(currentChannel);
        }
        // The first flag is false only when the parent alias is local_eerduosi. News is fetched
        // for currentChannel, the area, not for the parent.
        presenter.requestNewsData(!StringUtils.equals("local_eerduosi", channel.getAlias()), true, false, true, currentChannel, pageNum);
    }

    public final void checkLocationPermission() {
        // The prompt is skipped only when both fine and coarse location are granted. Otherwise an
        // explanatory dialog stays up while the system request runs.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestAddressLocation();
        } else {
            PermissionApplyInformDialog permissionApplyInformDialog = new PermissionApplyInformDialog(requireActivity(), "应用权限使用说明", "应用获取您的位置权限用于获取定位信息");
            permissionApplyInformDialog.show();
            RxPermissions rxPermissions = new RxPermissions(requireActivity());
            rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            permission -> {
                                onPermissionResult(permissionApplyInformDialog, permission);
                            });
        }
    }

    public final void addLocalHeader() {
        // Inflated once and reused on later calls.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.layout_header_local, null);
            headerView.findViewById(R.id.tv_select).setOnClickListener(v ->
                    onSelectLocationClick(v));
        }

        // Returns early when the header layout already holds this view, so repeated calls do not
        // stack headers.
        if (adapter.getHeaderLayout() != null && adapter.getHeaderLayout().indexOfChild(headerView) >= 0) {
            return;
        }
        adapter.addHeaderView(headerView, 0);
    }

    public final void addEerduosiHeader() {
        if (areaHeader == null) {
            areaHeader = new EerduosiHeader(requireActivity(), null);
            areaHeader.setListener(new SelectAreaDialog.OnChannelSelectListener() {
                @Override
                public void onChannelSelected(ChannelBean channel) {
                    // A manual pick sets userSelected first, so a later location fix cannot
                    // override it. The pick is then saved through CacheRepository and broadcast.
                    userSelected = true;
                    CacheRepository repository = new CacheRepository(requireContext());
                    repository.saveLocalChannelInfo(channel);
                    postChannelChange(channel);
                }
            });
        }

        if (adapter.getHeaderLayout() != null && adapter.getHeaderLayout().indexOfChild(areaHeader) >= 0) {
            return;
        }
        adapter.addHeaderView(areaHeader, 0);
        // setRefreshing(true) is called only when the header is newly added.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setRefreshing(true);
        }
    }

    /**
     * Broadcasts the new area and updates the picker label. The event reaches onChangeChannel,
     * which reloads news for that area.
     */
    public final void postChannelChange(ChannelBean channel){
        EventBus.getDefault().post(new ChangeChannel(channel));
        if (areaHeader != null){
            areaHeader.setCurrentAreaData(channel);
        }
    }

    public final void selectChannelByAddress() {
        // Once the user has picked an area, location results are ignored.
        if (userSelected) {
            return;
        }
        // Needs both an address code and a loaded channel list. A location fix that arrives before
        // the list leaves the area unchanged.
        if (!StringUtils.isEmpty(addressCode)
                && channelList != null && !channelList.isEmpty()) {
            // 优先：定位命中的城市
            for (ChannelBean channel : channelList) {
                // For example, addressCode 1234 matches a channel whose alias is city_1234.
                String code = getAddressCodeByChannel(channel);
                if (StringUtils.equals(addressCode, code)) {
                    postChannelChange(channel);
                    return; // 直接结束
                }
            }
            // 再：默认区域兜底
            if (AppConfig.useDefaultArea()) {
                for (ChannelBean channel : channelList) {
                    String code = getAddressCodeByChannel(channel);
                    String title = channel.getName();
                    if (TextUtils.equals(defaultAreaCode, code)
                            || TextUtils.equals(defaultAreaName, title)) {
                        // This fallback posts the event directly, so the picker label is not
                        // updated here.
                        EventBus.getDefault().post(new ChangeChannel(channel));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Re-resolves currentChannel against a freshly loaded list, so it points at the new list's
     * object. It matches by alias, else takes the default area, else the first entry. The result
     * is marked selected and shown in the picker.
     */
    public final void selectCurrentChannel() {
        if (currentChannel == null || channelList == null || channelList.isEmpty()) {
            return;
        }

        ChannelBean selectedChannel = null;
        for (ChannelBean channel : channelList) {
            if (StringUtils.equals(channel.getAlias(), currentChannel.getAlias())) {
                selectedChannel = channel;
                break;
            }
        }

        if (selectedChannel == null) {
            int targetPosition = 0;

            if (AppConfig.useDefaultArea()) {
                for (ChannelBean channel : channelList) {
                    String code = getAddressCodeByChannel(channel);
                    String name = channel.getName();
                    if (TextUtils.equals(defaultAreaCode, code) || TextUtils.equals(defaultAreaName, name)) {
                        targetPosition = channelList.indexOf(channel);
                        break;
                    }
                }
            }

            selectedChannel = channelList.get(targetPosition);
        }
        currentChannel = selectedChannel;
        currentChannel.setSelected(true);
        if (areaHeader != null) {
            areaHeader.setCurrentAreaData(currentChannel);
        }
    }

    /**
     * Takes the part after the last underscore. For example, city_1234 gives 1234, an alias
     * without underscores is returned whole, and city_ gives city because split drops trailing
     * empty parts. A null channel, an empty alias, or an alias of only underscores ends up as an
     * empty string.
     */
    private String getAddressCodeByChannel(ChannelBean channel) {
        String addressCode = "";
        try {
            String alias = channel.getAlias();
            if (!StringUtils.isEmpty(alias)) {
                String[] array = alias.split("_");
                addressCode = array[array.length - 1];
            }
        } catch (Exception e) {
            LogUtils.log("getAddressCodeByChannel",
                    Log.getStackTraceString(e));
        }
        return addressCode;
    }

    @Override
    public void onLazyLoadResume() {
        // Loading is shown first, then the channel-list refresh starts, then the location check is
        // scheduled. A location result can therefore arrive after the list and select the matching
        // area.
        showLoading();
        onRefresh(refreshLayout);
        postDelayedLocationCheck();
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        channelList = result.getList();
        if (areaHeader != null) {
            areaHeader.setAreaData(channelList);
        }
        if (channelList != null && channelList.size() > 0) {
            if (currentChannel == null) {
                requestLocalNews(findDefaultChannel());
                if (areaHeader != null) {
                    // requestLocalNews has just set currentChannel, so the picker shows the chosen
                    // default.
                    areaHeader.setCurrentAreaData(currentChannel);
                }
            } else {
                selectCurrentChannel();
                requestLocalNews(currentChannel);
            }
        }
    }

    @Override
    public ChannelBean getChannel() {
        // Returns the selected area rather than the parent, so callers of getChannel see the area.
        return currentChannel;
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        // Load-more is re-enabled on each result. It is disabled again only when the adapter ends
        // up empty, which also swaps in the empty view.
        refreshLayout.setEnableLoadMore(true);
        handleNewsContentResult(result);
        if (adapter.getData().size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            showEmptyRecyclerNoData(null);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // List type 108 is set after the base initData has run.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setListType(108);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Keeps headers visible while the empty view shows, so the area picker stays reachable
        // when there is no news.
        adapter.setHeaderWithEmptyEnable(true);
        if (isLocalChannel()) {
            addEerduosiHeader();
        } else {
            addLocalHeader();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        // A refresh reloads the channel list, not the news; news follows in
        // handleChannelListByCode.
        requestChildChannelList();
    }

    @Override
    public void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        // The request uses the parent channel's alias as the code, with caching enabled.
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());
        presenter.requestChannelListByCode(params);
    }

    @Override
    public void showEmptyRecyclerNoData(String noDataStr) {
        // Clears the list, then shows an empty view, inflated once, whose click retries the
        // refresh.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_eerduosi_no_data, null, false);
            emptyView.setOnClickListener(v -> {
                onEmptyViewClick(v);
            });
        }
        adapter.setEmptyView(emptyView);
    }

    private void showNewsContent(NewsContentResult result) {
        // Puts the service items into a banner header of type 20004, and removes that header when
        // the list is empty.
        initBannerHeader();

        AppThemeInstance appThemeInstance = AppThemeInstance.getInstance();
        boolean isOpenMarketChannel = appThemeInstance.isOpenMarketChannel(requireActivity());
        List<NewsItemBean> newsList = result.getList();

        // With the market-channel option on and at least one service item, the fetched items are
        // replaced by a single scan entry of content type 21.
        if (newsList != null && !newsList.isEmpty() && isOpenMarketChannel) {
            NewsItemBean bean = new NewsItemBean();
            ServiceBean scanBean = new ServiceBean();
            scanBean.setServicename(getString(R.string.client_scan));
            scanBean.setIcon("ic_me_cancel_record");
            scanBean.setUrl("innerModule:7");
            scanBean.setType(1);
            bean.setContentType(21);
            bean.setServiceBean(scanBean);
            newsList.clear();
            newsList.add(bean);
        }

        ChannelHeaderAdapter targetAdapter;
        // AppConfig decides whether the header goes to the on-banner adapter or the below-banner
        // adapter.
        if (AppConfig.isHeaderInMainList()) {
            targetAdapter = onBannerAdapter;
        } else {
            targetAdapter = belowBannerAdapter;
        }

        if (newsList != null && !newsList.isEmpty()) {
            targetAdapter.addHeader(new ChannelHeaderData(20004, newsList));
            // Each recycler is made visible only if its adapter has items; neither is hidden here.
            if (onBannerAdapter.getItemCount() > 0) {
                onBannerRecycler.setVisibility(View.VISIBLE);
            }

            if (belowBannerAdapter.getItemCount() > 0) {
                belowBannerRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            targetAdapter.removeByType(20004);
        }
        updateEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(ChangeChannel changeChannel) {
        if (changeChannel == null) return;

        ChannelBean channelBean = changeChannel.getChannelBean();
        if (channelBean == null) {
            return;
        }

        requestLocalNews(channelBean);
    }
}
