/*
 * Binds channel menu cells, each with an icon and a shortened title. Exactly one stored position
 * is highlighted with a theme-tinted background and text, and every other cell is dimmed grey.
 * setSelectedPosition stores the new index and sends it as a payload to the old and new rows. The
 * payload bind restyles a row without reloading its icon, while a full bind restyles from the
 * stored field.
 */
package app.news.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;

import java.util.List;

/**
 * Description: 多频道栏目菜单
 */
public class MultiChannelAdapter extends BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt> {
    /**
     * An adapter position that starts at 0, so the first cell is highlighted at first. It is not
     * range-checked.
     */
    public int selectedPosition = 0;

    public MultiChannelAdapter() {
        super(R.layout.news_item_multi_channel_channel);
    }

    @Override
    public void convert(BaseViewHolderKt holder, PhotoCarouselCardBean item) {
        ImageView ivIcon = holder.getView(R.id.iv_img);
        ImageLoader.loadImage(0, getContext(), ivIcon, item.getCoverImg_s(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        TextView tvTitle = holder.getView(R.id.tv_title);
        String channelProgramName = item.getTitle();
        if (!TextUtils.isEmpty(channelProgramName)) {
            // Titles of five or more characters are cut to five characters plus "...": "ABCDEF"
            // becomes "ABCDE..." and so does "ABCDE". A null or empty title leaves the recycled
            // view's previous text in place.
            if (channelProgramName.length() >= 5) {
                channelProgramName = channelProgramName.substring(0, 5) + "...";
            }
            tvTitle.setText(channelProgramName);
        }

        // 根据选中状态设置样式
        updateItemState(holder, item, selectedPosition);
    }

    @Override
    public void convert(BaseViewHolderKt holder, PhotoCarouselCardBean item, List<?> payloads) {
        super.convert(holder, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object object : payloads) {
                // Each Integer payload is taken as the new selected position; payloads of any
                // other type are ignored.
                if (object instanceof Integer) {
                    // 更新选中状态
                    updateItemState(holder, item, (Integer) object);
                }
            }
        }
    }

    /**
     * 更新 Item 的选中状态样式
     */
    public final void updateItemState(BaseViewHolderKt holder, PhotoCarouselCardBean item, int selectedPosition) {
        ConstraintLayout clRoot = holder.getView(R.id.cl_root);
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivImg = holder.getView(R.id.iv_img);
        // The row is compared with the position passed in, not with the field, so a payload bind
        // uses the value carried in the payload.
        boolean isSelected = (holder.getItemPosition() == selectedPosition);
        if (isSelected) {
            // 选中样式
            // 设置background，随主题变化
            int colorRes = AppThemeInstance.getInstance().getThemeColor();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_multi_channel_bg);
            // 设置Drawable颜色
            if(drawable != null){
                drawable.setColorFilter(colorRes, PorterDuff.Mode.SRC_ATOP);
            }
            clRoot.setBackground(drawable);
            tvTitle.setTextColor(colorRes);
            // A transparent filter removes the grey dimming a recycled view may still carry from
            // the unselected style.
            ivImg.setColorFilter(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            // 未选中样式
            clRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_multi_channel_gray_bg));
            int colorBlackP50 = ContextCompat.getColor(getContext(), R.color.black_p50);
            tvTitle.setTextColor(colorBlackP50);

            // The unselected icon is dimmed with the same grey as the title.
            ivImg.setColorFilter(colorBlackP50);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Going from 0 to 3, rows 0 and 3 both receive payload 3: row 0 finds 0 != 3 and turns grey,
     * and row 3 is highlighted. The same position passed twice notifies that row twice.
     */
    public void setSelectedPosition(int position) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        // Both the previously and the newly selected rows are notified, so each restyles
        // against the new position.
        notifyItemChanged(previousPosition, Integer.valueOf(position));
        notifyItemChanged(position, Integer.valueOf(position));
    }
}
