/*
 * Shows live items in rows of item_leader_live, setting each row's title text and loading its
 * cover image URL with Glide.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The live shops of the live exploration page: cover and title of each live.
 */
public class LiveExplorationShopAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveExplorationShopAdapter(List<LiveNewBean> data) {
        super(R.layout.item_leader_live, data);
    }

    /**
     * Replaces the current items with the given list through the base adapter's setList.
     */
    public void setData(List<LiveNewBean> data) {
        setList(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView cover = holder.getView(R.id.iv_cover);
        // Loading into a recycled ImageView replaces any earlier request made for that same view.
        Glide.with(cover).load(item.getCoverImg()).into(cover);
    }
}
