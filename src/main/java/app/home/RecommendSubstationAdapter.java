/*
 * Binds channel entries to recommend-list cells. Each cell loads the channel thumbnail through the
 * image request builder with a square default placeholder, and shows the channel name.
 */
package app.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.image.ImageRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RecommendSubstationAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    /**
     * No data list is passed in, so items are supplied later through the adapter's data setters.
     */
    public RecommendSubstationAdapter() {
        super(R.layout.list_item_recommend_substation);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        ImageView imageView = helper.getView(R.id.ivItemIcon);
        ImageRequest.with(getContext())
                .placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getThumb())
                .into(imageView);
        helper.setText(R.id.tvItemTitle, item.getName());
    }
}
