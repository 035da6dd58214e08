/*
 * Shows a caller-supplied list of channels by name only, written through the holder's text helper.
 */
package app.home;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
public class WzbkChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {
    public WzbkChannelAdapter(List<ChannelBean> data) {
        super(R.layout.item_wzbk_channel, data);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item) {
        // A null entry leaves the row as inflated, or as last bound if recycled, instead of
        // failing on getName.
        if (item == null) {
            return;
        }
        String name = item.getName();
        helper.setText(R.id.tv_name, name);
    }
}
