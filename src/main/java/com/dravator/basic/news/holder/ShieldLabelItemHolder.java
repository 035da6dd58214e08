/*
 * Binds one label chip: it sets the text, marks the chip selected from the item's checked flag,
 * and uses white text when selected and a dark colour otherwise.
 */
package com.dravator.basic.news.holder;

import android.widget.TextView;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LabelBean;
import com.dravator.basic.news.R;
import news.adapter.LabelAdapter;

public class ShieldLabelItemHolder extends BaseNewsHolder<LabelAdapter, XYBaseViewHolder, LabelBean> {

    public ShieldLabelItemHolder(LabelAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final LabelBean item, int position) {
        TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
        tvLabel.setText(item.getLabel());
        tvLabel.setSelected(item.isChecked());
        // The colour reads isSelected() right after it is set, so it matches the checked flag.
        tvLabel.setTextColor(tvLabel.isSelected() ? holder.getContext().getResources().getColor(R.color.white) : holder.getContext().getResources().getColor(R.color.color_33));
    }
}
