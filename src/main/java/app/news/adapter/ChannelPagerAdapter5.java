/*
 * Shows pages of channels, each page a list bound into a nested two-column grid. convert sets up
 * the inner RecyclerView once per recycled page view, then gives it a new ChannelActivityAdapter
 * holding that page's channels. Taps go through onChannelClick, which reports the visit and then
 * either jumps to a main tab or opens the channel's own route.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util2.RouteNavigator;
import app.config.AppConfig;
import app.config.IntegralReporter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

public class ChannelPagerAdapter5 extends BaseQuickAdapter<List<ChannelBean>, BaseViewHolder> {

    public ChannelPagerAdapter5(List<List<ChannelBean>> items) {
        super(R.layout.recycler_item_child_channel_pager, items);
    }

    @Override
    public void convert(BaseViewHolder helper, List<ChannelBean> item) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The grid and the spacing stay on a recycled page view, so they are added only on its
        // first bind; adding the decoration on every bind would stack the spacing.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            // 8 dp converted to pixels for the current density, for example 24 px at density 3.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) DeviceUtils2.dpToPx(getContext(), 8.0F), false));
        }

        ChannelActivityAdapter adapter;
        // On reuse the nested adapter is rebuilt with the new page's channels, and the click
        // listener is set on it again.
        if (recyclerView.getAdapter() == null) {
            adapter = new ChannelActivityAdapter(getContext(), item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new ChannelActivityAdapter(getContext(), item);
            recyclerView.swapAdapter(adapter, false);
        }

        adapter.setItemClickListener((position, channel, itemView) -> onChannelClick(position, channel, itemView));
    }

    private void onChannelClick(int position, Object item, View view) {
        ChannelBean channelBean = (ChannelBean) item;
        // The visit is reported before any routing, so it is recorded for shortcut aliases too;
        // the activity report at the end runs only on the generic route.
        IntegralReporter.reportServiceVisit(1, channelBean.getId());
        // With shortcuts on, three aliases map to second-level tabs 0, 1 and 2 of main tab 1 and
        // return early; any other alias, or shortcuts off, falls through to openChannel.
        if (AppConfig.hasChannelTabShortcuts()) {
            if (TextUtils.equals(channelBean.getAlias(), "dbz")) {
                RouteNavigator.openMainTabWithSecond(getContext(), 1, 0);
                return;
            } else if (TextUtils.equals(channelBean.getAlias(), "tgb")) {
                RouteNavigator.openMainTabWithSecond(getContext(), 1, 1);
                return;
            } else if (TextUtils.equals(channelBean.getAlias(), "kds")) {
                RouteNavigator.openMainTabWithSecond(getContext(), 1, 2);
                return;
            }
        }
        RouteNavigator.openChannel(getContext(), channelBean);
        IntegralReporter.reportActivity(channelBean.getName());
    }
}
