/*
 * Fills a programme row with its cover and name, and shows the on-air mark only while getIsLiving
 * returns 1.
 */
package com.dravator.basic.rft.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import app.rft.adapter.RftChoiceChannelAdapter;

/**
 * An on-demand programme: its cover and name, marked while it is on air.
 */
public class RftChoiceChannelHolder extends BaseNewsHolder<RftChoiceChannelAdapter, XYBaseViewHolder, ProgramBean> {

    public RftChoiceChannelHolder(RftChoiceChannelAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ProgramBean item, int position) {
        holder.setImgView(R.id.iv_cover, item.getCover());
        holder.getTextView(R.id.tv_title).setText(item.getProgramName());
        // Any value other than 1 hides the mark, so a recycled row that was live does not keep it.
        holder.setVisibility(R.id.tv_living, item.getIsLiving() == 1);
    }
}
