/*
 * Binds a leader for LeaderStyleNthhAdapter using the list icon instead of the leader icon, with
 * no sizing and no tap handling.
 */
package com.dravator.basic.main.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;

import app.home.LeaderStyleNthhAdapter;

public class LeaderStyleNthhItemHolder extends BaseNewsHolder<LeaderStyleNthhAdapter, XYBaseViewHolder, LeaderBean> {


    public LeaderStyleNthhItemHolder(LeaderStyleNthhAdapter baseNewsAdapter) {
        super(baseNewsAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean bean, int position) {
        ImageView imageView = holder.getImageView(R.id.iv_leader);
        // Unlike the other leader holders, this Glide request gets no cache-only option, so the
        // list icon loads under Glide's default rules with ic_user_default as the placeholder.
        Glide.with(imageView).load(bean.getLeaderListIcon()).placeholder( R.drawable.ic_user_default) .into(imageView);
        holder.setText(R.id.tv_name, bean.getLeaderName());
        holder.setText(R.id.tv_job, bean.getAdministrativeLevel());
    }
}
