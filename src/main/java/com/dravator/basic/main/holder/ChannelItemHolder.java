/*
 * Supplies ChannelAdapter's per-item binding: each ChannelBean passed to bindData has its name
 * written to tv_name. The position is not used.
 */
package com.dravator.basic.main.holder;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.home.ChannelAdapter;

/**
 * Binds a channel name as the text of the tv_name view.
 */
public class ChannelItemHolder extends BaseNewsHolder<ChannelAdapter, XYBaseViewHolder, ChannelBean> {


    public ChannelItemHolder(ChannelAdapter baseNewsAdapter) {
        super(baseNewsAdapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, ChannelBean bean, int position) {
        holder.setText(R.id.tv_name, bean.getName());
    }
}
