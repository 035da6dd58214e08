/*
 * Binds a leader card: a row of leaders that open a leader detail screen, drawn in one of four
 * layouts chosen by app configuration. bindData picks the layout and background. One bind method
 * then sets up the item's RecyclerView: it reuses the adapter when it is already of the wanted
 * type, and otherwise installs a new one whose clicks go to skipLeaderDetail. The third style also
 * adds, once per item view, a grid of sub-channels that is loaded asynchronously.
 */
package com.dravator.basic.core.holder;

import app.util.DeviceUtils2;
import util.LeaderCardConfig;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import app.decoration.SpaceItemDecoration;

import app.news.adapter.LeaderCardAdapter;
import app.news.adapter.LeaderCardAdapter2;
import app.news.adapter.LeaderCardAdapter3;
import app.news.adapter.LeaderGridAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.SubChannelAdapter;

import java.util.List;

import app.config.AppConfig;
import app.config.ChannelUtil;

import app.util2.RouteNavigator;

import app.analytics.AnalyticsManager;

public class LeaderCardHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * View id given to the sub-channel grid that bindStyle3 builds in code; finding a view with
     * this id on a rebind shows that the grid already exists, so it is not added twice.
     */
    private static final int ID_STYLE_3_SUBCHANNEL = 666;

    public LeaderCardHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // The style 3 flags are checked first and style 2 second, so style 3 wins if both are set.
        // Only when neither is set does LeaderCardConfig choose between the picture style (value
        // 1) and the default style (any other value).
        if (AppConfig.isLeaderStyle3First() || AppConfig.isLeaderStyle3Second()) {
            holder.itemView.setBackgroundResource(R.color.color_05000000_black);
            bindStyle3(holder, newsItemBean);
            return;
        }
        if (AppConfig.isLeaderStyle2First() || AppConfig.isLeaderStyle2Second()) {
            holder.itemView.setBackgroundResource(R.color.color_card_bg);
            bindStyle2(holder, newsItemBean);
            return;
        }
        int style = LeaderCardConfig.getLeaderCardStyle();
        if (style == 1) {
            holder.itemView.setBackgroundColor(Color.WHITE);
            bindStylePicture(holder, newsItemBean);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
            bindStyle0(holder, newsItemBean);
        }
    }

    /**
     * Default style: the header row is hidden, an optional more button opens the channel with
     * alias mmpoliticalleader, and the leaders sit in a single-row horizontal grid.
     */
    private void bindStyle0(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        LinearLayout top_layout = holder.getView(R.id.ll_top);
        top_layout.setVisibility(View.GONE);

        FrameLayout more_text = holder.getView(R.id.fl_more);
        more_text.setOnClickListener(v -> {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setAlias("mmpoliticalleader");
            RouteNavigator.openChannel(holder.getContext(), channelBean);
        });
        boolean isShowMoreText = LeaderCardConfig.isShowLeaderMore();
        more_text.setVisibility(isShowMoreText ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        // A new single-span horizontal grid manager is set on every bind and replaces the previous
        // one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The spacing decoration is added only when the list has none, so a recycled item view
        // keeps exactly one; its two values are 10 dp and 12 dp converted to pixels.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils2.dpToPx(holder.getContext(), 10), (int) DeviceUtils2.dpToPx(holder.getContext(), 12)));
        }

        List<LeaderBean> list = newsItemBean.getLeaderCardBeans();

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A LeaderGridAdapter already on the list is reused and refilled. Any other adapter, or
        // none, is replaced by a new one wired to skipLeaderDetail. The column count follows the
        // list size: 4 leaders give 4 columns, and a null list gives 0.
        if (adapter instanceof LeaderGridAdapter) {
            final LeaderGridAdapter adp = (LeaderGridAdapter) adapter;
            adp.setColumnCount(list != null ? list.size() : 0);
            adp.setList(list);
        } else {
            LeaderGridAdapter adapter2 = new LeaderGridAdapter(holder.getContext());
            adapter2.setItemClickListener((position, item, itemView) -> skipLeaderDetail((LeaderBean) item));
            recyclerView.setAdapter(adapter2);
            adapter2.setColumnCount(list != null ? list.size() : 0);
            adapter2.setList(list);
        }
    }

    /**
     * Style 2 shows the header row, uses a TextView as the more button, and spaces items by 14 dp
     * instead of 10 dp. Otherwise it follows the same reuse-or-create path as the default style,
     * with LeaderCardAdapter.
     */
    private void bindStyle2(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        LinearLayout top_layout = holder.getView(R.id.ll_top);
        top_layout.setVisibility(View.VISIBLE);
        TextView more_text = holder.getView(R.id.tv_more);
        more_text.setOnClickListener(v -> {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setAlias("mmpoliticalleader");
            RouteNavigator.openChannel(holder.getContext(), channelBean);
        });
        boolean isShowMoreText = LeaderCardConfig.isShowLeaderMore();
        more_text.setVisibility(isShowMoreText ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils2.dpToPx(holder.getContext(), 14), (int) DeviceUtils2.dpToPx(holder.getContext(), 12)));
        }

        List<LeaderBean> list = newsItemBean.getLeaderCardBeans();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter != null && adapter instanceof LeaderCardAdapter) {
            final LeaderCardAdapter adp = (LeaderCardAdapter) adapter;
            adp.setColumnCount(list != null ? list.size() : 0);
            adp.setList(list);
        } else {
            LeaderCardAdapter adapter2 = new LeaderCardAdapter(holder.getContext());
            adapter2.setItemClickListener((position, item, itemView) -> skipLeaderDetail((LeaderBean) item));
            recyclerView.setAdapter(adapter2);
            adapter2.setColumnCount(list != null ? list.size() : 0);
            adapter2.setList(list);
        }
    }

    /**
     * Picture style: the same steps as the default style, including 10 dp and 12 dp spacing, but
     * the adapter is LeaderCardAdapter3.
     */
    private void bindStylePicture(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        LinearLayout top_layout = holder.getView(R.id.ll_top);
        top_layout.setVisibility(View.GONE);

        FrameLayout more_text = holder.getView(R.id.fl_more);
        more_text.setOnClickListener(v -> {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setAlias("mmpoliticalleader");
            RouteNavigator.openChannel(holder.getContext(), channelBean);
        });
        boolean isShowMoreText = LeaderCardConfig.isShowLeaderMore();
        more_text.setVisibility(isShowMoreText ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils2.dpToPx(holder.getContext(), 10), (int) DeviceUtils2.dpToPx(holder.getContext(), 12)));
        }

        List<LeaderBean> list = newsItemBean.getLeaderCardBeans();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof LeaderCardAdapter3) {
            final LeaderCardAdapter3 adp = (LeaderCardAdapter3) adapter;
            adp.setColumnCount(list != null ? list.size() : 0);
            adp.setList(list);
        } else {
            LeaderCardAdapter3 adapter2 = new LeaderCardAdapter3(holder.getContext());
            adapter2.setItemClickListener((position, item, itemView) -> skipLeaderDetail((LeaderBean) item));
            recyclerView.setAdapter(adapter2);
            adapter2.setColumnCount(list != null ? list.size() : 0);
            adapter2.setList(list);
        }
    }

    /**
     * Style 3 pads the root with the list item margin on three sides and 4 dp at the bottom. It
     * hides the header and the more button, shows at most two leaders in a horizontal list, and
     * below them keeps a three-column grid of sub-channels.
     */
    private void bindStyle3(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        LinearLayout rl_item_root = holder.getView(R.id.rl_item_root);
        int space = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        rl_item_root.setPadding(space, space, space, (int) DeviceUtils2.dpToPxGlobal(4));

        LinearLayout top_layout = holder.getView(R.id.ll_top);
        top_layout.setVisibility(View.GONE);

        FrameLayout more_text = holder.getView(R.id.fl_more);
        more_text.setVisibility(View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recylcer);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Unlike the other styles, the layout manager and the divider are set only when missing,
        // so a rebind keeps the existing ones.
        if (layoutManager == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
        }
        int itemDocoratorCount = recyclerView.getItemDecorationCount();
        if (itemDocoratorCount == 0) {
            recyclerView.addItemDecoration(new ItemDivider.ItemDividerBuilder(holder.getContext()).sizeResId(R.dimen.dimen13).colorResId(R.color.trans).build());
        }

        List<LeaderBean> list = newsItemBean.getLeaderCardBeans();
        // Caps the leaders at two: a list of 5 becomes its first 2 elements, while 2 or fewer pass
        // through unchanged. subList returns a view backed by the bean's list, not a copy.
        int count = 2;
        if (list != null && list.size() > count) {
            list = list.subList(0, count);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LeaderCardAdapter2) {
            final LeaderCardAdapter2 adp = (LeaderCardAdapter2) adapter;
            adp.setList(list);
        } else {
            LeaderCardAdapter2 adapter2 = new LeaderCardAdapter2(holder.getContext());
            // This adapter reports clicks through setOnItemClickListener, so the leader is read
            // from the adapter by position rather than handed to the callback.
            adapter2.setOnItemClickListener((adapter1, view, position) -> skipLeaderDetail((LeaderBean) adapter1.getItem(position)));
            recyclerView.setAdapter(adapter2);
            adapter2.setList(list);
        }
        // The sub-channel grid is looked up by its fixed id. It is built, added to the root and
        // loaded only on the first bind of this item view; later binds leave its contents as they
        // are.
        RecyclerView rv_sub = rl_item_root.findViewById(ID_STYLE_3_SUBCHANNEL);
        if (rv_sub == null) {
            rv_sub = new RecyclerView(holder.getContext());
            rv_sub.setId(ID_STYLE_3_SUBCHANNEL);
            int topMargin = holder.getContext().getResources().getDimensionPixelSize(com.dravator.basic.common.R.dimen.list_item_card_margin);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = topMargin;
            rv_sub.setLayoutParams(layoutParams);
            // Three vertical columns, with the card margin as spacing and as the gap above the
            // leader row.
            rv_sub.setLayoutManager(new GridLayoutManager(rv_sub.getContext(), 3, OrientationHelper.VERTICAL, false));
            rv_sub.addItemDecoration(new SpaceItemDecoration(topMargin, 0));
            rl_item_root.addView(rv_sub);
            RecyclerView.Adapter adapter2 = rv_sub.getAdapter();
            if (adapter2 == null) {
                SubChannelAdapter subChannelAdapter = new SubChannelAdapter();
                subChannelAdapter.setOnItemClickListener((adapter1, view, position) -> {
                    ChannelBean channelBean = (ChannelBean) adapter1.getItem(position);
                    RouteNavigator.openChannel(holder.getContext(), channelBean);
                });
                rv_sub.setAdapter(subChannelAdapter);
                // Sub-channels are requested with the code leaderCardSubChannel. The callback
                // fills the grid only when the result list is non-null and non-empty; otherwise
                // the grid stays without items.
                ChannelListParams channelListParams = new ChannelListParams();
                channelListParams.setCode("leaderCardSubChannel");
                ChannelUtil.loadChannelList(holder.getContext(), channelListParams, channelListResult -> {
                    if (subChannelAdapter != null && channelListResult.getList() != null && !channelListResult.getList().isEmpty()) {
                        subChannelAdapter.setList(channelListResult.getList());
                    }
                });
            }
        }
    }

    /**
     * Packs the leader into a Bundle, adds the list adapter's channel when there is one, and opens
     * the leader detail route. The click is then tracked with the leader's id and name, the
     * channel id and name (empty strings when there is no channel) and an empty url.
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
