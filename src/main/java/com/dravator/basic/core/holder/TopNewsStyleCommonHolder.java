/*
 * Shows a row of news headlines, one slot per channel group, where the item's data is a list of
 * SyChannelBean groups. bindData keeps only the groups that have at least one news item and fills
 * each slot with that group's first item. It also adds an edge-spacing decoration to the
 * horizontal RecyclerView, but only once per view. A marquee listener counts end and loop events.
 * When the count reaches the number of valid groups, getNextPageNewsList moves every group on by
 * one item and the TopNewsAdapter gets that new page. bindDataPayloads passes play and like state
 * payloads on to every slot of the inner adapter.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import decoration.SpacingDecoration;

import app.config.AppConfig;
import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopNewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopNewsStyleCommonHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public TopNewsStyleCommonHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * 当轮播完一次，做一些处理
     *
     * @param showDatas 需要显示multiTextViewInfo每个item第几条新闻数据
     */
    private List<NewsItemBean> getNextPageNewsList(List<TopNewsInfo.SyChannelBean> showDatas) {
        // Builds the next page by moving each group's currentShowIdx on by one and taking the item
        // at the new index. The index is written back into the bean, so the position carries over
        // between calls. Null input gives an empty list, and each group must hold at least one
        // item for get(0) to succeed.
        List<NewsItemBean> newsList = new ArrayList<>();
        if (showDatas != null) {
            for (TopNewsInfo.SyChannelBean syChannelBean : showDatas) {
                int temp = syChannelBean.getCurrentShowIdx() + 1;
                List<NewsItemBean> newsItemBeans = syChannelBean.getNewsItemBeans();
                // Wraps past the end. Example: a group of 3 items at index 2 gives temp 3, and 3
                // >= 3, so the index resets to 0 and item 0 is shown again.
                if (temp >= newsItemBeans.size()) {
                    syChannelBean.setCurrentShowIdx(0);
                    newsList.add(newsItemBeans.get(0));
                } else {
                    syChannelBean.setCurrentShowIdx(temp);
                    newsList.add(newsItemBeans.get(temp));
                }
            }
        }
        return newsList;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemBean, int position) {
        // The cast is unchecked. The item data is expected to hold SyChannelBean groups.
        List<TopNewsInfo.SyChannelBean> multiTextViewInfo = (List<TopNewsInfo.SyChannelBean>) itemBean.getItemData();
        //筛选
        final List<TopNewsInfo.SyChannelBean> validList = new ArrayList<>();
        final List<NewsItemBean> showDatas = new ArrayList<>();
        // The two lists stay aligned by index: showDatas[i] is always the first item of
        // validList[i]. Groups with a null or empty news list are dropped from both.
        if (multiTextViewInfo != null) {
            for (TopNewsInfo.SyChannelBean syChannelBean : multiTextViewInfo) {
                List<NewsItemBean> newsItemBeans = syChannelBean.getNewsItemBeans();
                if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
                    validList.add(syChannelBean);
                    showDatas.add(newsItemBeans.get(0));
                }
            }
        }

        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);

        if (!validList.isEmpty()) {
            // The holder's view is recycled, so the decoration is added only when none is present.
            // Adding it on every bind would stack the spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingDecoration() {
                    @Override
                    public Spacing getSpacing(int position, RecyclerView parent) {
                        Spacing spacing = new DefaultSpacing();
                        if (position == 0) {
                            spacing.start = SizeUtils.dp2px(AppConfig.isLargeLayout() ? 8.0F : 6.0F);
                            spacing.end = position == showDatas.size() - 1 ? SizeUtils.dp2px(6.0F) : 0;
                        } else {
                            if (position == showDatas.size() - 1) {
                                spacing.start = 0;
                                spacing.end = SizeUtils.dp2px(AppConfig.isLargeLayout() ? 12.0F : 6.0F);
                            } else {
                                spacing.start = 0;
                                spacing.end = 0;
                            }
                        }
                        return spacing;
                    }
                });
            }
        } else {
            // When no group has news, the first decoration is removed so an empty row gets no edge
            // spacing.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }

        // A new adapter is created on every bind, seeded with the first-page items. It is given
        // the outer list's background.
        TopNewsAdapter topNewsAdapter = new TopNewsAdapter(R.layout.news_item_top_news_common, getAdapter().getRecyclerView().getBackground(), showDatas);
        // This is a one-element array so the anonymous listener can change the count. One page
        // advance needs one marquee event per valid group. Example: with 3 groups, the third event
        // resets the count to 0 and loads the next page.
        int[] endCount = {0};
        topNewsAdapter.setMarqueeListener(new Marquee2TextView.MarqueeListener() {
            @Override
            public void onMarqueeEnd() {
                endCount[0]++;
                if (endCount[0] == validList.size()) {
                    endCount[0] = 0;
                    topNewsAdapter.setList(getNextPageNewsList(validList));
                }
            }

            @Override
            public void onMarqueeLoop() {
                // A loop event counts toward the page advance the same way an end event does.
                endCount[0]++;
                if (endCount[0] == validList.size()) {
                    endCount[0] = 0;
                    topNewsAdapter.setList(getNextPageNewsList(validList));
                }
            }
        });
        recyclerView.setAdapter(topNewsAdapter);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer payloadState = (Integer) payload;
                    // Only play and like state payloads are forwarded. They are re-sent to the
                    // whole inner range so every visible slot can update without being rebound.
                    if (payloadState == NewsListAdapter.PAYLOAD_PLAY_STATE
                            || payloadState == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            TopNewsAdapter adapter = (TopNewsAdapter) recyclerView.getAdapter();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }
                }
            }
        }
    }
}
