/*
 * Binds a leader for LeaderStyle1Adapter with no sizing and no tap handling: only the avatar, name
 * and administrative level are set.
 */
package com.dravator.basic.main.holder;

import app.util.ImageLoader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;

import app.home.LeaderStyle1Adapter;

public class LeaderStyle1ItemHolder extends BaseNewsHolder<LeaderStyle1Adapter, XYBaseViewHolder, LeaderBean> {


    public LeaderStyle1ItemHolder(LeaderStyle1Adapter baseNewsAdapter) {
        super(baseNewsAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean bean, int position) {
        ImageView imageView = holder.getImageView(R.id.iv_leader);
        // The avatar loads through Glide from the cache only when
        // ImageLoader.isOnlyRetrieveFromCache is true for the holder's context, with
        // ic_user_default as the placeholder.
        Glide.with(imageView).load(bean.getLeaderIcon()).apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyRetrieveFromCache(holder.getContext()))).placeholder( R.drawable.ic_user_default) .into(imageView);
        holder.setText(R.id.tv_name, bean.getLeaderName());
        holder.setText(R.id.tv_job, bean.getAdministrativeLevel());
    }
}
