/*
 * Binds each channel in a caller-supplied list to its own row layout: the thumbnail goes through
 * the holder's image helper and the name into the text view.
 */
package app.home;

import android.widget.TextView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
public class XwmChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {
    public XwmChannelAdapter(List<ChannelBean> data) {
        super(R.layout.item_xwm_channel, data);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        helper.setImgView(R.id.iv_img, item.getThumb());
        tv_name.setText(item.getName());
    }
}
