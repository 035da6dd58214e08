/*
 * Shows each ChannelBean as a square thumbnail loaded from its address plus the channel name,
 * using one layout and one item type for every row; null items are not bound.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class ChannelCenterAdapter extends BaseItemAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelCenterAdapter(Context context, List<ChannelBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int contentType) {
        return R.layout.item_child_channel_center;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int type, ChannelBean item) {
        if (item != null) {
            ImageView mLogo = helper.getView(R.id.iv_channel_logo);
            // The square default image is both the placeholder and the error image, so a failed
            // load still shows it.
            ImageLoader.loadImage(1, helper.getContext(), mLogo,
                    item.getThumb(),
                    R.drawable.vc_default_image_1_1,
                    R.drawable.vc_default_image_1_1);
            helper.setText(R.id.tv_channel_name, item.getName());
        }
    }


}
