package app.home.entry;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.List;

import m7.e_2;

import app.config.AppConfig;

import app.home.ToolbarAdapter;

import razerdp.basepopup.BasePopupWindow;

import app.util2.RouteNavigator;

import app.config.ChannelUtil;

/**
 * Popup listing the channels under channelCode, each opening its channel and closing the popup
 * when tapped.
 */
public class ChannelToolbarPopup extends BasePopupWindow {

    public String channelCode;
    public LinearLayout toolbarContainer;
    public ToolbarAdapter adapter;

    public ChannelToolbarPopup(Context context, String channelCode) {
        super(context);
        this.channelCode = channelCode;
        toolbarContainer = k(R.id.ll_container);
        RecyclerView recyclerView = k(R.id.recyclerView);
        recyclerView.setAdapter(adapter = new ToolbarAdapter());
        adapter.F0(this::onItemClick);
        recyclerView.k(new ItemDividerBuilder.Builder(context)
                .drawable(R.drawable.shape_tool_list_divider)
                .margin((int) DeviceUtils.dp2px(context, 50f), 0)
                .showLastDivider()
                .build());
        loadChannels();
    }

    @Override
    public View x() {
        return f(R.layout.layout_nth_home_toolbar);
    }

    @Override
    public boolean r() {
        return true;
    }

    @Override
    public void g0(View v) {
        super.g0(v);
        // 频道列表为空时重新加载
        if (adapter != null && adapter.getItemCount() == 0) {
            loadChannels();
        }
    }

    public final void onItemClick(e_2 adapter, View view, int position) {
        ChannelBean channelBean = (ChannelBean) adapter.Y(position);
        RouteNavigator.openChannel(l(), channelBean);
        h();
    }

    public final void onChannelsLoaded(ChannelListResult result) {
        if (result != null) {
            List<ChannelBean> list = result.getList();
            // A null result changes nothing, but an empty or null list closes the popup so no
            // blank panel stays on screen.
            if (list != null && list.size() > 0) {
                // The background is set only once there are channels, so the container has no
                // visible frame before data arrives.
                toolbarContainer.setBackgroundResource(R.drawable.shape_nth_toolbar_bg);
                adapter.y0(list);
            } else {
                h();
            }
        }
    }

    public void loadChannels() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelCode);
        ChannelUtil.ChannelListCallback callback = this::onChannelsLoaded;
        // Both loaders take the same params and callback; only the source of the list differs.
        if (AppConfig.useFilteredChannelList()) {
            ChannelUtil.loadFilteredChannelList(l(), params, callback);
        } else {
            ChannelUtil.loadChannelList(l(), params, callback);
        }
    }

}
