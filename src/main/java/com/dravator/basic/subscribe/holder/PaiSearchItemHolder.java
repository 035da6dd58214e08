/*
 * Binds one search-history word and wires its delete view into the adapter's item-view click
 * listener.
 */
package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.SearchHistoryAdapter;

/**
 * One search history word with its delete button (handed to the adapter's item-view listener).
 */
public class PaiSearchItemHolder extends BaseNewsHolder<SearchHistoryAdapter, XYBaseViewHolder, String> {

    public PaiSearchItemHolder(SearchHistoryAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, String keyword, int position) {
        holder.getTextView(R.id.tv_title).setText(keyword);
        // Passing the position lets the adapter's listener know which history word's delete view
        // was tapped.
        setOnItemViewClickListener(holder.findViewById(R.id.del), position);
    }
}
