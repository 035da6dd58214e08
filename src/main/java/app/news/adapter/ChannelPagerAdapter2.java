/*
 * Pages through channels: each page item is a sub-list shown in its own three-column grid. The
 * inner RecyclerView's layout manager, spacing and adapter are created the first time a page view
 * is bound. When that view is recycled they are reused and only the data is swapped in. A tap on a
 * channel sends two reports and opens the channel.
 */
package app.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.util2.RouteNavigator;
import app.config.IntegralReporter;
import app.decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ChannelPagerAdapter2 extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelPagerAdapter2(List<List<ChannelBean>> list) {
        super(R.layout.recycler_item_child_channel_pager, list);
    }

    @Override
    public void convert(BaseViewHolder helper, List<ChannelBean> item) {

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Guarded so a recycled page view does not get a second layout manager.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        // Padding is reset and 12dp spacing is added only once per RecyclerView; without the count
        // check, each rebind would stack another decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils.dpToPx(getContext(),12f), (int) DeviceUtils.dpToPx(getContext(),12f)));
        }


        BaseQuickAdapter adapter;
        if (recyclerView.getAdapter() == null) {
             adapter = new ChannelAdapter(R.layout.item_sq_child_channel);
            recyclerView.setAdapter(adapter);
        } else {
             // The cast holds as long as the adapter was set by the branch above.
             adapter =(ChannelAdapter) recyclerView.getAdapter();
        }
        adapter.setNewInstance(item);
        // The listener is replaced on each bind; position is looked up in the inner adapter, which
        // holds this page's list after setNewInstance.
        adapter.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ChannelBean channelBean = (ChannelBean)adapter.getItem(position);

                // The channel id goes to the service-visit report before navigation, and the
                // channel name to the activity report after it.
                IntegralReporter.reportServiceVisit(1, channelBean.getId());
                RouteNavigator.openChannel(getContext(), channelBean);
                IntegralReporter.reportActivity(channelBean.getName());
            }
        });
    }


}
