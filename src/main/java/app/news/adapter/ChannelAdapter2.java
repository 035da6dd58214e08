/*
 * Binds channel entries into the item_child_channel layout. It sizes the logo by a fixed order of
 * config switches, then fills it from a drawable parsed out of the thumb value or, failing that,
 * by loading the thumb as an image. Every row uses one view type, so a single layout serves all
 * items.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DeviceUtils2;
import app.util.ColorParser;
import app.util.ImageLoader;
import app.util.SpUtils;
import app.config.AppConfig;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class ChannelAdapter2 extends BaseItemAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelAdapter2(Context context, List<ChannelBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_child_channel;
    }

    @Override
    public int resolveItemType(int position) {
        // One view type (0) for every position.
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int position, ChannelBean item) {
        if (item == null) return;
        ImageView mChannelLogoImg = helper.getView(R.id.iv_channel_logo);
        ViewGroup.LayoutParams layoutParams = mChannelLogoImg.getLayoutParams();
        // Default size when none of the switches below matches: 36dp.
        int width = SizeUtils.dp2px(36.0F);
        // The checks run in order and the first true one wins, so the aging-version preference
        // overrides every AppConfig size switch.
        if (SpUtils.getBoolean(context, "KEY_AGING_VERSION", false)) {
            width = SizeUtils.dp2px(48.0F);
        } else if (AppConfig.useChannelIcon28()) {
            width = SizeUtils.dp2px(28.0F);
        } else if (AppConfig.useFiveColumnChannelIcon()) {
            // Five icons share the screen width left after 150dp is set aside; e.g. a 1080px
            // screen at density 3 gives (1080 - 450) / 5 = 126px.
            width = (DeviceUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(150.0F)) / 5;
        } else if (AppConfig.useCompactFiveColumnChannelIcon()) {
            // Same split with 175dp reserved, e.g. (1080 - 525) / 5 = 111px; only this branch also
            // sets the root's top and bottom margins, to 12dp and 4dp.
            width = (DeviceUtils2.getScreenWidth(getContext()) - SizeUtils.dp2px(175.0F)) / 5;
            LinearLayout root = helper.getView(R.id.ll_root);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            params.setMargins(0, (int) DeviceUtils2.dpToPxGlobal(12.0F), 0, (int) DeviceUtils2.dpToPxGlobal(4.0F));
            root.setLayoutParams(params);
        } else if (AppConfig.useChannelIcon48()) {
            width = SizeUtils.dp2px(48.0F);
        } else if (AppConfig.useChannelIcon44()) {
            width = SizeUtils.dp2px(44.0F);
        } else if (AppConfig.useChannelIcon39()) {
            width = SizeUtils.dp2px(39.0F);
        } else if (AppConfig.useChannelIcon40()) {
            width = SizeUtils.dp2px(40.0F);
        }
        // Width and height get the same value, so the logo is always square.
        layoutParams.width = layoutParams.height = width;
        mChannelLogoImg.setLayoutParams(layoutParams);

        // A non-null drawable from ColorParser is used directly; otherwise the thumb is loaded as
        // an image, with the default square image as both placeholder and error image.
        Drawable drawable = ColorParser.getDrawable(getContext(), item.getThumb());
        if (drawable != null){
            mChannelLogoImg.setImageDrawable(drawable);
        }else {
            ImageLoader.loadImage(1, helper.getContext(), mChannelLogoImg, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }

        TextView mTextView = helper.getView(R.id.tv_channel_name);
        if (AppConfig.useSmallChannelName()){
            // The size is in sp; when the switch is off, the layout's own text size is left
            // untouched.
            mTextView.setTextSize(11);
        }

        mTextView.setText(item.getName());
    }

}
