/*
 * Binds channel entries in a four-column grid with white names. Thumb handling matches the other
 * channel adapters: a parsed drawable when ColorParser returns one, else an image load.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ColorParser;
import app.util.ImageLoader;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ChannelGridAdapter2 extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public ChannelGridAdapter2(List<ChannelBean> list) {
        super(R.layout.item_child_channel, list);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        if (item != null) {
            ImageView mGridImg = helper.getView(R.id.iv_channel_logo);
            Drawable drawable = ColorParser.getDrawable(getContext(), item.getThumb());
            if (drawable != null){
                mGridImg.setImageDrawable(drawable);
            }else {
                ImageLoader.loadImage(1, mGridImg.getContext(), mGridImg, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            // Four icons share the width left after 255dp is reserved; e.g. 1080px at density 3
            // gives (1080 - 765) / 4 = 78px, used for both width and height.
            int width = (DeviceUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(255.0F)) / 4;
            ViewGroup.LayoutParams lp = mGridImg.getLayoutParams();
            lp.width = width;
            lp.height = width;
            TextView mTextView = helper.getView(R.id.tv_channel_name);
            mTextView.setText(item.getName());

            // White text is set on every bind, overriding whatever colour the layout declares.
            mTextView.setTextColor(Color.WHITE);

        }
    }

}
