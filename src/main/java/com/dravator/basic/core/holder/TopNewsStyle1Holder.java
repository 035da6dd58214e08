/*
 * Binds a channel header row whose item data is a list of news items into the nested rv_top_news
 * list. Each full bind does three things: it picks one of four padding variants from app config,
 * builds a new NewsTopAdapter that is given the outer list's background drawable, and sets taps to
 * open the tapped item. Partial binds that carry a play-state or like-state payload pass that
 * payload on to every child row instead of rebuilding the adapter.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsTopAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.AppConfig;

import app.util2.RouteNavigator;

public class TopNewsStyle1Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle1Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        List<NewsItemBean> dataList = (List<NewsItemBean>) data.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        // The checks run in order and only the first match sets padding. The small-bottom case is
        // skipped while festive mode is on, so control falls through to the large-inset checks. If
        // nothing matches, whatever padding the recycled view already had is left as it is.
        if (AppConfig.useSmallTopInset()){
            recyclerView.setPadding(0, SizeUtils.dp2px(6), 0, 0);
        } else if (AppConfig.useSmallBottomInset() && !AppThemeInstance.getInstance().isFestiveMode()) {
            recyclerView.setPadding(0,SizeUtils.dp2px(0),0, SizeUtils.dp2px(4));
        } else if (AppConfig.useLargeTopInset()) {
            recyclerView.setPadding(0,SizeUtils.dp2px(10),0,0);
        } else if (AppConfig.useLargeBottomInset()) {
            recyclerView.setPadding(0,0,0,SizeUtils.dp2px(8));
        }
        // A new adapter replaces any earlier one on every full bind, so the click listener below
        // is also wired again each time.
        NewsTopAdapter adapter = new NewsTopAdapter(R.layout.news_item_top_news_style_1, getAdapter().getRecyclerView().getBackground(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            // position1 is the child adapter position, used directly as an index into the list
            // captured at this bind.
            NewsItemBean bean = dataList.get(position1);
            RouteNavigator.openNewsItem(holder.getContext(),bean);
        });
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof Integer) {
                    // Notifying the range 0 to itemCount with the same payload lets each child row
                    // apply just that change. Other payload values get nothing here beyond what
                    // the base class did.
                    if (((Integer) object) == NewsListAdapter.PAYLOAD_PLAY_STATE || ((Integer) object) == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            NewsTopAdapter adapter = (NewsTopAdapter) recyclerView.getAdapter();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), object);
                        }
                    }
                }
            }
        }
    }
}
