/*
 * Adapter for a rolling news-flash list with one row type: every position maps to type 0 and the
 * item_flash layout, and a row shows only the item's title in tv_title.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.BaseItemAdapter;

/**
 * Rolling news-flash list: one title per row.
 */
public class FlashNewsAdapter extends BaseItemAdapter<NewsItemBean, XYBaseViewHolder> {

    public FlashNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_flash;
    }

    @Override
    public int resolveItemType(int position) {
        // There is only one type, so getLayoutId ignores its viewType argument.
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, NewsItemBean data) {
        holder.setText(R.id.tv_title, data.getTitle());
    }
}
