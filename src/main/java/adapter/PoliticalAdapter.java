/*
 * Fills one item_channel_grid cell per ChannelBean: the channel name goes into tv_name and Glide
 * loads the thumb into iv_icon.
 */
package adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The channels of the home "问政" block in a grid: icon and name of each.
 */
public class PoliticalAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public PoliticalAdapter(List<ChannelBean> data) {
        super(R.layout.item_channel_grid, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        holder.setText(R.id.tv_name, item.getName());
        ImageView icon = holder.getView(R.id.iv_icon);
        // Glide.with(View) ties the load to the screen that holds the icon, so the request stops
        // when that fragment or activity is destroyed.
        Glide.with(icon).load(item.getThumb()).into(icon);
    }
}
