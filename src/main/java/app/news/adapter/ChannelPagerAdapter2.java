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
import decoration.SpaceItemDecoration;
import m7.e_2;
import q7.d_2;

import java.util.List;

/**
 * Each page binds a list of channels into a three-column grid.
 */
public class ChannelPagerAdapter2 extends e_2<List<ChannelBean>, BaseViewHolder> {

    public ChannelPagerAdapter2(List<List<ChannelBean>> list) {
        super(R.layout.recycler_item_child_channel_pager, list);
    }

    @Override
    public void F(BaseViewHolder helper, List<ChannelBean> item) {

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Recycled pages keep their layout manager and spacing, so these are set up only once.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(M(), 3));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.setPadding(0, 0, 0, 0);
            recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils.dpToPx(M(),12f), (int) DeviceUtils.dpToPx(M(),12f)));
        }


        e_2 adapter;
        if (recyclerView.getAdapter() == null) {
             adapter = new ChildChannelAdapter(R.layout.item_sq_child_channel);
            recyclerView.setAdapter(adapter);
        } else {
             adapter =(ChildChannelAdapter) recyclerView.getAdapter();
        }
        // The new page's items replace the data on every bind. A new click listener is also set
        // each time, replacing the previous one.
        adapter.y0(item);
        adapter.F0(new d_2(){

            @Override
            public void onItemClick(e_2<?, ?> adapter, View view, int position) {
                ChannelBean channelBean = (ChannelBean)adapter.Y(position);

                // The visit is reported before navigation, and the activity is reported after it.
                IntegralReporter.reportServiceVisit(1, channelBean.getId());
                RouteNavigator.openChannel(M(), channelBean);
                IntegralReporter.reportActivity(channelBean.getName());
            }
        });
    }


}
