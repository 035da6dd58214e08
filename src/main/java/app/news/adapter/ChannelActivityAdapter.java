/*
 * Shows each ChannelBean as a single thumbnail, using one layout and one item type for every row.
 * The thumbnail string is first offered to ColorParser, and only when that gives no drawable is it
 * treated as an image address and loaded.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.ColorParser;
import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class ChannelActivityAdapter extends BaseItemAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelActivityAdapter(Context context, List<ChannelBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int contentType) {
        return R.layout.item_child_channel_dg_activityt;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int type, ChannelBean item) {
        if (item != null) {
            ImageView mLogo = helper.getView(R.id.iv_channel_logo);
            // A non-null drawable from ColorParser is set directly and no image request is made. A
            // null one falls through to the loader, which uses the 2:1 default image as both
            // placeholder and error image.
            Drawable drawable = ColorParser.parseDrawable(getContext(), item.getThumb());
            if (drawable != null) {
                mLogo.setImageDrawable(drawable);
            } else {
                ImageLoader.loadImage(1, helper.getContext(), mLogo,
                        item.getThumb(),
                        R.drawable.vc_default_image_2_1,
                        R.drawable.vc_default_image_2_1);
            }
        }
    }


}
