/*
 * Renders each page of a paged channel menu as an inner grid whose column count comes from feature
 * configuration, and routes channel taps. convert sizes the grid, may strip its padding, and
 * installs a fresh ChannelAdapter2 whose click callback leads to onChannelClick. onChannelClick
 * reports the visit. It then either switches to a main tab for three special aliases, or opens the
 * channel and sends web-page statistics built by buildStatParams.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.List;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.IntegralReporter;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;

public class ChannelPagerAdapter4 extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelPagerAdapter4(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<ChannelBean> channelBeans) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // The layout manager is set only once per recycled view; its span count is updated on
        // every bind to match this page's number of channels.
        int spanCount = AppFeatureConfig.getCenterNavLineItemNum();
        // 若子项不足4个，根据实际数量排列
        if (AppConfig.isCompactChannelGrid() && channelBeans.size() < 4) {
            // Example: with the compact grid flag on and a page of 3 channels, the grid gets 3
            // columns so the items fill the row. An empty page would give a span count of 0, which
            // GridLayoutManager rejects, so pages must not be empty while the flag is on.
            spanCount = channelBeans.size();
        }
        if (recyclerView.getLayoutManager() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
        }

        // 清除recyclerView的padding
        if (AppConfig.isChannelPaddingDisabled()) {
            // Padding is only cleared here and not restored, so a recycled view keeps zero
            // padding.
            recyclerView.setPadding(0, 0, 0, 0);
        }

        ChannelAdapter2 channelAdapter2;
        // A recycled view is given a new inner adapter holding this page's channel list.
        if (recyclerView.getAdapter() == null) {
            channelAdapter2 = new ChannelAdapter2(getContext(), channelBeans);
            recyclerView.setAdapter(channelAdapter2);
        } else {
            channelAdapter2 = new ChannelAdapter2(getContext(), channelBeans);
            recyclerView.setAdapter(channelAdapter2);
        }
        // The callback is registered again on the new inner adapter on every bind.
        channelAdapter2.setItemClickListener((position, item, view) -> onChannelClick(position, item, view));
    }

    /**
     * The visit is reported before any routing, so every tap counts. This includes the special
     * aliases, which return early and so skip openChannel, the statistics map and the activity
     * report.
     */
    public final void onChannelClick(int position, Object item, View view){
        ChannelBean data = (ChannelBean) item;
        IntegralReporter.reportServiceVisit(1, data.getId());
        if(AppConfig.isSpecialChannelEnabled()){
            if (TextUtils.equals(data.getAlias(), "dbz")) {
                // Each of the three aliases passes a different second index, 0, 1 or 2, with the
                // same first argument.
                RouteNavigator.openMainTabWithSecond(getContext(), 1 ,0);
                return;
            }
            if(TextUtils.equals(data.getAlias(), "tgb")) {
                RouteNavigator.openMainTabWithSecond(getContext(), 1 ,1);
                return;
            }
            if(TextUtils.equals(data.getAlias(), "kds")) {
                RouteNavigator.openMainTabWithSecond(getContext(), 1 ,2);
                return;
            }
        }
        RouteNavigator.openChannel(getContext(), data);
        // 创建统计参数Map。
        HashMap<String, String> staticValue = buildStatParams(data);
        StatisticsDispatcher.getInstance().onWebPageOpen(staticValue);
        IntegralReporter.reportActivity(data.getName());
    }

    /**
     * 构建统计参数Map。
     * 根据频道类型和链接URL构建不同的统计参数。
     *
     * @param channelBean 频道信息
     * @return HashMap<String, String> 带有名称、URL或频道ID等信息的统计参数Map
     */
    public static HashMap<String, String> buildStatParams(ChannelBean channelBean) {
        // Example: a type 5 channel whose link starts with http gets name, plus url and ref both
        // set to that link. Any other channel, including type 5 with a null or non-http link, gets
        // channel_id and ref set to its id.
        HashMap<String, String> staticValue = new HashMap<>();
        staticValue.put("name", channelBean.getName());
        String linkUrl = channelBean.getLinkUrl();
        if (channelBean.getChannelType() == 5 && linkUrl != null && linkUrl.startsWith("http")) {
            staticValue.put("url", linkUrl);
            staticValue.put("ref", linkUrl);
        } else {
            staticValue.put("channel_id", channelBean.getId());
            staticValue.put("ref", channelBean.getId());
        }
        return staticValue;
    }

}
