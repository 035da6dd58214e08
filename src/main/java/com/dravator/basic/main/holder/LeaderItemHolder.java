/*
 * Binds one leader entry for LeaderAdapter: avatar, name and administrative level, plus a tap that
 * opens the leader detail route with the whole bean in a Bundle under "LEADER_DATA". The
 * ll_container row gets a computed width at position 0 and fills its parent at every other
 * position.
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

import app.home.LeaderAdapter;

import app.util2.RouteNavigator;

public class LeaderItemHolder extends BaseNewsHolder<LeaderAdapter, XYBaseViewHolder, LeaderBean> {
    public LeaderItemHolder(LeaderAdapter baseNewsAdapter) {
        super(baseNewsAdapter);
    }

    /**
     * The header width is a third of the screen width left after six 7dp gaps, plus 22dp. With a
     * 1080 px screen and dpToPx giving 21 for 7 and 66 for 22: 1080 − 126 = 954, 954 / 3 = 318,
     * and 318 + 66 = 384 px. The integer division drops any remainder.
     */
    private int getHeaderWidth(Context context){
        // 计算第一个Item的宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Item间距(px)
        int spacePx = DisplayUtils.dpToPx(7);
        // 第一个Item额外多的空间
        int widthSizeIncrement = DisplayUtils.dpToPx(22);
        int itemWidth = (screenWidth - spacePx * 6);
        return itemWidth /3 + widthSizeIncrement;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LeaderBean bean, int position) {
        LinearLayout ll = holder.getView(R.id.ll_container);
        // 设置第一个Item的宽度
        if (position == 0) {
            ViewGroup.LayoutParams params =  ll.getLayoutParams();
            params.width = getHeaderWidth(ll.getContext());
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.setLayoutParams(params);
        } else {
            // 其他Item的宽度撑满父布局
            ViewGroup.LayoutParams params =  ll.getLayoutParams();
            // Both branches set the width explicitly because the same container may be bound again
            // for another position. Without this reset, a row once sized for position 0 would keep
            // the header width.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.setLayoutParams(params);
        }

        ll.setOnClickListener(view -> {
            Bundle bundle =  new Bundle();
            bundle.putParcelable("LEADER_DATA", bean);
            // The route path is read from RouteNavigator at tap time, and navigation() is called
            // without a context or callback.
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath()).with(bundle).navigation();
        });
        ImageView imageView = holder.getImageView(R.id.iv_leader);
        // Glide loads the leader icon, limited to the cache when ImageLoader says so for this
        // context, and shows ic_user_default while loading.
        Glide.with(imageView).load(bean.getLeaderIcon()).apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyRetrieveFromCache(holder.getContext()))).placeholder( R.drawable.ic_user_default) .into(imageView);
        holder.setText(R.id.tv_name, bean.getLeaderName());
        holder.setText(R.id.tv_job, bean.getAdministrativeLevel());

    }
}
