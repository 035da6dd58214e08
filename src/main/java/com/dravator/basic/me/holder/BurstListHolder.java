package com.dravator.basic.me.holder;

import android.view.View;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.burst.BurstBean;
import com.dravator.basic.me.R;

import adapter.BurstAdapter;

/** One row of the tip list: the tip's text, when it was sent, its review status and first picture. */
public class BurstListHolder extends BaseNewsHolder<BurstAdapter<?>, XYBaseViewHolder, BurstBean> {

    public BurstListHolder(BurstAdapter<?> adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, BurstBean bean, int position) {
        holder.getTextView(R.id.tv_content).setText(bean.getContent());
        holder.getTextView(R.id.tv_time).setText(bean.getCreateTime());
        holder.getTextView(R.id.tv_status).setText(statusText(bean.getStatus()));
        boolean hasImage = bean.getImages() != null && !bean.getImages().isEmpty();
        holder.setVisibility(R.id.iv_image, hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            holder.setImgView(R.id.iv_image, bean.getImages().get(0));
        }
    }

    /** The review status as the list and the detail show it. */
    public static int statusText(int status) {
        if (status == 1) {
            return R.string.burst_status_adopted;
        } else if (status == 2) {
            return R.string.burst_status_rejected;
        }
        return R.string.burst_status_waiting;
    }
}
