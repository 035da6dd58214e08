package app.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Plain single-layout news list adapter; headers are not list positions.
 */
public abstract class NewsSimpleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public NewsSimpleAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getHeaderCount() {
        return getHeaderLayoutCount();
    }
}
