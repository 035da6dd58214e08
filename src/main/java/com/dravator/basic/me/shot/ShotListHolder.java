/*
 * Binds a ShotBean into a grid cell of a BurstAdapter list. Each bind loads the cover image and
 * sets the title; nothing else in the cell is changed.
 */
package com.dravator.basic.me.shot;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.me.R;

import adapter.BurstAdapter;

/** One shot in the video grid: its cover and title. */
public class ShotListHolder extends BaseNewsHolder<BurstAdapter<?>, XYBaseViewHolder, ShotBean> {

    public ShotListHolder(BurstAdapter<?> adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ShotBean bean, int position) {
        holder.setImgView(R.id.iv_cover, bean.getCover());
        holder.getTextView(R.id.tv_title).setText(bean.getTitle());
    }
}
