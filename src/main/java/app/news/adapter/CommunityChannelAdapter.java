/*
 * Binds community channels into the shared channel item layout: a square logo loaded from the
 * item's path and a name capped at five ems. Only the aging-version preference affects the logo
 * size.
 */
package app.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;
import app.util.SpUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;

import java.util.List;

public class CommunityChannelAdapter extends BaseItemAdapter<CommunityChannelBean, XYBaseViewHolder> {

    public CommunityChannelAdapter(Context context, List<CommunityChannelBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_child_channel;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int position, CommunityChannelBean item) {
        if (item == null) return;
        ImageView mChannelLogoImg = helper.getView(R.id.iv_channel_logo);
        ViewGroup.LayoutParams layoutParams = mChannelLogoImg.getLayoutParams();
        // 48dp in aging mode, otherwise 36dp, applied to both width and height.
        int width = SizeUtils.dp2px(SpUtils.getBoolean(context, "KEY_AGING_VERSION", false) ? 48.0F : 36.0F);
        layoutParams.width = layoutParams.height = width;
        mChannelLogoImg.setLayoutParams(layoutParams);
        // Always loaded as an image, with no drawable parsing step; the default square image is
        // both placeholder and error image.
        ImageLoader.loadImage(1, helper.getContext(), mChannelLogoImg, item.getPath(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);

        TextView mTextView = helper.getTextView(R.id.tv_channel_name);

        // maxEms 5 limits how wide the name can grow.
        mTextView.setMaxEms(5);
        mTextView.setText(item.getName());
    }

}
