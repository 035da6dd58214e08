/*
 * A news-list fragment that can switch between the channel it was opened with and a local channel
 * found from the device location. The first leader-card response, when the market channel is off,
 * schedules the location flow 500 ms later. That flow shows a permission explanation popup,
 * requests location permission, locates the device, loads a channel list and selects the channel
 * whose alias region part matches the located address code. selectChannel updates the shared
 * channel state, reloads the list and posts an event with the switch state. The switching flag
 * drops button events until a delayed reset after the reload's results arrive.
 */
package news.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AqShowSwitchChannelEvent;
import com.dravator.basic.dao.model.events.AqSwitchChannelEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;
import app.util.LogUtils;
import app.util.SpUtils;
import app.config.ChannelUtil;
import location.LocationHelper;

import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
@Route(path = "/news/fragment/FirsAQtNewsFragment")
public class AqFirstNewsFragment extends FirstNewsFragment {
    /**
     * Channel returned by getChannel; starts as the inherited channel in initWidget and is
     * replaced by each accepted selectChannel call.
     */
    public ChannelBean currentChannel;
    /**
     * A separate object rebuilt from the initial channel through a Gson JSON round trip; used for
     * id comparison and as the target when switching back.
     */
    public ChannelBean defaultChannel;
    /**
     * Last selected channel whose id differs from the default; stays null until a location match
     * is selected.
     */
    public ChannelBean localChannel;
    public PopupWindow permissionPopup;//权限说明
    /**
     * True while the selected channel's id differs from defaultChannel's id; it decides the toggle
     * direction and whether leader cards are shown.
     */
    public boolean channelSwitched;
    /**
     * Cleared by the first handleLeaderCardData call made while the market channel is off, so the
     * permission flow is scheduled at most once per fragment instance.
     */
    public boolean firstLoad = true;
    /**
     * Read once in initWidget; when true, handleLeaderCardData and handleNewsList schedule neither
     * the permission flow nor a reset of the switching flag.
     */
    public boolean marketChannelOpen;
    /**
     * Set by selectChannel and cleared by the delayed resets; while true, switch-button events are
     * ignored.
     */
    public boolean switching = false;
    /**
     * Located address code that selectChannelFromList compares with each channel's alias region
     * part.
     */
    public String addressCode;

    //切换频道
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSwitchChannelBtn(AqSwitchChannelEvent event) {
        if (switching) {
            return;
        }
        // Toggles direction. On a press before any local channel exists, localChannel is null and
        // selectChannel returns without changes.
        ChannelBean target = channelSwitched ? defaultChannel : localChannel;
        selectChannel(target);
    }

