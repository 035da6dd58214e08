/*
 * Binds each ChannelBean to a list row by loading its thumb into the logo image through
 * ImageLoader and setting its name. Either view may be missing from the row layout, so each is
 * looked up with getViewOrNull and skipped when absent.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

public class ChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(XYBaseViewHolder holder, ChannelBean item) {
        TextView mChannelName = holder.getViewOrNull(R.id.tv_channel_name);
        ImageView mIvChannelLogo = holder.getViewOrNull(R.id.iv_channel_logo);
        if (mIvChannelLogo != null) {
            Context context = holder.getContext();
            // The same 1:1 default drawable is passed in both drawable argument slots of the load
            // call.
            ImageLoader.load(1, context, mIvChannelLogo, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
        if (mChannelName != null) {
            mChannelName.setText(item.getName());
        }
    }
}
