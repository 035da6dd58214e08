/*
 * Shows leader cards, two per row, each with a name and an avatar loaded through Glide. When the
 * layout has mcv_root, its width is set to the card width. Loading may be limited to Glide's
 * cache, depending on ImageLoader.isCacheOnly.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ImageLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.main.LeaderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LeaderCardAdapter2 extends BaseQuickAdapter<LeaderBean, BaseViewHolderKt> {


    public final int itemWidth;

    public LeaderCardAdapter2(Context context) {
        super(R.layout.item_leader_detail_card3);
        // For example, a 1080 px screen at density 3 gives (1080 - 135) / 2 = 472 px.
        itemWidth = (DeviceUtils2.getScreenWidth(context) - SizeUtils.dp2px(45)) / 2;
    }

    @Override
    public void convert(BaseViewHolderKt helper, LeaderBean item) {

        // findView returns null when the layout lacks mcv_root, and then the width is left
        // unchanged.
        View view = helper.findView(R.id.mcv_root);
        if(view!=null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemWidth;
            view.setLayoutParams(lp);
        }

        ImageView headIv = helper.getView(R.id.ivAvatar);

        // ImageLoader.isCacheOnly decides whether Glide may only use its cache and skips the network.
        Glide.with(getContext()).load(item.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(getContext())))
                .placeholder(R.drawable.vc_default_image_3_4).into(headIv);

        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getLeaderName());
    }
}
