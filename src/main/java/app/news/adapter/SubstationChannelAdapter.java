/*
 * Lists sub-station channels, with each row showing the channel's name and its thumbnail loaded
 * through ImageRequests with a square placeholder.
 */
package app.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.imageloader.ImageRequests;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

public class SubstationChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public SubstationChannelAdapter() {
        super(R.layout.list_item_channel_substation);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivImg = helper.getView(R.id.iv_img);
        tvTitle.setText(item.getName());
        // Only a placeholder is set on this request; no separate error image is given.
        ImageRequests.with(getContext()).placeholder(R.drawable.vc_default_image_1_1).load(item.getThumb()).into(ivImg);
    }
}
