/*
 * Binds one VodCategoryListResult as a section with a category title, a "more" button and a nested
 * two-column grid of its ProgramBean list, served by a new RftChoiceChannelAdapter. A click in the
 * grid opens the live detail route when the program is live, or otherwise the route AppConfig
 * gives for the outer adapter's selected type, and every click also posts an AddCountEvent on
 * EventBus. The "more" button opens RftVodMoreActivity with the category id, title and selected
 * type. getSelected() is read when the click happens, not at bind time.
 */
package com.dravator.basic.rft.holder;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodCategoryListResult;
import com.dravator.basic.rft.R;

import app.decoration.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;

import app.config.AppConfig;

import app.util2.RouteNavigator;

import app.util.DisplayUtils;

import app.rft.adapter.RftChoiceChannelAdapter;
import app.rft.adapter.VodCategoryAdapter;

public class RftVodCategoryHolder extends BaseNewsHolder<VodCategoryAdapter, XYBaseViewHolder, VodCategoryListResult> {

    private RecyclerView vodRecycleView;
    /**
     * The inner grid adapter, not the outer VodCategoryAdapter passed to the constructor; it is
     * replaced on every bind.
     */
    private RftChoiceChannelAdapter mAdapter;

    public RftVodCategoryHolder(VodCategoryAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, VodCategoryListResult item, int position) {
        // A null item leaves the row showing whatever it was bound to before.
        if (item != null) {
            // initRecycleView reads both vodRecycleView and mAdapter, so both must be assigned
            // before it runs.
            mAdapter = new RftChoiceChannelAdapter(holder.getContext());
            vodRecycleView = (RecyclerView) holder.getView(R.id.rv_vod_category);
            holder.setText(R.id.tv_channel_name, item.getCategory());
            int listViewCount = getAdapter().getItemCount();
            // With exactly one section in the outer list the button is always hidden. Otherwise it
            // appears only when total is at least 8, so a total of 7 hides it and 8 shows it.
            if (listViewCount == 1) {
                holder.setVisibility(R.id.vod_channel_more, View.GONE);
            } else {
                holder.setVisibility(R.id.vod_channel_more, item.getTotal() >= 8 ? View.VISIBLE : View.GONE);
            }
            initRecycleView(holder);
            // Items are set after the adapter is attached in initRecycleView.
            mAdapter.setItems(true, item.getProgramList());
            // The lambda captures this bind's item, so rebinding the row replaces the listener
            // along with the category it opens.
            holder.setClickListener(R.id.vod_channel_more, view -> {
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", item.getCategoryId());
                bundle.putInt("RTFType", getAdapter().getSelected());
                bundle.putString("title", item.getCategory());
                RouteNavigator.openRouteWithBundle("/rft/RftVodMoreActivity", bundle);
            });
        }
    }

    private void initRecycleView(XYBaseViewHolder holder) {
        // A new two-column vertical grid manager is set on every bind, replacing the previous one.
        GridLayoutManager mLayoutManager = new GridLayoutManager(holder.getContext(), 2);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        vodRecycleView.setLayoutManager(mLayoutManager);
        vodRecycleView.setAdapter(mAdapter);
        // The spacing decoration is added only once per RecyclerView, so rebinding keeps the
        // same spacing.
        if (vodRecycleView.getItemDecorationCount() == 0) {
            vodRecycleView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(5f)));
        }
        mAdapter.setItemClickListener((position, item, holder1) -> {
            ProgramBean bean = (ProgramBean) item;
            // Only an isLiving value of 1 takes the live route, which passes just the channel id.
            // Any other value opens the program route with its full details.
            if (1 == bean.getIsLiving()) {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", bean.getChannelId());
                bundle.putInt("RTFType", getAdapter().getSelected());
                RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", bean.getChannelId());
                bundle.putString("programId", bean.getId());
                bundle.putString("programCover", bean.getCover());
                bundle.putInt("RTFType", getAdapter().getSelected());
                bundle.putString("programName", bean.getProgramName());
                bundle.putString("share_url", bean.getShareUrl());
                bundle.putString("roomId", bean.getRoomId());
                bundle.putInt("chatRoomType", bean.getChatRoomType());
                bundle.putInt("chatType", bean.getChatType());
                RouteNavigator.openRouteWithBundle(AppConfig.getRouteForRtfType(getAdapter().getSelected()), bundle);
            }
            // Selected type 2 posts the event with 26 and every other type posts it with 27, with
            // 0 as the last argument in both cases.
            if (2 == getAdapter().getSelected()) {
                EventBus.getDefault().post(new AddCountEvent(((ProgramBean) item).getId(), 26, 0));
            } else {
                EventBus.getDefault().post(new AddCountEvent(((ProgramBean) item).getId(), 27, 0));
            }
        });
    }

}
