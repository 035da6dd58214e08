/*
 * Shows a district news feed whose sub-channels come from a channel-list request keyed by the root
 * `channel`. It also adds a header for picking a sub-channel and showing a weather icon. A refresh
 * first reloads the channel list. handleChannelListByCode then re-selects the saved sub-channel
 * through a ChangeChannel event, or falls back to the first entry, and selectChannel requests page
 * one of that sub-channel's news. The chosen sub-channel is saved as JSON under
 * "local_channel_bean" and restored in initWidget. After a lazy resume the fragment asks for
 * location permission, matches the resolved area code against each channel's alias code, and
 * offers a switch when the match differs from the current channel.
 */
package news.fragment;

import news.NewsFragment;

import app.util.LogUtils;
import app.util.SpUtils;
import app.util2.WeatherIconHelper;
import app.news.adapter.NewsListAdapter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.news.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import kotlin.Unit;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.config.RxLifecycleUtils;

import location.LocationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

import widget.ChannelSelectPopup;

@Route(path = "/news/fragment/DistrictFragment")
public class DistrictFragment extends NewsFragment {

    /**
     * Area code from the last resolved location; ChannelMatchObserver compares it with the codes
     * parsed from channel aliases.
     */
    public String addressCode;

    /**
     * Sub-channel whose news is shown. It is restored from preferences in initWidget and replaced
     * by each selectChannel call.
     */
    public ChannelBean currentChannel;
    /**
     * Copy of the root channel made in initWidget. It is passed to the location picker as
     * "channel".
     */
    public ChannelBean defaultChannel;
    public TextView selectText;
    public ImageView weatherIcon;
    public View headerView;
    public View emptyView;

    /**
     * Built on the first showPermissionPopup call and reused on later permission requests.
     */
    public PopupWindow locationPopup;

    /**
     * Returns the selected sub-channel, not the root channel, so code that calls getChannel sees
     * the current selection. It is null until a channel is restored or selected.
     */
    @Override
    public ChannelBean getChannel() {
        return currentChannel;
    }

    @Override
    public void handleChannelListByCode(ChannelListResult resultResponse) {
        // The root channel is put at index 0 in both branches. The list is therefore never empty
        // afterwards, and getFirstChannel yields the root when no saved selection survives.
        channelList = resultResponse.getList();
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        if (channelList.isEmpty()) {
            channelList.add(channel);
        } else {
            channelList.add(0, channel);
        }

        // A saved selection that is still in the list, matched by id, is re-selected by posting a
        // ChangeChannel event for onChangeChannel to handle. The method then returns without
        // selecting the first channel.
        if (currentChannel != null) {
            for (ChannelBean bean : channelList) {
                if (TextUtils.equals(bean.getId(), currentChannel.getId())) {
                    EventBus.getDefault().post(new ChangeChannel(currentChannel));
                    return;
                }
            }
            // 缓存里的频道id不存在，删除缓存
            SpUtils.putString(context, "local_channel_bean", null);
        }

        // Reached with no saved selection or a stale one. currentChannel is not cleared above;
        // selectChannel overwrites it with index 0, which is the root channel.
        selectChannel(getFirstChannel());
    }

    @Override
    public void handleNewsListResult(NewsContentResult resultResponse) {
        // Load more is re-enabled before each result. It is turned off again only when the adapter
        // is still empty after the base handler has applied the response.
        refreshLayout.setEnableLoadMore(true);
        handleNewsContentResult(resultResponse);
        if (adapter.getData().isEmpty()) {
            // 接口返回空数据，显示空布局
            refreshLayout.setEnableLoadMore(false);
            showEmptyRecyclerNoData(null);
        }
    }

