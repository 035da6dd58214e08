/*
 * Same structure as the style-5 holder, but built on NoPicStyle8Adapter. The bound news list goes
 * into a nested rv_top_news list whose adapter is created once per row view and reused afterwards.
 * Every bind applies card styling when the theme list style is 2, then reloads the list and
 * rewires taps to open the item in the current channel. Partial binds handle a properties-change
 * payload, which pushes the outer adapter's properties result into the child, and the value 20022,
 * which reloads the child list from the bound data.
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
import app.news.adapter.NoPicStyle8Adapter;
import app.news.adapter.ChannelHeaderAdapter;

import java.util.List;

import app.util2.RouteNavigator;

public class TopNewsStyle8Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    /**
     * Cached card margin in pixels for this holder. It stays 0 until the first card-style bind
     * reads the dimension resource.
     */
    private int horizontalMargin;

    public TopNewsStyle8Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Skips everything when the list style is not 2 or the layout lacks an rl_item_root view.
     * Otherwise it sets the card background and applies the cached margin to both sides of that
     * root.
     */
    private void setCardList(XYBaseViewHolder holder) {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View root = holder.getViewOrNull(R.id.rl_item_root);
            if (root == null) return;
            root.setBackgroundResource(R.drawable.shape_news_list_card);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // The resource lookup runs once per holder; after that, later binds reuse the stored
            // pixel value.
            if (horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            mlp.leftMargin = horizontalMargin;
            mlp.rightMargin = horizontalMargin;
            root.setLayoutParams(mlp);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        setCardList(holder);
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        // The divider is added only to a view that has no decoration yet, so rebinding a recycled
        // row does not add a second gap.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemDividerBuilder.Builder(holder.getContext())
                    .setSizeRes(R.dimen.size_5)
                    .build());
        }
        NoPicStyle8Adapter adapter;
        // The adapter and its settings are created only on a row view's first bind. The show-extra
        // flag is fixed by whether the header type was 20012 then, and later binds only swap the
        // list.
        if (recyclerView.getAdapter() == null) {
            adapter = new NoPicStyle8Adapter(holder.getContext());
            adapter.setRefreshing(true);
            adapter.setListType(109);
            adapter.setShowExtra(data.getType() == 20012);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (NoPicStyle8Adapter) recyclerView.getAdapter();
        }
        List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
        adapter.setList(dataList);
        // The listener is replaced on each bind. It reads the item from the adapter's current
        // list, so a tap matches whatever list was loaded last.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = (NewsItemBean) adapter1.getItem(position1);
            RouteNavigator.openNewsItemInChannel(holder.getContext(),bean, null, getAdapter().getChannelBean());
            // Notifies just the tapped row with the refresh payload after opening it.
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
                        // The instanceof test also rejects a view that has no adapter yet, so
                        // early payloads are ignored rather than causing a cast failure.
                        if (recyclerView.getAdapter() instanceof NoPicStyle8Adapter) {
                            NoPicStyle8Adapter adapter = (NoPicStyle8Adapter) recyclerView.getAdapter();
                            adapter.updatePropertiesFromResult(getAdapter().getNewsPropertiesResult());
                        }
                    } else if (((Integer) object).intValue() == 20022) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() instanceof NoPicStyle8Adapter) {
                            NoPicStyle8Adapter adapter = (NoPicStyle8Adapter) recyclerView.getAdapter();
                            List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
                            adapter.setList(dataList);
                        }
                    }
                }
            }
        }
    }
}
