/*
 * Binds one daily task using the points detail row ids, with the time field carrying the done or
 * to-do label instead of a time.
 */
package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.integral.IntegralTaskBean;
import com.dravator.basic.me.R;

import adapter.IntegralAdapter;

/**
 * One daily task row: its name, the points it pays and whether it is done.
 */
public class IntegralTaskHolder extends BaseNewsHolder<IntegralAdapter, XYBaseViewHolder, IntegralTaskBean> {

    public IntegralTaskHolder(IntegralAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, IntegralTaskBean data, int position) {
        holder.setText(R.id.tv_integral_title, data.getTitle());
        // A task only ever adds points, so the plus sign is always added.
        holder.setText(R.id.tv_integral_num, "+" + data.getIntegral());
        // Here setText receives a string resource id, chosen by isFinished.
        holder.setText(R.id.tv_integral_time, data.isFinished() ? R.string.me_task_done : R.string.me_task_todo);
    }
}
