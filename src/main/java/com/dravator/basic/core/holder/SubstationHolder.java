/*
 * Binds a substation card: a horizontal row of channels, flattened from the sub-channel lists of
 * the card's channel beans, with the channel bound to the logged-in user's street moved to the
 * front. The RecyclerView's decoration, layout manager and SubstationChannelAdapter are created on
 * the first bind and then reused, so later binds only replace the adapter's list. Tapping the
 * title opens the substation page with the card's head image, channel code and channel beans in a
 * Bundle.
 */
package com.dravator.basic.core.holder;

import app.util.DeviceUtils2;

import app.login.UserManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.user.BindRankModularData;

import app.decoration.SpaceItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.SubstationChannelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.RouteNavigator;

import app.data.CacheRepository;

public class SubstationHolder extends NewsStyleCardTitleHolder {

    public SubstationHolder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.substation);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        Bundle bundle = new Bundle();
        bundle.putString("photo_detail_imgsrc", styleCardBean.getHeadImg());
        bundle.putString("channelCode", styleCardBean.getChannelCode());
        // The channel list is cast to ArrayList for the Bundle, so it must be an ArrayList at
        // runtime or this throws ClassCastException.
        bundle.putParcelableArrayList("KEY_DATA", (ArrayList<? extends Parcelable>) styleCardBean.getChannelBeans());
        RouteNavigator.openRouteWithBundle("/main/SubstationActivity", bundle);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        StyleCardBean styleCardBean = data.getStyleCardBean();
        if (styleCardBean == null || styleCardBean.getContentList() == null)
            return;
        RecyclerView recyclerView = holder.getView(R.id.rv_service_content);
        // 增加边距
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils2.dpToPxGlobal(5.0F), 0, 0, 0,
                    0, (int) DeviceUtils2.dpToPxGlobal(5.0F)));
        }
        // 数据
        List<ChannelBean> channelBeans = styleCardBean.getChannelBeans();
        // A card with no channels hides the row and returns before any adapter is created or
        // updated.
        if (channelBeans == null || channelBeans.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (recyclerView.getAdapter() == null) {
            SubstationChannelAdapter adapter = new SubstationChannelAdapter();
            // Channel type 5 opens through RouteNavigator.openChannel; any other type opens the
            // substation detail page with the channel parcelled.
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                ChannelBean channelBean = (ChannelBean) adapter1.getItem(position1);
                if (channelBean.getChannelType() == 5) {
                    RouteNavigator.openChannel(holder.getContext(), channelBean);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("channel", channelBean);
                    RouteNavigator.openRouteWithBundle("/main/SubstationDetailActivity", bundle1);
                }
            });
            recyclerView.setAdapter(adapter);
            // Padding is applied together with the adapter, so only on the first bind of this
            // view.
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(10.0F));
        }
        // 登录用户绑定的id
        String userStreetId = "";
        if (UserManager.getInstance().isLoggedIn()) {
            BindRankModularData modularData = new CacheRepository(holder.getContext()).getBoundStreet();
            if (modularData != null) {
                userStreetId = modularData.getRankModilarId();
            }
        }
        // 展开子频道，并将用户绑定的频道移到首位
        List<ChannelBean> channelBeanList = new ArrayList<>();
        int userChannelPosition = -1;
        for (ChannelBean channelBean : channelBeans) {
            List<ChannelBean> subList = channelBean.getSubChannelList();
            if (subList != null) {
                int size = subList.size();
                for (int i = 0; i < size; i++) {
                    // The break ends only the inner loop, so a match in a later parent overwrites
                    // an earlier one: with parents of 3 and 2 sub-channels and a match at index 1
                    // of the second, the position is 3 + 1 = 4.
                    if (TextUtils.equals(userStreetId, subList.get(i).getId())) {
                        userChannelPosition = channelBeanList.size() + i;
                        break;
                    }
                }
                channelBeanList.addAll(subList);
            }
        }
        // Position 0 is already first and -1 means no match, so both skip the swap; a swap puts
        // the old first channel into the matched slot rather than shifting the list.
        if (userChannelPosition > 0) {
            Collections.swap(channelBeanList, userChannelPosition, 0);
        }
        ((SubstationChannelAdapter) recyclerView.getAdapter()).setList(channelBeanList);
    }


}
