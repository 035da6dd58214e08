package app.news.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import m7.e_2;

public class SubChannelAdapter extends e_2<ChannelBean, BaseViewHolderKt> {
    public SubChannelAdapter() {
        super(R.layout.item_leader_detail_card3_subchannel);
    }

    @Override
    public void F(BaseViewHolderKt helper, ChannelBean item) {

        ImageView headIv = helper.getView(R.id.ivAvatar);

        // Same cache-only rule as the leader card: ImageLoader.n can limit loading to Glide's
        // cache.
        Glide.with(M()).load(item.getThumb())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.n(M())))
                .placeholder(R.drawable.vc_default_image_1_1).into(headIv);

        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getName());
    }
}
