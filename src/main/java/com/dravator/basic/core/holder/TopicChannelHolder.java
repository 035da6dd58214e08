/*
 * Binds a topic item: it shows the topic title, hides the channel row when the topic says so, and
 * shows the topic's content as a two-column grid of short-video images. When the content list is
 * null or empty, the grid is hidden. Tapping a cell opens the short-video detail for that
 * position.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.decoration.SpaceItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.ShortVideoImgAdapter;
import app.util2.RouteNavigator;

import java.util.ArrayList;

public class TopicChannelHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public TopicChannelHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        final NewsTopicBean topicBean = itemBean.getTopicBean();
        holder.setText(R.id.tv_name, topicBean.getTitle());
        holder.setVisibility(R.id.ll_topic_channel, !topicBean.isHideChannel());
        if (topicBean.getContentList() != null && !topicBean.getContentList().isEmpty()) {
            holder.setVisibility(R.id.recycler_view, true);
            RecyclerView recyclerView = holder.findViewById(R.id.recycler_view);
            // A new two-column layout manager is set on every bind. The 2dp spacing decoration is
            // added only once, because a recycled view would otherwise stack it.
            recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 2));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(2.0F)));
            }
            final ShortVideoImgAdapter adapter = new ShortVideoImgAdapter(holder.getContext());
            recyclerView.setAdapter(adapter);
            // The click passes the adapter's whole item list and the tapped position, plus the
            // outer item's id and title. This lets the detail screen page through the rest of the
            // topic.
            adapter.setItemClickListener((pos, itemObject, view1) ->
                    RouteNavigator.openShortVideoDetail((ArrayList) adapter.getItems(),
                            pos, itemBean.getId(), itemBean.getTitle()));
            adapter.addItems(topicBean.getContentList());
        } else {
            holder.setVisibility(R.id.recycler_view, false);
        }

    }


}
