/*
 * Binds each ChannelBean's name into a rounded label. The background drawable is one of two,
 * chosen by a flag fixed when the adapter is built, so every row in one adapter shares the same
 * color.
 */
package app.news.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 高亮背景：ff8f74
 * 常态背景：72afff
 */

public class ChannelTagAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind; to switch styles, build a new adapter.
     */
    public final boolean highlight;

    public ChannelTagAdapter(@Nullable List<ChannelBean> data, boolean highlight) {
        super(R.layout.item_sgy_mhwy_list, data);
        this.highlight = highlight;
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        // A null item is skipped, so a recycled view keeps the text and background from its last
        // binding.
        if (item == null) {
            return;
        }
        TextView mTvChannelName = helper.getView(R.id.tv_channel_name);
        mTvChannelName.setText(item.getName());
        if (highlight) {
            mTvChannelName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_corner_8_ff8f74));
        } else {
            mTvChannelName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_corner_8_72afff));
        }
    }
}
