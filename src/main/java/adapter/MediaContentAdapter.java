/*
 * Lists media items of any type T with one registered view type, 501, whose layout is bound by
 * MediaNameHolder.
 */
package adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.MediaNameHolder;

import app.news.adapter.MultiItemAdapter;

public class MediaContentAdapter<T> extends MultiItemAdapter<T, XYBaseViewHolder> {

    public int itemType;

    public MediaContentAdapter(Context context) {
        super(context);
        registerItemType(501, R.layout.item_change_media_content_me, MediaNameHolder.class);
    }

    @Override
    public int getItemType(T item) {
        // Every item reports the same type, the itemType field, which starts at 0; callers set it
        // to 501 to match the registered layout.
        return itemType;
    }

    @Override
    public String getItemKey(T item) {
        // Every item gets the same empty key.
        return "";
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
