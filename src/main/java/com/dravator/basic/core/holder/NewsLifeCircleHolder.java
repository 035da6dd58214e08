/*
 * Binds a life-circle card made of a header entry, a horizontally scrolling list of circle users
 * and a list of circle topics. bindData gives each child RecyclerView a layout manager, decoration
 * and adapter only when it has none, and afterwards just replaces the adapter data, so a recycled
 * holder reuses them. The holder itself listens to the header entry and to both child adapters,
 * and onItemClick tells the lists apart by item type. Payload updates stop or restart the auto
 * scroll of the user list.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;
import com.dravator.basic.dao.model.response.news.LifeCircleDataBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import decoration.SpacingDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.CityTopicAdapter;
import app.news.adapter.LifeCircleUserAdapter;

import app.util2.RouteNavigator;
import helper.AutoScrollHelper;

import app.constant.ApiUrls;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * <p>Title:NewsLifeCircleHolder</p>
 * <p>Description: 生活圈卡片</p>
 */
public class NewsLifeCircleHolder extends NewsCardViewHolder implements View.OnClickListener, OnItemClickListener {

    public NewsLifeCircleHolder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }


    private void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /**
     * 进入生活圈入口点击监听
     *
     * @param view 被点击View
     */
    @Override
    public void onClick(View view) {
        // Every header click opens the same life-circle page, whatever item is bound.
        RouteNavigator.openWebUrlSimple(view.getContext(), ApiUrls.LIFE_CIRCLE_URL);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter1, View view, int position) {
        // getItemOrNull yields null for an out-of-range position, which matches neither type, so
        // nothing opens. A user item fills the user URL template with its user id, and a topic
        // item fills the topic template with its topic id.
        Object obj = adapter1.getItemOrNull(position);
        if (obj instanceof LifeCircleUserBean) {
            LifeCircleUserBean userBean = (LifeCircleUserBean) obj;
            RouteNavigator.openWebUrlSimple(view.getContext(), String.format(ApiUrls.LIFE_CIRCLE_USER_URL ,userBean.getUserId()));
        } else if (obj instanceof CityTopicDetailResponse) {
            CityTopicDetailResponse topicDetailResponse = (CityTopicDetailResponse) obj;
            RouteNavigator.openWebUrlSimple(view.getContext(),String.format(ApiUrls.LIFE_CIRCLE_TOPIC_URL ,topicDetailResponse.getTopicId()));
        }
    }

    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean entity,int position) {
        super.bindData(viewHolder, entity, position);
        StyleCardBean styleCardBean = entity.getStyleCardBean();
        ImageView topView = viewHolder.getView(R.id.view_top);
        TextView joinLifeCircleView = viewHolder.getView(R.id.tv_into_life_circle);
        //显示 生活圈小标题
        int isShowTitle = styleCardBean.getIsShowTitle();
        // Only the value 1 shows the header, and the header click listener is attached only in
        // this branch.
        if (isShowTitle == 1) {
            joinLifeCircleView.setOnClickListener(this);
            setViewVisibility(topView, View.VISIBLE);
            setViewVisibility(joinLifeCircleView, View.VISIBLE);
        } else {
            setViewVisibility(topView, View.GONE);
            setViewVisibility(joinLifeCircleView, View.GONE);
        }
        LifeCircleDataBean lifeCircleDataBean = styleCardBean.getLifeCircleDataBean();
        // A missing data bean gives empty lists; the bean's getters may still return null, which
        // the count and visibility checks below handle.
        List<LifeCircleUserBean> userBeanList = lifeCircleDataBean == null ? new ArrayList<>() : lifeCircleDataBean.getUserBeanList();
        List<CityTopicDetailResponse> topicDetailResponses = lifeCircleDataBean == null ? new ArrayList<>() : lifeCircleDataBean.getTopicDetailBeanList();
        //圈子用户动态
        RecyclerView userList = viewHolder.getView(R.id.rl_user_list);
        //圈子话题列表
        RecyclerView topicList = viewHolder.getView(R.id.rl_life_circle_list);
        int userCount = userBeanList == null ? 0 : userBeanList.size();
        // Up to 4 users use one span and 5 or more use two; for example 7 users give two spans.
        // The layout manager is built only when missing, so the span count comes from the bind
        // that built it.
        int columnCount = userCount <= 4 ? 1 : 2;
        if (userList.getLayoutManager() == null) {
            userList.setLayoutManager(new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.HORIZONTAL));
        }
        if (userList.getItemDecorationCount() == 0) {
            userList.addItemDecoration(new SpacingDecoration() {
                public final int offset = SizeUtils.dp2px(6f);

                @Override
                public Offsets getOffsets(int position, RecyclerView parent) {
                    Offsets offsets = new OffsetsImpl();
                    // The first span group gets a doubled left gap and the last group a doubled
                    // right gap. With 6 users and 2 spans, positions 0 and 1 get 12dp on the left,
                    // 4 and 5 get 12dp on the right, and 2 and 3 get 6dp on every side. The first
                    // check wins, so a single user only gets the doubled left gap. columnCount and
                    // userCount are the values from the bind that added this decoration.
                    if (position < columnCount) {//第一列
                        offsets.left = offset * 2;
                        offsets.top = offset;
                        offsets.right = offset;
                        offsets.bottom = offset;
                    } else if (position >= userCount - columnCount) {//最后一列
                        offsets.left = offset;
                        offsets.top = offset;
                        offsets.right = offset * 2;
                        offsets.bottom = offset;
                    } else {//中间列
                        offsets.left = offset;
                        offsets.top = offset;
                        offsets.right = offset;
                        offsets.bottom = offset;
                    }
                    return offsets;
                }
            });
        }
        RecyclerView.Adapter userAdapter = userList.getAdapter();
        // The click listener is attached only when the adapter is created; later binds cast the
        // existing adapter and replace its list.
        if (userAdapter == null) {
            LifeCircleUserAdapter userAdapter1 = new LifeCircleUserAdapter(userBeanList);
            userAdapter1.setOnItemClickListener(this);
            userList.setAdapter(userAdapter1);
        } else {
            ((LifeCircleUserAdapter) userAdapter).setList(userBeanList);
        }
        // Auto scrolling is started only for a non-empty user list; an empty or null list just
        // hides the view.
        if (userBeanList != null && !userBeanList.isEmpty()) {
            //处理用户动态列表
            setViewVisibility(userList, View.VISIBLE);
            AutoScrollHelper.INSTANCE.startAutoScroll(userList);
        } else {
            setViewVisibility(userList, View.GONE);
        }
        if (topicList.getItemDecorationCount() == 0) {
            // A transparent divider sized by size_12 goes before the first topic, between topics
            // and after the last, so it only adds spacing.
            topicList.addItemDecoration(new ItemDivider.ItemDividerBuilder(viewHolder.getContext()).sizeResId(R.dimen.size_12).colorResId(R.color.trans).showFirstDivider().showLastDivider().build());
        }
        RecyclerView.Adapter adapter = topicList.getAdapter();
        if (adapter == null) {
            CityTopicAdapter recomBaseAdapter = new CityTopicAdapter(topicDetailResponses);
            recomBaseAdapter.setOnItemClickListener(this);
            topicList.setAdapter(recomBaseAdapter);
        } else {
            CityTopicAdapter cityTopicAdapter = (CityTopicAdapter) adapter;
            cityTopicAdapter.setList(topicDetailResponses);
        }

        //话题列表
        if (topicDetailResponses != null && !topicDetailResponses.isEmpty()) {
            setViewVisibility(topicList, View.VISIBLE);
        } else {
            setViewVisibility(topicList, View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder viewHolder, NewsItemBean entity, final int position, List<Object> payloads) {
        super.bindDataPayloads(viewHolder, entity, position, payloads);
        // Non-Integer payloads are ignored, and the inherited payload handling runs first.
        // PAYLOAD_PLAY_STATE stops the auto scroll of the user list and PAYLOAD_LIKE_STATE
        // restarts it.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    RecyclerView userList = viewHolder.getView(R.id.rl_user_list);
                    int intValue = (int) payload;
                    if (intValue == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                        AutoScrollHelper.INSTANCE.stopAutoScroll(userList);
                    } else if (intValue == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        AutoScrollHelper.INSTANCE.startAutoScroll(userList);
                    }
                }
            }
        }
    }

}
