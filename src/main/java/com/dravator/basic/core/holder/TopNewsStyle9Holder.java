/*
 * Binds a channel header row whose item data is a ChannelHeaderTop9Data rather than a plain list.
 * It sets a logo image looked up by resource name, with a default image if that name does not
 * resolve. It then shows the data's news list in the nested rv_top_news list through a
 * TopNewsStyle9Adapter that is created once per row view. As in the other card holders, list style
 * 2 gets a card background and side margins. Partial binds with the value 20022 reload the child
 * list from the bound data, and play-state or like-state payloads are passed on to every child
 * row.
 */
package com.dravator.basic.core.holder;

import app.util.ColorParser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopNewsStyle9Adapter;
import app.news.adapter.ChannelHeaderAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.RouteNavigator;

public class TopNewsStyle9Holder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    /**
     * Card side margin in pixels for this holder, loaded lazily. Zero means it has not been read
     * yet.
     */
    private int horizontalMargin;

    public TopNewsStyle9Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Applies the card look only for list style 2 and only when the layout has an rl_item_root
     * view. It sets the card background and the cached left and right margin.
     */
    private void setCardList(XYBaseViewHolder holder) {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View root = holder.getViewOrNull(R.id.rl_item_root);
            if (root == null) return;
            root.setBackgroundResource(R.drawable.shape_news_list_card);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // The dimension is read from resources once and kept for this holder's later binds.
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
        ChannelHeaderTop9Data itemData = (ChannelHeaderTop9Data) data.getItemData();
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        // A lookup by resource name returns 0 when no drawable of that name exists, which is why
        // the default square image is used in that case.
        int logoId = ColorParser.getDrawableId(holder.getContext(),"icon_top_news_style9_logo");
        if(logoId  != 0) {
            ivLogo.setImageResource(logoId);
        } else {
            ivLogo.setImageResource(R.drawable.vc_default_image_1_1);
        }

        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> adapter;
        // Only the first bind on a fresh row view creates and attaches the adapter. Later binds
        // reuse it and just replace its list.
        if (recyclerView.getAdapter() == null) {
            adapter = new TopNewsStyle9Adapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (TopNewsStyle9Adapter) recyclerView.getAdapter();
        }
        // The news list comes from inside the top-9 data object, not from the header's item data
        // directly.
        List<NewsItemBean> dataList = itemData.getNewsList();
        adapter.setList(dataList);
        // The listener reads the adapter's current list, so later reloads are seen.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            NewsItemBean bean = (NewsItemBean) adapter1.getItem(position1);
            // Opens the item in the context of the outer adapter's current channel bean, with null
            // as the third argument.
            RouteNavigator.openNewsItemInChannel(holder.getContext(),bean, null, getAdapter().getChannelBean());
        });
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                if (object instanceof Integer) {
                    // Reloads from the latest ChannelHeaderTop9Data without rebuilding the adapter
                    // or touching the logo and card styling.
                    if (((Integer) object) == 20022) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        // The instanceof test also covers a view with no adapter yet, in which
                        // case the reload is skipped.
                        if (recyclerView.getAdapter() instanceof TopNewsStyle9Adapter) {
                            TopNewsStyle9Adapter adapter = (TopNewsStyle9Adapter) recyclerView.getAdapter();
                            ChannelHeaderTop9Data itemData = (ChannelHeaderTop9Data) data.getItemData();
                            adapter.setList(itemData.getNewsList());
                        }
                    } else if (((Integer) object) == NewsListAdapter.PAYLOAD_PLAY_STATE || ((Integer) object) == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            TopNewsStyle9Adapter adapter = (TopNewsStyle9Adapter) recyclerView.getAdapter();
                            // Passes the payload across the full child range so each row can
                            // update only that state.
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), object);
                        }
                    }
                }
            }
        }
    }
}
