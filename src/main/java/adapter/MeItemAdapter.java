/*
 * Binds "me" menu rows with an icon, a label and a red dot, sizing the icon to iconSize pixels
 * when one was given. Items with a positive item_pic use it as a local drawable, and others load
 * their channel's thumb.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MeItemBean;
import com.dravator.basic.me.R;

import java.util.List;

import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MeItemAdapter extends BaseQuickAdapter<MeItemBean, XYBaseViewHolder> {
    /**
     * Stays 0 unless passed to the two-argument constructor; 0 selects the default size.
     */
    public int iconSize;

    public MeItemAdapter() {
        super(R.layout.item_me);
    }

    public MeItemAdapter(List<MeItemBean> data, int iconSize) {
        super(R.layout.item_me, data);
        this.iconSize = iconSize;
    }

    public MeItemAdapter(List<MeItemBean> data) {
        super(R.layout.item_me, data);
    }

    @Override
    public void convert(XYBaseViewHolder helper, MeItemBean item) {
        ImageView icon = helper.getView(R.id.iv_me);
        // The cast requires iv_me to sit directly in a RelativeLayout in item_me.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // iconSize 0 gives 24dp converted to pixels for both sides, while iconSize 60 gives a
        // 60x60px icon.
        layoutParams.width = iconSize == 0 ? SizeUtils.dp2px(24.0F) : iconSize;
        layoutParams.height = iconSize == 0 ? SizeUtils.dp2px(24.0F) : iconSize;
        icon.setLayoutParams(layoutParams);
        if (item.getItem_pic() > 0) {
            icon.setImageResource((item.getItem_pic()));
        } else {
            // This path dereferences getChannelBean(), so items without a positive item_pic need a
            // channel bean.
            ImageLoader.with(helper.itemView.getContext()).load(item.getChannelBean().getThumb())
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .error(R.drawable.vc_default_image_1_1)
                    .into(icon);
        }
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getItem_txt());
        ((ImageView) helper.getView(R.id.iv_red_dot)).setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
    }
}
