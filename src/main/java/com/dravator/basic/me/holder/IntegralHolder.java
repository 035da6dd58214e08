/*
 * Binds one points entry and signs the amount, so gains and spends read differently.
 */
package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.integral.IntegralDetailResponse;
import com.dravator.basic.me.R;

import adapter.IntegralAdapter;

/**
 * One points detail row: what for, when, and the points as a signed number.
 */
public class IntegralHolder extends BaseNewsHolder<IntegralAdapter, XYBaseViewHolder, IntegralDetailResponse> {

    public IntegralHolder(IntegralAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, IntegralDetailResponse data, int position) {
        holder.setText(R.id.tv_integral_title, data.getTitle());
        holder.setText(R.id.tv_integral_time, data.getCreatetime());
        // Only positive amounts get a plus sign: 5 shows as +5, -3 keeps its own minus, and 0
        // shows as 0.
        holder.setText(R.id.tv_integral_num, (data.getIntegral() > 0 ? "+" : "") + data.getIntegral());
    }
}
