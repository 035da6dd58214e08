/*
 * Shows each channel's thumbnail in a quick-adapter row. The image is loaded through ImageLoader
 * in mode 1, with the square default image as both placeholder and error image.
 */
package news.adapter;

import android.widget.ImageView;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.ImageLoader;

public class ChannelNavAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {

    public ChannelNavAdapter() {
        super(R.layout.item_zzgy_ask_politics_mid_nav);
    }

    @Override
    public void convert(BaseViewHolderKt helper, ChannelBean item) {
        ImageView image = helper.getView(R.id.iv_img);
        ImageLoader.loadImageWithMode(1, getContext(), image, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);

    }

}
