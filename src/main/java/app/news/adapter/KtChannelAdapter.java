/*
 * Binds channel entries through a Kotlin-based view holder. The logo is resized only in compact
 * five-column mode, then filled from a drawable parsed from the thumb or, failing that, from the
 * icon image.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ColorParser;
import app.util.ImageLoader;
import app.config.AppConfig;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class KtChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {


    public KtChannelAdapter(List<ChannelBean> list) {
        super(R.layout.item_child_channel, list);
    }

    @Override
    public void convert(BaseViewHolderKt helper, ChannelBean item) {
        ImageView mChannelLogoImg = helper.getView(R.id.iv_channel_logo);
        if (AppConfig.useCompactFiveColumnChannelIcon()){
            ViewGroup.LayoutParams layoutParams = mChannelLogoImg.getLayoutParams();
            // Five icons share the width left after 185dp; e.g. 1080px at density 3 gives (1080 -
            // 555) / 5 = 105px, applied to width and height.
            layoutParams.width = layoutParams.height = (DeviceUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(185.0F)) / 5;
            mChannelLogoImg.setLayoutParams(layoutParams);
        }

        // The parse reads getThumb, while the image load below reads getIcon.
        Drawable drawable = ColorParser.getDrawable(getContext(), item.getThumb());
        if (drawable != null){
            mChannelLogoImg.setImageDrawable(drawable);
        }else {
            ImageLoader.loadImage(1, getContext(), mChannelLogoImg, item.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }

        String nameStr = item.getName();
        if (TextUtils.isEmpty(nameStr)){
            nameStr = item.getName();
        }
        // The name is set as returned, including when it is empty.
        helper.setText(R.id.tv_channel_name, nameStr);
    }

}
