/*
 * Shows a channel header's news list in rv_top_news through a TopNewsAdapter whose rows use a
 * marquee text view, given the outer list's background drawable. A counter created with each full
 * bind counts finished marquee passes. When the count reaches the list size, it resets and the
 * same list is set on the adapter again. Play-state and like-state payloads are passed on to every
 * child row without rebuilding the adapter.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopNewsAdapter;
import app.news.adapter.ChannelHeaderAdapter;

import java.util.List;

public class TopNewsStyle7Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyle7Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        List<NewsItemBean> itemData = (List<NewsItemBean>) data.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        TopNewsAdapter adapter = new TopNewsAdapter(R.layout.news_item_top_news_style_7, getAdapter().getRecyclerView().getBackground(), itemData);
        // The count is kept in a one-element array so the anonymous listener can change it. Each
        // full bind starts a new counter along with a new adapter.
        final int[] index = {0};
        adapter.setMarqueeListener(new Marquee2TextView.OnMarqueeListener() {
            @Override
            public void onMarqueeEnd() {
                // The size is read on every callback, so a list that changed length is followed.
                // With 3 items, the first two ends raise the count to 1 and 2; the third makes it
                // 3, which resets it to 0 and reloads the list.
                int size = itemData.size();
                index[0]++;
                if (index[0] == size) {
                    index[0] = 0;
                    //滚动到最后一条动画全部结束时刷新数据
                    adapter.setList(itemData);
                }
            }

            @Override
            public void onMarqueeLoop() {
                int size = itemData.size();
                index[0]++;
                if (index[0] == size) {
                    index[0] = 0;
                    adapter.setList(itemData);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof Integer) {
                    if (((Integer) object) == NewsListAdapter.PAYLOAD_PLAY_STATE || ((Integer) object) == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            TopNewsAdapter adapter = (TopNewsAdapter) recyclerView.getAdapter();
                            // Forwards the payload over the whole child range so each row can
                            // update only that state.
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), object);
                        }
                    }
                }
            }
        }
    }
}
