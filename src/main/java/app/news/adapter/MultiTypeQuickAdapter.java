package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.util.List;

/**
 * Multi-type list adapter of the feed: each view type is registered with a layout and a
 * BaseNewsHolder class (see MultiItemAdapter), and holders reach the adapter's listeners here.
 */
public abstract class MultiTypeQuickAdapter<T, K extends XYBaseViewHolder> extends MultiItemAdapter<T, K> {

    public MultiTypeQuickAdapter(Context context) {
        super(context);
    }

    public OnItemViewClickListener getOnItemViewClickListener() {
        return getItemViewClickListener();
    }

    public List<T> getItemList() {
        return getItems();
    }

    public void convert(K holder, int position, T item) {
        super.bindItem(holder, position, item);
    }
}
