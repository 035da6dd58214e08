/*
 * Shows news items as channel tiles built from each item's ServiceBean, with an icon and the
 * service name. Items with content type 102 get a fixed local "more" icon instead of a loaded one.
 * ChannelPagerAdapter3 creates one of these adapters per page and handles taps on its tiles.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import java.util.List;

public class ChannelNewsAdapter extends BaseItemAdapter<NewsItemBean, XYBaseViewHolder> {

    public ChannelNewsAdapter(Context context, List<NewsItemBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int contentType) {
        return R.layout.item_tb_child_channel;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int type, NewsItemBean item) {
        ServiceBean channelItem = item.getServiceBean();
        // Rows whose item has no ServiceBean are not bound here and keep what they last showed.
        if (channelItem != null) {
            ImageView mLogo = helper.getView(R.id.iv_channel_logo);
            // content type 102 is the "more" entry
            if (item.getContentType() == 102) {
                mLogo.setImageDrawable(ContextCompat.getDrawable(helper.getContext(), R.drawable.ic_nav_more));
            } else {
                // For every other content type the icon address comes from the ServiceBean, not
                // the item, with a square default image.
                ImageLoader.loadImage(1, helper.getContext(), mLogo,
                        channelItem.getIcon(),
                        R.drawable.vc_default_image_1_1,
                        R.drawable.vc_default_image_1_1);
            }
            TextView mName = helper.getView(R.id.tv_channel_name);
            // The name is taken from the ServiceBean even for the "more" entry.
            mName.setText(channelItem.getServicename());
        }
    }


}
