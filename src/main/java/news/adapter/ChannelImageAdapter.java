/*
 * Binds each ChannelBean to one item_child_channel_s4 cell, loading the bean's thumb URL into
 * iv_img and putting its name in iv_name.
 */
package news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Description: 子频道图片列表适配器
 */
public class ChannelImageAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {


    public ChannelImageAdapter() {
        super(R.layout.item_child_channel_s4);
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelBean channelBean) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        // The leading 3 is passed to ImageLoader.loadImage unchanged; what it selects is decided
        // inside that helper.
        ImageLoader.loadImage(3, getContext(), iv_img, channelBean.getThumb());
        holder.setText(R.id.iv_name, channelBean.getName());
    }
}
