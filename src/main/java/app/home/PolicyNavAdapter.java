/*
 * Fills each policy navigation cell with only the channel's background image, loaded from its URL
 * with a 16:9 default image shown while it loads; no text is bound.
 */
package app.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;
public class PolicyNavAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    public PolicyNavAdapter() {
        super(R.layout.item_bh_policy_mid_nav);
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelBean data) {
        ImageView imageView = holder.getView(R.id.iv_image);
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9).load(data.getBgImg()).into(imageView);
    }
}
