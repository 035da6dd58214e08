/*
 * Shows sub-channels as cards with a name and a thumbnail loaded through Glide with a square
 * placeholder. Loading may be limited to Glide's cache, depending on ImageLoader.isCacheOnly.
 */
package app.news.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SubChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {
    public SubChannelAdapter() {
        super(R.layout.item_leader_detail_card3_subchannel);
    }

    @Override
    public void convert(BaseViewHolderKt helper, ChannelBean item) {

        ImageView headIv = helper.getView(R.id.ivAvatar);

        // Same cache-only rule as the leader card: ImageLoader.isCacheOnly can limit loading to Glide's
        // cache.
        Glide.with(getContext()).load(item.getThumb())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(getContext())))
                .placeholder(R.drawable.vc_default_image_1_1).into(headIv);

        // The name is set as plain text, with no HTML parsing.
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getName());
    }
}
