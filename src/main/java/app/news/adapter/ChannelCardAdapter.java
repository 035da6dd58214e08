/*
 * Shows each ChannelBean as a logo with its name in a single-type list. The logo source is chosen
 * per item from its id: ids with the "icon_" prefix go to ImageLoader.loadIcon, and all others
 * load the thumbnail address with a square default image.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class ChannelCardAdapter extends BaseItemAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelCardAdapter(Context context, List<ChannelBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int contentType) {
        return R.layout.item_child_channel_center_card;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int type, ChannelBean item) {
        if (item != null) {
            ImageView mLogo = helper.getView(R.id.iv_channel_logo);
            // ids starting with "icon_" refer to a local icon
            if (item.getId().startsWith("icon_")) {
                // The whole id, prefix included, is passed to loadIcon, and the thumbnail is not
                // used on this branch.
                ImageLoader.loadIcon(mLogo, item.getId());
            } else {
                ImageLoader.loadImage(1, helper.getContext(), mLogo,
                        item.getThumb(),
                        R.drawable.vc_default_image_1_1,
                        R.drawable.vc_default_image_1_1);
            }
            // The name is set after either logo branch, so it is refreshed on every bind of a
            // non-null item.
            helper.setText(R.id.tv_channel_name, item.getName());
        }
    }


}
