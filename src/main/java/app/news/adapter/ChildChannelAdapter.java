/*
 * Renders each page of a paged channel grid: every outer item is one list of ChannelBean shown in
 * a nested three-column RecyclerView. convert builds the inner layout manager, spacing decoration
 * and ChannelAdapter only when the page view lacks them, so a recycled page keeps them and only
 * receives the new list through setList. Tapping a channel reports a service visit with its id,
 * opens the channel through RouteNavigator, then reports an activity under the channel's name.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.IntegralReporter;
import app.util2.RouteNavigator;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * <p>
 * 子频道分页适配器
 *

 */

public class ChildChannelAdapter extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChildChannelAdapter(List<List<ChannelBean>> data) {
        super(R.layout.recycler_item_child_channel_pager, data);
    }

    @Override
    public void convert(BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView rvChannelPage = helper.getView(R.id.recycler_view);
        // Checking for an existing manager keeps a recycled page from getting a fresh grid on
        // every bind.
        if (rvChannelPage.getLayoutManager() == null) {
            rvChannelPage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        // Without the count check each rebind would add another decoration and the gaps would
        // grow; the 4dp and 8dp spacings are converted to pixels first.
        if (rvChannelPage.getItemDecorationCount() == 0) {
            rvChannelPage.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils.dpToPx(getContext(), 4f),
                    (int) DeviceUtils.dpToPx(getContext(), 8f)));
        }

        ChannelAdapter channelAdapter;
        if (rvChannelPage.getAdapter() == null) {
            channelAdapter = new ChannelAdapter(R.layout.item_rc_child_channel);
            rvChannelPage.setAdapter(channelAdapter);
        }
        else {
            // The cast holds because this method is the only place shown that sets an adapter on
            // this inner list, and it always sets a ChannelAdapter.
            channelAdapter = (ChannelAdapter) rvChannelPage.getAdapter();
        }
        channelAdapter.setList(item);
        // The listener is replaced on every bind; it reads the bean from the adapter at click
        // time, so it follows whatever list setList last gave it.
        channelAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChannelBean bean = (ChannelBean) adapter.getItem(position);
                IntegralReporter.reportServiceVisit(1,
                        bean.getId());
                RouteNavigator.openChannel(ChildChannelAdapter.this.getContext(), bean);
                IntegralReporter.reportActivity(bean.getName());
            }
        });

    }
}
