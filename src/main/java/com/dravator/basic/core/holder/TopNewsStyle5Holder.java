/*
 * Renders a channel header's news list in the nested rv_top_news list through a
 * NoPicStyle5Adapter. The adapter is created once per row view and reused on later binds. Each
 * bind first applies card styling when the theme list style is 2, then loads the bound list into
 * the adapter and sets taps to open the item within the current channel. Partial binds handle two
 * integer payloads. A properties-change payload pushes the outer adapter's latest properties
 * result into the child adapter, and the value 20009 reloads the child list from the bound data.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NoPicStyle5Adapter;
import app.news.adapter.ChannelHeaderAdapter;

import java.util.List;

import app.util2.RouteNavigator;

public class TopNewsStyle5Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    /**
     * Card side margin in pixels, read from resources on first use and then kept for this holder.
     * Zero means not yet loaded.
     */
    private int horizontalMargin;

    public TopNewsStyle5Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Does nothing unless the list style is 2 and the layout has an rl_item_root view. In that
     * case it gives the root the card background and equal left and right margins.
     */
    private void setCardList(XYBaseViewHolder holder) {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View root = holder.getViewOrNull(R.id.rl_item_root);
            if (root == null) return;
            root.setBackgroundResource(R.drawable.shape_news_list_card);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // Since zero marks the margin as not loaded, a dimension that resolves to 0 px is
            // simply looked up again on each call.
            if (horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            mlp.leftMargin = horizontalMargin;
            mlp.rightMargin = horizontalMargin;
            // Setting the params back is what makes the changed margins take effect in the next
            // layout pass.
            root.setLayoutParams(mlp);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        setCardList(holder);
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemDividerBuilder.Builder(holder.getContext())
                    .setSizeRes(R.dimen.size_5)
                    .build());
        }
        NoPicStyle5Adapter adapter;
        // Only the first bind on a fresh row view creates and configures the adapter. The
        // show-extra flag comes from whether the header type equals 20012 at that first bind, and
        // a reused view keeps that flag.
        if (recyclerView.getAdapter() == null) {
            adapter = new NoPicStyle5Adapter(holder.getContext());
            adapter.setRefreshing(true);
            adapter.setListType(109);
            adapter.setShowExtra(data.getType() == 20012);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (NoPicStyle5Adapter) recyclerView.getAdapter();
        }
        List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
        adapter.setList(dataList);
        // The listener reads the adapter's current list, so later reloads are seen.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = (NewsItemBean) adapter1.getItem(position1);
            RouteNavigator.openNewsItemInChannel(holder.getContext(),bean, null, getAdapter().getChannelBean());
            // Only the tapped row is re-notified, with the refresh payload, rather than the whole
            // child list.
            adapter1.notifyItemChanged(position1, NewsListAdapter.PAYLOAD_REFRESH);
        });
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof Integer) {
                    if (((Integer) object).intValue() == NewsListAdapter.PAYLOAD_PROPERTIES_CHANGE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        // The instanceof test is also false when no adapter has been set yet, so
                        // the payload is skipped instead of throwing.
                        if (recyclerView.getAdapter() instanceof NoPicStyle5Adapter) {
                            NoPicStyle5Adapter adapter = (NoPicStyle5Adapter) recyclerView.getAdapter();
                            adapter.updatePropertiesFromResult(getAdapter().getNewsPropertiesResult());
                        }
                    } else if (((Integer) object).intValue() == 20009) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() instanceof NoPicStyle5Adapter) {
                            NoPicStyle5Adapter adapter = (NoPicStyle5Adapter) recyclerView.getAdapter();
                            List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
                            adapter.setList(dataList);
                        }
                    }
                }
            }
        }
    }
}
