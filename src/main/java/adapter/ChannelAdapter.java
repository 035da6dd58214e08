/*
 * Channel list adapter: each row loads the channel icon into a square image view and shows the
 * channel name. The 1:1 default drawable is passed for both fallback arguments of the loader.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.me.R;

public class ChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelAdapter() {
        super(R.layout.item_aq_slide);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item) {
        ImageView ivImg = helper.getView(R.id.iv_image);
        ImageLoader.load(0, ivImg.getContext(), ivImg, item.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getName());
    }
}
