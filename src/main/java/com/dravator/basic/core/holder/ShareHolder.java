/*
 * Binds one share target, taking its icon and title from a ShareHelper.ShareItem.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;

import com.dravator.basic.core.R;

import app.news.adapter.ShareAdapter;

import app.util2.ShareHelper;

public class ShareHolder extends BaseNewsHolder<ShareAdapter, XYBaseViewHolder, ShareHelper.ShareItem> {

    public ShareHolder(ShareAdapter mAdapter) {
        super(mAdapter);
    }

    /**
     * The icon is a resource id, so it is set directly without any image loading.
     */
    @Override
    public void bindData(XYBaseViewHolder holder, ShareHelper.ShareItem data, int poistion) {
        ((ImageView) holder.getView(R.id.share_icon)).setImageResource(data.getIconRes());
        holder.setText(R.id.share_name, data.getTitle());
    }
}
