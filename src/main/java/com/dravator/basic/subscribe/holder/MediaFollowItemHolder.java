/*
 * Binds one followed media account row from its SubscribeBean: circular logo, name and
 * description.
 */
package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.MediaFollowAdapter;

/**
 * One followed media account: logo, name and description.
 */
public class MediaFollowItemHolder extends BaseNewsHolder<MediaFollowAdapter, XYBaseViewHolder, SubscribeBean> {

    public MediaFollowItemHolder(MediaFollowAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, SubscribeBean bean, int position) {
        // The logo is drawn as a circle, with ic_circle_replace passed as the placeholder
        // drawable.
        holder.setImgViewCircle(R.id.iv_logo, bean.getLogo(), R.drawable.ic_circle_replace);
        holder.getTextView(R.id.tv_name).setText(bean.getName());
        holder.getTextView(R.id.tv_desc).setText(bean.getDescription());
    }
}