    private void selectChannel(ChannelBean channel) {
        if (channel == null) {
            return;
        }
        // Channels whose fourth alias part is "0" are rejected. For example, the alias "a_b_c_0"
        // gives "0" and nothing changes.
        if (TextUtils.equals("0", getAddressCodeOfChannel(channel))) {
            return;
        }
        // Needs defaultChannel, so this must not run before initWidget. Reselecting the default
        // clears the flag but keeps localChannel, so the button can switch back.
        channelSwitched = !TextUtils.equals(channel.getId(), defaultChannel.getId());
        if (channelSwitched) {
            localChannel = channel;
        }
        currentChannel = channel;
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channel);
        }
        // Set before the reload starts, so button presses during the refresh are dropped until a
        // delayed reset clears it.
        switching = true;
        if (noMoreData) {
            refreshLayout.autoRefresh();
        } else {
            onRefresh(refreshLayout);
        }
        // Posted after currentChannel is updated, so the event carries the new channel's name.
        notifyChannelSwitchState();
    }

    @Override
    public ChannelBean getChannel() {
        // Overrides the base accessor so callers of getChannel get the selected channel, not the
        // inherited field.
        return currentChannel;
    }

    @Override
    public void insertLeaderCard(List<NewsItemBean> newsItemBeans) {
        // Leader cards are inserted only while the default channel is shown.
        if (!channelSwitched) {
            super.insertLeaderCard(newsItemBeans);
        }
    }

    @Override
    public void handleLeaderCardData(LeaderHomeCardBean leaderHomeCardBean) {
        if (!channelSwitched) {
            super.handleLeaderCardData(leaderHomeCardBean);
        }
        if (!marketChannelOpen) {
            // Example: the first response sets firstLoad to false and starts the permission flow
            // after 500 ms. Each later response clears switching after 500 ms.
            if (firstLoad) {
                firstLoad = false;
                recyclerView.postDelayed(this::requestLocationPermission, 500L);
            } else {
                recyclerView.postDelayed(this::resetSwitchingFlag, 500L);
            }
        }

    }

    @Override
    public void handleNewsList(List<NewsItemBean> newsItemBeans) {
        super.handleNewsList(newsItemBeans);
        // A switched channel also clears switching 500 ms after its news list arrives, but only
        // after the first-load step has run.
        if (channelSwitched) {
            if (!marketChannelOpen) {
                if (!firstLoad) {
                    recyclerView.postDelayed(this::clearSwitchingFlag, 500L);
                }
            }
        }
    }

    /**
     * Same effect as clearSwitchingFlag. This one is scheduled from handleLeaderCardData, the
     * other from handleNewsList.
     */
    public final void resetSwitchingFlag() {
        switching = false;
    }

    public final void clearSwitchingFlag() {
        switching = false;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Runs after super.initWidget so the inherited channel has been set up first.
        // currentChannel shares that object, while defaultChannel gets its own copy.
        currentChannel = channel;
        Gson gson = new Gson();
        String json = gson.toJson(channel);
        defaultChannel = gson.fromJson(json, ChannelBean.class);
        marketChannelOpen = AppThemeInstance.getInstance().isOpenMarketChannel(context);
    }

    /**
     * Returns the fourth underscore-separated alias part, or "" when the channel is null, the
     * alias is empty or it has fewer than four parts. For example, "w_x_y_z" gives "z" and "w_x_y"
     * gives "".
     */
    public final String getAddressCodeOfChannel(ChannelBean channelBean) {
        if (channelBean == null) {
            return "";
        }
        String code = "";
        try {
            String alias = channelBean.getAlias();
            if (!StringUtils.isEmpty(alias)) {
                String[] aliasSplits = alias.split("_");
                if (aliasSplits != null && aliasSplits.length > 3) {
                    code = aliasSplits[3];
                } else {
                    code = "";
                }
            }
        } catch (Exception e) {
            LogUtils.error("getAddressCodeByChannel", Log.getStackTraceString(e));
        }
        return code;
    }

    /**
     * Returns the second underscore-separated alias part. An alias without "_" splits into one
     * element, so index 1 throws; the exception is logged and "" is returned. For example, "w_x"
     * gives "x".
     */
    private String getRegionCodeOfChannel(ChannelBean channel) {
        if (channel == null) {
            return "";
        }
        String code = "";
        try {
            String alias = channel.getAlias();
            if (!StringUtils.isEmpty(alias)) {
                String[] aliasSplits = alias.split("_");
                return aliasSplits[1];
            }
        } catch (Exception e) {
            LogUtils.error("getAddressCodeByChannel", Log.getStackTraceString(e));
        }
        return code;
    }

    public final void selectChannelFromList(ChannelListResult result) {
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            return;
        }
        // The first channel whose region part equals addressCode is passed to selectChannel, which
        // may still reject it by its fourth alias part. If nothing matches, the current selection
        // stays.
        for (ChannelBean channelBean : result.getList()) {
            String regionCode = getRegionCodeOfChannel(channelBean);
            if (StringUtils.equals(this.addressCode, regionCode)) {
                selectChannel(channelBean);
                return;
            }
        }
    }

    /**
     * Returns Unit-typed null to fit the Kotlin location callback. Results with an empty address
     * code are ignored.
     */
    public final Unit onLocated(Double latitude, Double longitude, AddressInfo addressInfo) {
        if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getAddressCode())) {
            // Stored before the channel list loads, because selectChannelFromList reads it in the
            // load callback.
            this.addressCode = addressInfo.getAddressCode();
            ChannelListParams params = new ChannelListParams();
            params.setCode("local_anqing_101220601");
            params.setJsonPath("https://news.example/json/channel/local_anqing_101220601/list.json");
            params.setUseCache(true);
            params.setLongCode("root-sy-local_anqing_101220601");
            // Loads a fixed channel list with caching enabled, then picks from it by region code.
            ChannelUtil.loadChannelList(context, params, this::selectChannelFromList);
        }
        return null;
    }

    private void requestLocation() {
        LocationHelper.INSTANCE.locateWithoutTag(activity, this::onLocated);
    }

    private void showPermissionDescription() {
        Activity activity = requireActivity();
        ViewGroup vgContent = (ViewGroup) activity.getWindow().getDecorView();
        // The popup is built once and reused. Its title and message are set on every call, and it
        // is shown at the top of the window's decor view.
        if (permissionPopup == null) {
            View view = LayoutInflater.from(activity).inflate(com.dravator.basic.core.R.layout.permission_description_popup, vgContent, false);
            permissionPopup = new PopupWindow(activity);
            permissionPopup.setContentView(view);
            permissionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            permissionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            permissionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            // A transparent background together with outside touch lets a tap outside the popup
            // close it.
            permissionPopup.setBackgroundDrawable(new ColorDrawable(0x0));
            permissionPopup.setTouchable(true);
            permissionPopup.setOutsideTouchable(true);
        }
        ((TextView) permissionPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_title)).setText("定位权限使用说明");
        ((TextView) permissionPopup.getContentView().findViewById(com.dravator.basic.core.R.id.tv_permission_description_message)).setText("用于提供精确的新闻资讯内容");
        permissionPopup.showAtLocation(vgContent, Gravity.TOP, 0, 0);
    }

    private void dismissPermissionPopup() {
        // Does nothing when the popup was never built or is already hidden, so both permission
        // callbacks can call it.
        if (permissionPopup == null) {
            return;
        }
        if (!permissionPopup.isShowing()) {
            return;
        }
        permissionPopup.dismiss();
    }

    private void requestLocationPermission() {
        // After one denial, this stored flag suppresses the popup and request on all later first
        // loads.
        if (SpUtils.getBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", false)) {
            return;
        }
        showPermissionDescription();
        XXPermissions
                .with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> list, boolean all) {
                        SpUtils.putBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", true);
                        dismissPermissionPopup();
                    }

                    @Override
                    public void onGranted(List<String> list, boolean all) {
                        // all is true only when both location permissions are granted. A partial
                        // grant, such as coarse only, is stored as a denial like a full refusal.
                        if (all) {
                            requestLocation();
                        } else {
                            SpUtils.putBoolean(context, "KEY_LOCAL_PERMISSION_DENIED", true);
                        }
                        dismissPermissionPopup();
                    }
                });
    }

    public final void notifyChannelSwitchState() {
        // Reads currentChannel's name, so currentChannel must be non-null. A missing local channel
        // is sent as "".
        EventBus.getDefault().post(new AqShowSwitchChannelEvent(channelSwitched, currentChannel.getName(), localChannel == null ? "" : localChannel.getName()));
    }

}
