/*
 * Same binding as the style-3 holder but with the style-4 item layout. The bound news list goes
 * into rv_top_news with a 12dp divider. A new child adapter is created on every full bind, and
 * tapping a row opens that news item.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsTopAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.RouteNavigator;

public class TopNewsStyle4Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle4Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        // The count check keeps the divider from being added again each time this recycled view is
        // rebound; otherwise the spacing would grow with every bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemDividerBuilder.Builder(holder.getContext())
                    .setSize(SizeUtils.dp2px(12))
                    .build());
        }
        NewsTopAdapter adapter = new NewsTopAdapter(R.layout.news_item_top_news_style_4, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = dataList.get(position1);
            RouteNavigator.openNewsItem(holder.getContext(),bean);
        });
    }
}
