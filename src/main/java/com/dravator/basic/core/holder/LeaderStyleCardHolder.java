/*
 * Binds a configurable style card that pairs up to two leaders in a horizontal list with a
 * three-column photo carousel grid placed above or below them. bindData skips items without a
 * style card bean. bindStyle3 sets the optional title, turns the card's leader entries into
 * LeaderBean objects for LeaderCardAdapter2, and fills whichever carousel list the card selects.
 * Leader clicks open the leader detail screen through skipLeaderDetail, and photo clicks open the
 * carousel item.
 */
package com.dravator.basic.core.holder;

import app.util.DeviceUtils2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.news.LeaderCardBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import app.news.adapter.LeaderCardAdapter2;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.PhotoCarouselAdapter3;

import java.util.ArrayList;
import java.util.List;

import app.util2.RouteNavigator;

import app.analytics.AnalyticsManager;

import app.decoration.SpaceItemDecoration;

public class LeaderStyleCardHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {


    public LeaderStyleCardHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // Without a style card bean nothing is bound, so the item view keeps whatever the previous
        // bind left in it.
        if (newsItemBean.getStyleCardBean() == null) {
            return;
        }
        holder.itemView.setBackgroundResource(R.color.color_05000000_black);
        bindStyle3(holder, newsItemBean);
    }

    private void bindStyle3(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        LinearLayout rl_item_root = holder.getView(R.id.rl_item_root);
        int space = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        int topMargin = holder.getContext().getResources().getDimensionPixelSize(com.dravator.basic.common.R.dimen.list_item_card_margin);
        rl_item_root.setPadding(space, space, space, (int) DeviceUtils2.dpToPxGlobal(4));

        TextView tv_title = holder.getTextView(R.id.tv_title);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        // Layout manager and divider are added only when missing, so a recycled item view keeps
        // one of each.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
        }
        int itemDocoratorCount = recyclerView.getItemDecorationCount();
        if (itemDocoratorCount == 0) {
            recyclerView.addItemDecoration(new ItemDivider.ItemDividerBuilder(holder.getContext()).sizeResId(R.dimen.dimen13).colorResId(R.color.trans).build());
        }

        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        //标题
        if (styleCardBean.getIsShowTitle() == 1) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(styleCardBean.getTitle());
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // Copies the id, name and icon of each leader entry into a new LeaderBean; a null leader
        // list yields an empty list, not null, which the margin checks below rely on.
        List<LeaderBean> list = new ArrayList<>();
        List<LeaderCardBean> list1 = styleCardBean.getLeaderList();
        if (list1 != null) {
            for (LeaderCardBean leaderCardBean : list1) {
                LeaderBean leaderBean = new LeaderBean();
                leaderBean.setId(leaderCardBean.getLeaderId());
                leaderBean.setLeaderName(leaderCardBean.getLeaderName());
                leaderBean.setLeaderIcon(leaderCardBean.getLeaderIcon());
                list.add(leaderBean);
            }

        }

        // Keeps at most two leaders: four entries become the first two.
        int count = 2;
        if (list.size() > count) {
            list = list.subList(0, count);
        }
        RecyclerView.Adapter leaderAdapter = recyclerView.getAdapter();
        if (leaderAdapter instanceof LeaderCardAdapter2) {
            final LeaderCardAdapter2 adp = (LeaderCardAdapter2) leaderAdapter;
            adp.setList(list);
        } else {
            LeaderCardAdapter2 adapter2 = new LeaderCardAdapter2(holder.getContext());
            adapter2.setOnItemClickListener((adapter1, view, position) -> skipLeaderDetail((LeaderBean) adapter1.getItem(position)));
            recyclerView.setAdapter(adapter2);
            adapter2.setList(list);
        }
        RecyclerView rv_top = rl_item_root.findViewById(R.id.rv_top);
        RecyclerView rv_bottom = rl_item_root.findViewById(R.id.rv_bottom);
        RecyclerView showRecycler;
        // Carousel position 1 puts the photos in rv_top and any other value puts them in
        // rv_bottom, hiding the other list. The margin facing the leaders is the card margin, or 0
        // when there are no leaders, so no gap is left beside an empty row.
        if (styleCardBean.getCarouselPosition() == 1) {
            rv_bottom.setVisibility(View.GONE);
            rv_top.setVisibility(View.VISIBLE);
            showRecycler = rv_top;
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) showRecycler.getLayoutParams();
            layoutParams1.bottomMargin = list.isEmpty() ? 0 : topMargin;
            showRecycler.setLayoutParams(layoutParams1);
        } else {
            rv_top.setVisibility(View.GONE);
            rv_bottom.setVisibility(View.VISIBLE);
            showRecycler = rv_bottom;
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) showRecycler.getLayoutParams();
            layoutParams1.topMargin = list.isEmpty() ? 0 : topMargin;
            showRecycler.setLayoutParams(layoutParams1);
        }

        RecyclerView.Adapter adapter = showRecycler.getAdapter();
        // The photo adapter, its spacing and its three-column grid are set only once per carousel
        // list. The picture ratio is read when the adapter is created; later binds reuse that
        // adapter and replace only its list.
        if (adapter == null) {
            adapter = new PhotoCarouselAdapter3(styleCardBean.getPicRatio());
            ((PhotoCarouselAdapter3) adapter).setOnItemClickListener((adapter1, view, position) -> {
                PhotoCarouselCardBean photoCarouselCardBean = (PhotoCarouselCardBean) adapter1.getItem(position);
                RouteNavigator.openPhotoCarousel(holder.mContext, photoCarouselCardBean);
            });
            showRecycler.addItemDecoration(new SpaceItemDecoration(topMargin, 0));
            showRecycler.setLayoutManager(new GridLayoutManager(holder.getContext(), 3));
            showRecycler.setAdapter(adapter);
        }
        PhotoCarouselAdapter3 picAdapter = (PhotoCarouselAdapter3) adapter;
        picAdapter.setList(styleCardBean.getCarouselList());
    }

    /**
     * Packs the leader and, if present, the list adapter's channel into a Bundle, then opens the
     * leader detail route. The click is tracked afterwards, with empty strings for a missing
     * channel and for the url.
     */
    private void skipLeaderDetail(LeaderBean bean) {
        String channelId = "";
        String channelName = "";
        Bundle bundle = new Bundle();
        bundle.putParcelable("LEADER_DATA", bean);
        if (getAdapter().getChannel() != null) {
            ChannelBean channelBean = getAdapter().getChannel();
            bundle.putParcelable("CHANNEL_DATA", channelBean);
            channelId = channelBean.getId();
            channelName = channelBean.getName();
        }
        ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath()).with(bundle).navigation();
        //上传统计
        AnalyticsManager.getInstance().trackNewsListClick(bean.getId(), bean.getLeaderName(), channelId, channelName, "");
    }
}
