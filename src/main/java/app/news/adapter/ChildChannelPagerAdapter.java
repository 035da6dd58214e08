/*
 * Shows channels as pages, each page a list of ChannelBean laid out in a two-column grid inside
 * its own nested RecyclerView. convert sets up the nested list's layout manager, spacing and
 * ChannelAdapter only when they are missing, then swaps in the page's data, so a recycled page
 * view is reused without stacking decorations or adapters.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.config.IntegralReporter;
import app.util2.RouteNavigator;
import app.decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ChildChannelPagerAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChildChannelPagerAdapter(List<List<ChannelBean>> list) {
        super(R.layout.recycler_item_child_channel_pager, list);
    }

    @Override
    public void convert(BaseViewHolder holder, List<ChannelBean> channelBeans) {
        RecyclerView rv = holder.getView(R.id.recycler_view);
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if (rv.getItemDecorationCount() == 0) {
            // 10dp is converted to pixels for the gap between grid cells.
            float space = DeviceUtils.dp2px(getContext(), 10.0F);
            SpaceItemDecoration decoration = new SpaceItemDecoration((int) space);
            rv.addItemDecoration(decoration);
        }
        ChannelAdapter channelAdapter;
        if (rv.getAdapter() == null) {
            channelAdapter = new ChannelAdapter(R.layout.item_sy_child_channel);
            rv.setAdapter(channelAdapter);
        } else {
            channelAdapter = (ChannelAdapter) rv.getAdapter();
        }
        channelAdapter.setNewInstance(channelBeans);
        // The listener is set again on every bind, replacing the old one, and reads the tapped
        // bean from the adapter at click time, so it follows the page data now shown.
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
                ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
                // Reports a service visit of kind 1 with the channel id, opens the channel, then
                // reports the visit by channel name.
                IntegralReporter.reportServiceVisit(1, channelBean.getId());
                RouteNavigator.openChannel(getContext(), channelBean);
                IntegralReporter.reportActivity(channelBean.getName());
            }
        });
    }
}