    /**
     * Takes the part after the first underscore of the alias: "city_123" gives "123", and "a_1_2"
     * gives "1". A null channel or an empty alias gives "". An alias with no underscore makes
     * index 1 throw; the exception is caught and logged, and the method also returns "".
     */
    public final String getAddressCodeByChannel(ChannelBean channelBean) {
        if (channelBean == null) {
            return "";
        }
        try {
            String alias = channelBean.getAlias();
            if (!StringUtils.isEmpty(alias)) {
                return alias.split("_")[1];
            }
        } catch (Exception e) {
            LogUtils.error("getAddressCodeByChannel", Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Returns null only when channelList is null or empty. handleChannelListByCode rules out the
     * empty case by inserting the root channel.
     */
    public final ChannelBean getFirstChannel() {
        return channelList != null && !channelList.isEmpty() ? channelList.get(0) : null;
    }

    /**
     * Paging is reset to page 1 first, so the request at the end replaces the list instead of
     * appending to it. The header text and weather icon change only if addHeaderView has already
     * created them, and the icon keeps its old image when the channel has no alias suffix.
     */
    public final void selectChannel(@NonNull ChannelBean channelBean) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        currentChannel = channelBean;
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channelBean);
        }
        if (selectText != null) {
            selectText.setText(currentChannel.getName());
        }
        if (weatherIcon != null) {
            String aliasSuffix = WeatherIconHelper.getAliasSuffix(currentChannel);
            if (!TextUtils.isEmpty(aliasSuffix)) {
                WeatherIconHelper.loadWeatherByCity(weatherIcon, aliasSuffix);
            }
        }

        presenter.requestNewsData(true, true, false, true, currentChannel, pageNum);
    }

    /**
     * Does nothing until a channel list has arrived and a channel is selected. The picker receives
     * both the current sub-channel and the root-channel copy.
     */
    public final void onSelectLocationClick(View view) {
        if (channelList == null || channelList.isEmpty() || currentChannel == null) {
            return;
        }
        ARouter.getInstance().build("/main/selectLocationActivity")
                .withParcelable("current_channel", currentChannel)
                .withParcelable("channel", defaultChannel)
                .navigation();
    }

