/*
 * Binds a picture-card row: the parent binds the titled card, then this holder restyles the title
 * and see-more text and shows the card's items in a horizontal nested RecyclerView. The
 * FlashPicAdapter is keyed by channel id and channel code, stored as a view tag. A recycled row
 * keeps its adapter when the key matches and gets a new one, with a freshly parsed ratio, when the
 * key differs. Tapping an item opens it and logs analytics, and tapping the title opens the card's
 * channel.
 */
package com.dravator.basic.core.holder;

import app.util.DeviceUtils2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.news.adapter.FlashPicAdapter;
import app.news.adapter.NewsListAdapter;

import java.util.List;

import app.util2.RouteNavigator;
import app.analytics.AnalyticsManager;

public class NewsFlashPicsHolder extends NewsStyleCardTitleHolder {

    public NewsFlashPicsHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Passes the channel id and ratio into the adapter at construction; the click listener opens
     * the tapped item and then logs its id, title, channel and url.
     */
    private FlashPicAdapter getNewsAdapter(String channelId, String ratio, XYBaseViewHolder holder) {
        FlashPicAdapter newsAdapter = new FlashPicAdapter(channelId,ratio);
        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);

            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
            AnalyticsManager.getInstance().trackNewsListClick(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean.getUrl());
        });
        return newsAdapter;
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // Builds the channel from the card alone: the channel id becomes the id, the channel code
        // the alias and the card title the name, then routes to it.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(styleCardBean.getChannelId());
        channelBean.setAlias(styleCardBean.getChannelCode());
        channelBean.setName(styleCardBean.getTitle());
        RouteNavigator.openChannel(context, channelBean);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_more = holder.getView(R.id.recommend_more);
        // Fake bold is cleared on every bind, so the title paint does not keep a bold setting from
        // an earlier bind of this view.
        tv_title.getPaint().setFakeBoldText(false);

        tv_more.setText(R.string.see_more);
        tv_more.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.black_40));
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        StyleCardBean styleCard = newsItemBean.getStyleCardBean();
        String chanelId = styleCard.getChannelId();

        List<NewsItemBean> newsItemBeans = styleCard.getContentList();
        if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false));
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                // The divider is added only once per RecyclerView, because adding it on each bind
                // would stack decorations and widen the gaps. Its arguments are 16, 0, 6, 0, 6 and
                // 16 dp converted to pixels.
                recyclerView.addItemDecoration(new DividerItemDecoration((int) DeviceUtils2.dpToPxGlobal(16),
                        (int) 0,
                        (int) DeviceUtils2.dpToPxGlobal(6),
                        (int) 0,
                        (int) DeviceUtils2.dpToPxGlobal(6),
                        (int) DeviceUtils2.dpToPxGlobal(16)));
            }
            FlashPicAdapter newsAdapter = null;
            // The ratio is fixed when the adapter is created. A reused RecyclerView gets a new
            // adapter when a later card's channel id or channel code differs.
            String channelCode = styleCard.getChannelCode();
            // For example, id 12 and code pic_3_4 give the key 12|pic_3_4, and a null code appears
            // as the text null inside the key.
            String adapterKey = chanelId + "|" + channelCode;
            if (recyclerView.getAdapter() == null || !adapterKey.equals(recyclerView.getTag(R.id.recycler_view))) {
                // Codes shaped like "x_3_4" give the ratio "3:4". With fewer than three parts, or
                // no channel code, the ratio stays at 9:16.
                String[] codes = channelCode == null ? new String[0] : channelCode.split("_");
                String ratio = "9:16";
                if(codes.length > 2){
                    ratio = codes[1] + ":" + codes[2];
                }
                newsAdapter = getNewsAdapter(chanelId, ratio, holder);
                recyclerView.setAdapter(newsAdapter);
                recyclerView.setTag(R.id.recycler_view, adapterKey);
            } else {
                newsAdapter = (FlashPicAdapter) recyclerView.getAdapter();
            }
            newsAdapter.setList(newsItemBeans);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
