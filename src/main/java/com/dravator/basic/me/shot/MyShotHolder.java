/*
 * Binds one ShotBean into a row of a BurstAdapter list. The adapter constructs the holder, and
 * bindData fills the row's title, time and image views each time a row is shown.
 */
package com.dravator.basic.me.shot;

import android.view.View;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.me.R;

import adapter.BurstAdapter;

/** One of the user's own shots in the tip-row layout: its title, time and cover. */
public class MyShotHolder extends BaseNewsHolder<BurstAdapter<?>, XYBaseViewHolder, ShotBean> {

    public MyShotHolder(BurstAdapter<?> adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ShotBean bean, int position) {
        holder.getTextView(R.id.tv_content).setText(bean.getTitle());
        holder.getTextView(R.id.tv_time).setText(bean.getCreateTime());
        // The row layout has a status label that this holder does not use, so it is hidden on
        // every bind. A recycled row therefore never shows a stale status.
        holder.setVisibility(R.id.tv_status, View.GONE);
        holder.setImgView(R.id.iv_image, bean.getCover());
    }
}
