/*
 * Binds channel entries to substation list cells, showing the name and loading the thumbnail
 * through the image request builder with a square default placeholder. It uses the same layout as
 * SubstationSearchAdapter's default, so both bind tv_name and iv_img.
 */
package app.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.image.ImageRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
public class SubstationAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    public SubstationAdapter() {
        super(R.layout.list_item_substation);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        helper.<TextView>getView(R.id.tv_name).setText(item.getName());
        ImageView imageView = helper.getView(R.id.iv_img);
        ImageRequest.with(getContext())
                .placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getThumb())
                .into(imageView);
    }
}
