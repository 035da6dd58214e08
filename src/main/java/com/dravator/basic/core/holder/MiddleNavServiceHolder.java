/*
 * Binds a grid of service entries. bindData styles the root as a card for list style 2 and uses a
 * GridLayoutManager with the configured items per line as its column count. The list is trimmed to
 * the configured number of lines, with a final "more" entry when it overflows, and a new
 * ServiceNavAdapter is set. Tapping an entry of content type 102 opens the service tool tab; any
 * other entry opens as a news item.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.ServiceNavAdapter;

import java.util.ArrayList;
import java.util.List;

import app.config.AppFeatureConfig;

import app.util2.RouteNavigator;

public class MiddleNavServiceHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    /**
     * Card side margin in pixels, loaded lazily by setCardList; zero means not yet read.
     */
    private int horizontalMargin;

    public MiddleNavServiceHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Only list style 2 gets the card background and side margins; a layout without the root view
     * returns early, and the cast requires margin-capable layout params.
     */
    private void setCardList(XYBaseViewHolder holder) {
        int listStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle();
        if (listStyle == 2) {
            View rl_item_root = holder.getViewOrNull(R.id.rl_item_root);
            if (rl_item_root == null) return;
            rl_item_root.setBackgroundResource(R.drawable.shape_news_list_card);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rl_item_root.getLayoutParams();
            if (this.horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            marginLayoutParams.leftMargin = horizontalMargin;
            marginLayoutParams.rightMargin = horizontalMargin;
            rl_item_root.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemData, int position) {
        setCardList(holder);
        RecyclerView recyclerView = holder.findViewById(R.id.rv_service);
        // Column count equals items per line, matching the grid capacity used for maxSize below.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), AppFeatureConfig.getCenterNavLineItemNum()));
        List<NewsItemBean> newsInfoBeanList = (List<NewsItemBean>) itemData.getItemData();
        // Example: 4 per line and 2 lines give 8 cells, so 11 entries keep the first 7 plus the
        // added entry. A list of exactly 8 is shown unchanged.
        int maxSize = AppFeatureConfig.getCenterNavLineNum() * AppFeatureConfig.getCenterNavLineItemNum();
        if (newsInfoBeanList.size() > maxSize) {
            //超出时最后一格换成类型102的"更多"入口
            newsInfoBeanList = new ArrayList<>(newsInfoBeanList.subList(0, maxSize - 1));
            newsInfoBeanList.add(new NewsItemBean("more", 102));
        }
        // A new adapter and click listener are created on every bind.
        ServiceNavAdapter serviceNavAdapter = new ServiceNavAdapter(newsInfoBeanList);
        serviceNavAdapter.setOnItemClickListener((adapter1, view, pos) -> {
            NewsItemBean newsInfoBean = serviceNavAdapter.getItem(pos);
            // Any entry with content type 102, including the one added above, leads to the service
            // tool tab rather than a news item.
            if (newsInfoBean.getContentType() == 102) {
                RouteNavigator.openToolTab(holder.getContext(), AppTheme.ToolType.serve);
            } else {
                RouteNavigator.openNewsItem(holder.getContext(),newsInfoBean);
            }
        });
        recyclerView.setAdapter(serviceNavAdapter);

    }


}
