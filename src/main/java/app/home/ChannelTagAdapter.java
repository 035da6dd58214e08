/*
 * Binds a list of channel entries to one item layout, showing each name and highlighting the row
 * whose adapter position equals selectedPosition. Both the full bind and the payload bind end in
 * updateItemStyle, so the partial refresh fired by setSelectedPosition restyles a row without
 * rebinding its text. style picks one of two palettes: 1 gives a theme-coloured highlight with
 * black text on unselected rows, and any other value gives a translucent white highlight with
 * white text on every row.
 */
package app.home;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 频道标签适配器
 *
 */
public class ChannelTagAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {
    public final int style;
    /**
     * Starts at -1, which no adapter position equals, so no row is highlighted until a selection
     * is set.
     */
    public int selectedPosition = -1;

    public ChannelTagAdapter(List<ChannelBean> data) {
        this(data, 0);
    }

    public ChannelTagAdapter(List<ChannelBean> data, int style) {
        super(R.layout.item_short_video_child_channel, data);
        this.style = style;
    }

    @Override
    public void convert(BaseViewHolderKt helper, ChannelBean item) {
        helper.setText(R.id.tvName, item.getName());
        updateItemStyle(helper);
    }

    @Override
    public void convert(BaseViewHolderKt holder, ChannelBean item, List<?> payloads) {
        // The payload path does not set the name again; it keeps the text from the earlier full
        // bind and only recomputes the highlight.
        super.convert(holder, item, payloads);
        updateItemStyle(holder);
    }

    public final void updateItemStyle(BaseViewHolderKt holder) {
        TextView tvName = holder.getView(R.id.tvName);
        if (holder.getItemPosition() == selectedPosition) {
            Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.shape_white20_8);
            // This tints a freshly loaded drawable, which then becomes the view's background.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(style == 1 ? AppThemeInstance.getInstance().getThemeColor() : ContextCompat.getColor(getContext(), R.color.white_p20));
            }
            tvName.setBackground(background);
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            // Resource 0 clears the background, removing a highlight that a recycled holder may
            // still carry from another position.
            tvName.setBackgroundResource(0);
            tvName.setTypeface(Typeface.DEFAULT);
            tvName.setTextColor(ContextCompat.getColor(getContext(), style == 1 ? R.color.black : R.color.white));
        }
    }

    public void setSelectedPosition(int position) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        // Passing a non-null payload makes the adapter route the refresh to the payload convert
        // overload rather than the full one. The old row is refreshed first so it loses its
        // highlight, then the new row gains it.
        notifyItemChanged(oldPosition, oldPosition);
        notifyItemChanged(position, position);
    }
}
