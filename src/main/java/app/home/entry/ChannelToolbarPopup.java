/*
 * Shows a popup list of channels fetched for one channel code and opens the tapped channel. The
 * constructor inflates the layout, wires a ToolbarAdapter with dividers, then starts loadChannels.
 * The result comes back through onChannelsLoaded, which either fills the adapter or closes the
 * popup when the list is empty. Showing the popup again retries the load whenever the adapter
 * still holds no items.
 */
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

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.AppConfig;

import app.home.ToolbarAdapter;

import razerdp.basepopup.BasePopupWindow;

import app.util2.RouteNavigator;

import app.config.ChannelUtil;

public class ChannelToolbarPopup extends BasePopupWindow {

    public String channelCode;
    public LinearLayout toolbarContainer;
    public ToolbarAdapter adapter;

    public ChannelToolbarPopup(Context context, String channelCode) {
        super(context);
        // Content must be set before the findViewById calls below, because every lookup searches
        // this inflated layout.
        setContentView(onCreateContentView());
        this.channelCode = channelCode;
        toolbarContainer = findViewById(R.id.ll_container);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter = new ToolbarAdapter());
        adapter.setOnItemClickListener(this::onItemClick);
        // The divider margin is 50dp converted to pixels, e.g. 150px at density 3, and
        // showLastDivider also draws a divider after the final row.
        recyclerView.addItemDecoration(new ItemDividerBuilder.Builder(context)
                .drawable(R.drawable.shape_tool_list_divider)
                .margin((int) DeviceUtils.dp2px(context, 50f), 0)
                .showLastDivider()
                .build());
        loadChannels();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_nth_home_toolbar);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
        // 频道列表为空时重新加载
        if (adapter != null && adapter.getItemCount() == 0) {
            loadChannels();
        }
    }

    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to ChannelBean, which holds because the only rows ever set come from
        // the ChannelBean list in onChannelsLoaded.
        ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
        RouteNavigator.openChannel(getContext(), channelBean);
        dismiss();
    }

    /**
     * A null result changes nothing. A null or empty list closes the popup instead of leaving a
     * blank panel. Only a non-empty list sets the background and the rows.
     */
    public final void onChannelsLoaded(ChannelListResult result) {
        if (result != null) {
            List<ChannelBean> list = result.getList();
            if (list != null && list.size() > 0) {
                toolbarContainer.setBackgroundResource(R.drawable.shape_nth_toolbar_bg);
                adapter.setList(list);
            } else {
                dismiss();
            }
        }
    }

    public void loadChannels() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelCode);
        ChannelUtil.ChannelListCallback callback = this::onChannelsLoaded;
        // Both loaders get the same params and callback; the config flag only picks which list
        // source answers.
        if (AppConfig.useFilteredChannelList()) {
            ChannelUtil.loadFilteredChannelList(getContext(), params, callback);
        } else {
            ChannelUtil.loadChannelList(getContext(), params, callback);
        }
    }

}
