/*
 * Shows channel tiles in one layout, with each tile's width set to the screen width divided by
 * 5.4. For the icon, ColorParser.getDrawable on the thumb value is tried first; when it returns
 * null, ImageLoader loads the thumb with a square default image. The channel name is set as plain
 * text.
 */
package app.news.adapter;

import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.ImageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class ChannelGridAdapter extends BaseItemAdapter<ChannelBean, XYBaseViewHolder> {

    public int itemWidth;

    public ChannelGridAdapter(Context mContext, List<ChannelBean> dataList) {
        super(mContext, dataList);
        // Worked once per adapter; for example, on a 1080 px wide screen, 1080 / 5.4 gives 200 px.
        itemWidth = (int) (DeviceUtils2.getScreenWidth(mContext) / 5.4);
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dg_activity_mid_channel;
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, ChannelBean item) {
        if (item != null) {
            ImageView ivLogo = holder.getView(R.id.iv_channel_logo);
            LinearLayout llRoot = holder.getView(R.id.ll_root);
            // The cast needs ll_root's layout params to be margin params; only the width is
            // changed, on the existing params object.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llRoot.getLayoutParams();
            layoutParams.width = itemWidth;
            // A non-null drawable is used directly and skips the image loader.
            Drawable drawable = ColorParser.getDrawable(getContext(), item.getThumb());
            if (drawable != null) {
                ivLogo.setImageDrawable(drawable);
            } else {
                // The default square image is passed twice, as the last two ImageLoader arguments.
                ImageLoader.loadImage(1, holder.getContext(), ivLogo, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            TextView tvName = holder.getView(R.id.tv_channel_name);
            tvName.setText(item.getName());
        }
    }
}