    /**
     * Runs on the main thread. Only beans that are the root channel, or whose pid is the root
     * channel's id, are accepted, so events for other channels are ignored. Accepted beans are
     * saved before selection, so the next initWidget restores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeChannel(ChangeChannel channelEvent) {
        if (channelEvent == null) {
            return;
        }
        ChannelBean bean = channelEvent.getChannelBean();
        if (bean == null) {
            return;
        }
        if (TextUtils.equals(bean.getPid(), channel.getId()) ||
                TextUtils.equals(bean.getId(), channel.getId())) {
            SpUtils.putString(context, "local_channel_bean", new Gson().toJson(bean));
            selectChannel(bean);
        }
    }

    /**
     * Views are inflated once and kept in fields. Later calls only re-attach the header when the
     * adapter's header layout does not already contain it, so repeated calls add no duplicate. The
     * weather icon here uses the channel restored in initWidget, before any list arrives.
     */
    public final void addHeaderView() {
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.layout_header_district, null);
            selectText = headerView.findViewById(R.id.tv_select);
            weatherIcon = headerView.findViewById(R.id.ic_weather);
            if (currentChannel != null) {
                String aliasSuffix = WeatherIconHelper.getAliasSuffix(currentChannel);
                if (!TextUtils.isEmpty(aliasSuffix)) {
                    WeatherIconHelper.loadWeatherByCity(weatherIcon, aliasSuffix);
                }
            }
            selectText.setOnClickListener(this::onSelectLocationClick);
        }
        if (adapter.getHeaderLayout() == null || adapter.getHeaderLayout().indexOfChild(headerView) < 0) {
            adapter.addHeaderView(headerView, 0);
        }
    }

    /**
     * The Gson round-trip makes defaultChannel a separate object, so later changes to the root
     * channel object do not reach it. The saved selection is read before addHeaderView so the
     * header's weather icon can use it.
     */
    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        adapter.setUseEmpty(true);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_p2));
        Gson gson = new Gson();
        defaultChannel = gson.fromJson(gson.toJson(channel), ChannelBean.class);
        String channelJson = SpUtils.getString(context, "local_channel_bean");
        if (!TextUtils.isEmpty(channelJson)) {
            currentChannel = gson.fromJson(channelJson, ChannelBean.class);
        }
        addHeaderView();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setListType(108);
        }
    }

    /**
     * Shows loading and starts a refresh. The permission request is posted 200 ms later on the
     * recycler view, so it runs after this call returns.
     */
    @Override
    public void onLazyLoadResume() {
        showLoading();
        onRefresh(refreshLayout);
        // request local permission
        recyclerView.postDelayed(this::requestLocationPermission, 200);
    }

    /**
     * Reloads the channel list rather than news. Page 1 of news is requested later by
     * selectChannel, once handleChannelListByCode runs.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        requestChildChannelList();
    }

    @Override
    public void requestChildChannelList() {
        // Keyed by the root channel's alias, JSON path and long code, with the cache flag set.
        ChannelListParams params = new ChannelListParams();
        params.setCode(channel.getAlias());
        params.setJsonPath(channel.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channel.getLongCode());
        presenter.requestChannelListByCode(params);
    }

    /**
     * The list is cleared first, then a single empty view is set; it is inflated on first use and
     * reused. Tapping it runs onRefresh again.
     */
    @Override
    public void showEmptyRecyclerNoData(String message) {
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_eerduosi_no_data, null, false);
            emptyView.setOnClickListener(this::onEmptyViewClick);
        }
        adapter.setEmptyView(emptyView);
    }

    public final void onEmptyViewClick(View view) {
        onRefresh(refreshLayout);
    }

    @Override
    public void initBannerHeader() {
        super.initBannerHeader();
        if (bannerView != null) {
            // Styling is applied only when both the banner view and its carousel container exist.
            View carouselContainer = bannerView.findViewById(R.id.carousel_container);
            if (carouselContainer != null) {
                carouselContainer.setPadding(0, SizeUtils.dp2px(6), 0, 0);
                GradientDrawable bgDrawable = new GradientDrawable();
                bgDrawable.setShape(GradientDrawable.RECTANGLE);
                bgDrawable.setColor(ContextCompat.getColor(context, R.color.white));
                float cornerPx = SizeUtils.dp2px(12);
                // The first four values are the x and y radii of the top-left and top-right
                // corners, and the last four, for the bottom corners, are zero. Only the top
                // corners get the 12 dp rounding.
                bgDrawable.setCornerRadii(new float[]{cornerPx, cornerPx, cornerPx, cornerPx, 0, 0, 0, 0});
                carouselContainer.setBackground(bgDrawable);
            }
        }
    }

    /**
     * Creates the popup window on the first call and reuses it afterwards. Each call resets the
     * title and message text and shows the popup at the top of the activity's decor view.
     */
    private void showPermissionPopup() {
        final Activity activity = requireActivity();
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (locationPopup == null) {
            View contentView = LayoutInflater.from(activity).inflate(com.dravator.basic.core.R.layout.permission_description_popup, decorView, false);
            locationPopup = new PopupWindow(activity);
            locationPopup.setContentView(contentView);
            locationPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);    //设置弹出窗体的宽
            locationPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);    //设置弹出窗体的高
            locationPopup.setAnimationStyle(android.R.style.Animation_Dialog);//设置动画
            locationPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            locationPopup.setTouchable(true);// 设置popupwindow可点击
            locationPopup.setOutsideTouchable(true);// 设置popupwindow外部可点击
        }

        TextView title = locationPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_title);
        title.setText("\u5b9a\u4f4d\u6743\u9650\u4f7f\u7528\u8bf4\u660e");
        TextView message = locationPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_message);
        message.setText("\u7528\u4e8e\u63d0\u4f9b\u7cbe\u786e\u7684\u65b0\u95fb\u8d44\u8baf\u5185\u5bb9");
        locationPopup.showAtLocation(decorView,
                Gravity.TOP, 0, 0);

    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    public final void dismissPopup() {
        if (locationPopup == null) {
            return;
        }
        if (!locationPopup.isShowing()) {
            return;
        }
        locationPopup.dismiss();
    }

    /**
     * Runs on every lazy resume until a denial is stored. The explanation popup stays up while the
     * system dialog is shown and is dismissed in both callbacks. A denial, or a grant that does
     * not cover both coarse and fine location, stores the flag so later resumes skip the request.
     * Only a full grant starts detectLocation.
     */
    public final void requestLocationPermission() {
        if (SpUtils.getBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", false)) {
            return;
        }
        showPermissionPopup();
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NotNull List<String> deniedList, boolean doNotAskAgain) {
                        SpUtils.putBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", true);
                        dismissPopup();
                    }

                    @Override
                    public void onGranted(@NotNull List<String> grantedList, boolean isAllGranted) {
                        if (isAllGranted) {
                            detectLocation();
                        } else {
                            SpUtils.putBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", true);
                        }
                        dismissPopup();
                    }
                });
    }

    /**
     * Passes the coordinates and resolved address to onAddressResolved.
     */
    public final void detectLocation() {
        LocationHelper.INSTANCE.locateWithoutTag(activity, (latitude, longitude, addressInfo) ->
                onAddressResolved(latitude, longitude, addressInfo)
        );
    }

    /**
     * Returns Unit for the Kotlin callback; the value is always null. With no address info nothing
     * happens. Otherwise the address code is stored, and a single item is emitted on the IO
     * scheduler, observed on the main thread and composed with RxLifecycleUtils.bindView(this).
     * ChannelMatchObserver therefore touches views on the main thread after this callback has
     * returned.
     */
    public final Unit onAddressResolved(Double latitude, Double longitude, AddressInfo addressInfo) {
        if (addressInfo != null) {
            // 匹配到地区
            addressCode = addressInfo.getAddressCode();
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(this))
                    .subscribe(new ChannelMatchObserver(this));
        }
        return null;
    }

    /**
     * Holds the fragment strongly through owner. On the main thread it matches the located address
     * code against the channel list and offers a switch when the matching channel is not the
     * current one.
     */
    public static class ChannelMatchObserver implements Observer<Integer> {

        final DistrictFragment owner;

        public ChannelMatchObserver(DistrictFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onNext(Integer ignored) {
            if (StringUtils.isEmpty(owner.addressCode)) {
                return;
            }
            if (owner.channelList == null || owner.channelList.isEmpty()) {
                return;
            }
            // Stops at the first channel whose alias code equals the located code, whether or not
            // a popup is shown. For example, with located "123", current alias "x_456" and a
            // channel alias "y_123", the codes differ and the popup offers that channel. With
            // current alias "z_123" nothing is shown. A null current channel gives "", which also
            // differs.
            for (ChannelBean bean : owner.channelList) {
                String addressCode = owner.getAddressCodeByChannel(bean);
                if (StringUtils.equals(owner.addressCode, addressCode)) {
                    final String currentAddressCode = owner.getAddressCodeByChannel(owner.currentChannel);
                    if (!StringUtils.equals(owner.addressCode, currentAddressCode)) {
                        // 定位地区与当前地区不匹配
                        BasePopupWindow popup = new ChannelSelectPopup(owner.context,
                                bean.getName(),
                                () -> postChangeChannelEvent(bean));
                        popup.setBackgroundColor(ContextCompat.getColor(owner.context, R.color.trans));
                        // Anchored at the header's select text. Confirming posts a ChangeChannel
                        // event, which onChangeChannel accepts only for the root channel or its
                        // children.
                        popup.showPopupWindow(owner.selectText);
                    }
                    break;
                }
            }
        }

        /**
         * Returns Unit for ChannelSelectPopup's Kotlin callback; the value is always null.
         */
        private static Unit postChangeChannelEvent(ChannelBean channelBean) {
            EventBus.getDefault().post(new ChangeChannel(channelBean));
            return null;
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onError(Throwable e) {

        }
    }
}
