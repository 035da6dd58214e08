/*
 * Binds a leader for LeaderStyle3Adapter: avatar, name and level. The holder's root itemView is
 * widened at the first position and stretched to its parent at the rest. There is no tap handling.
 */
package com.dravator.basic.main.holder;

import app.util.DisplayUtils;
import app.util.ImageLoader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.home.LeaderStyle3Adapter;

public class LeaderStyle3ItemHolder extends BaseNewsHolder<LeaderStyle3Adapter, XYBaseViewHolder, LeaderBean> {


    public LeaderStyle3ItemHolder(LeaderStyle3Adapter baseNewsAdapter) {
        super(baseNewsAdapter);
    }

    /**
     * The width is (screen width − 6 × dpToPx(7)) / 3 + dpToPx(22), using integer division. For
     * example, a 720 px screen with 14 px for 7dp and 44 px for 22dp gives (720 − 84) / 3 + 44 =
     * 256 px.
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
        // 设置第一个Item的宽度
        ViewGroup.LayoutParams rootLayoutParams =  holder.itemView.getLayoutParams();
        // The root's params are edited in place and set back so the view lays out again. The else
        // branch restores MATCH_PARENT so that a root reused from position 0 loses the header
        // width.
        if (position == 0) {
            rootLayoutParams.width = getHeaderWidth(holder.getContext());
            rootLayoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(rootLayoutParams);
        } else {
            // 其他Item的宽度撑满父布局
            rootLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootLayoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(rootLayoutParams);
        }
        ImageView imageView = holder.getImageView(R.id.iv_leader);
        Glide.with(imageView).load(bean.getLeaderIcon()).apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyRetrieveFromCache(holder.getContext()))).placeholder( R.drawable.ic_user_default) .into(imageView);
        holder.setText(R.id.tv_name, bean.getLeaderName());
        holder.setText(R.id.tv_job, bean.getAdministrativeLevel());
    }
}
