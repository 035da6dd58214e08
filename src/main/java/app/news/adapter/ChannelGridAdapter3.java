/*
 * Renders each page of a paged channel menu as a nested three-column grid of channels. Each outer
 * item is one page's channel list. convert sets up that page's inner RecyclerView and reuses its
 * layout manager, spacing decoration and ChannelAdapter across rebinds. A tap on a channel reports
 * the visit, opens the channel through RouteNavigator and then reports the activity by channel
 * name.
 */
package app.news.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.List;

import app.config.IntegralReporter;
import app.decoration.SpaceItemDecoration;
import app.util2.RouteNavigator;

public class ChannelGridAdapter3 extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelGridAdapter3(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, List<ChannelBean> channelBeans) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // A recycled page already has its grid, so the layout manager is created only for a fresh
        // view.
        if (recyclerView.getLayoutManager() == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // The count check keeps the spacing from being added again on every rebind, which would
        // stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils.dpToPx(getContext(), 9),(int) DeviceUtils.dpToPx(getContext(), 3)));
        }
        ChannelAdapter channelAdapter;
        if (recyclerView.getAdapter() == null) {
            channelAdapter = new ChannelAdapter(R.layout.item_tz_child_channel);
            recyclerView.setAdapter(channelAdapter);
        } else {
            // The cast holds because only this method installs the inner adapter.
            channelAdapter = (ChannelAdapter) recyclerView.getAdapter();
        }
        // The page's channel list is passed to the reused inner adapter on every bind, so recycled pages show their current data.
        channelAdapter.setNewInstance(channelBeans);
        // The listener is replaced on each bind and reads the tapped channel from the adapter it
        // is attached to, so it matches the current page.
        channelAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChannelBean data = (ChannelBean) adapter.getItem(position);
                IntegralReporter.reportServiceVisit(1, data.getId());
                RouteNavigator.openChannel(getContext(), data);
                IntegralReporter.reportActivity(data.getName());
            }
        });

    }
}
