/*
 * Toolbar channel row: puts the channel name into tv_name and loads its thumbnail into ic_logo,
 * with a default image as the placeholder.
 */
package app.home;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.imageloader.ImageRequests;

public class ToolbarAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public ToolbarAdapter() {
        super(R.layout.list_item_home_toolbar);
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelBean item) {
        holder.setText(R.id.tv_name,item.getName());
        ImageRequests.with(getContext()).load(item.getThumb()).placeholder(R.drawable.vc_default_image_1_1).into(holder.getView(R.id.ic_logo));
    }
}
