/*
 * Binds a leader for LeaderStyle2Adapter with a click-through to the leader detail route, sizing
 * ll_container rather than the root view. Its header width leaves out the extra 22dp that the
 * other leader holders add, so the first item is exactly one third of the space left after the
 * gaps.
 */
package com.dravator.basic.main.holder;

import app.util.DisplayUtils;
import app.util.ImageLoader;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.home.LeaderStyle2Adapter;

import app.util2.RouteNavigator;

public class LeaderStyle2MaxItemHolder extends BaseNewsHolder<LeaderStyle2Adapter, XYBaseViewHolder, LeaderBean> {

    public LeaderStyle2MaxItemHolder(LeaderStyle2Adapter baseNewsAdapter) {
        super(baseNewsAdapter);
    }

    /**
     * The width is (screen width − 6 × dpToPx(7)) / 3, using integer division. For a 1080 px
     * screen with 21 px per 7dp, that is (1080 − 126) / 3 = 318 px.
     */
    private int getHeaderWidth(Context context){
        // 计算第一个Item的宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Item间距(px)
        int spacePx = DisplayUtils.dpToPx(7);
        int itemWidth = (screenWidth - spacePx * 6);
        return itemWidth /3;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean bean, int position) {
        LinearLayout ll = holder.getView(R.id.ll_container);

        // 设置第一个Item的宽度
        if (position == 0) {
            // Position 0 takes the computed width, and every other position is set back to
            // MATCH_PARENT. This matters when a container once sized for position 0 is bound
            // again.
            ViewGroup.LayoutParams params =  ll.getLayoutParams();
            params.width = getHeaderWidth(ll.getContext());
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.setLayoutParams(params);
        } else {
            // 其他Item的宽度撑满父布局
            ViewGroup.LayoutParams params =  ll.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.setLayoutParams(params);
        }

        ll.setOnClickListener(view -> {
            Bundle bundle =  new Bundle();
            bundle.putParcelable("LEADER_DATA", bean);
            // The whole LeaderBean travels as a Parcelable under "LEADER_DATA" to the path that
            // RouteNavigator returns when tapped.
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath()).with(bundle).navigation();
        });

        ImageView imageView = holder.getImageView(R.id.iv_leader);
        // The avatar follows ImageLoader's cache-only setting for this context, with
        // ic_user_default shown while loading.
        Glide.with(imageView).load(bean.getLeaderIcon()).apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyRetrieveFromCache(holder.getContext()))).placeholder( R.drawable.ic_user_default) .into(imageView);
        holder.setText(R.id.tv_name, bean.getLeaderName());
        holder.setText(R.id.tv_job, bean.getAdministrativeLevel());

    }
}
