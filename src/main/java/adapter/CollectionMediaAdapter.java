/*
 * Media version of the collection list: one row type using the item_collection layout with
 * CollectionMediaHolder, id keys, and an edit flag and click listener shared across the rows.
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.CollectionMediaHolder;

public class CollectionMediaAdapter extends MultiItemAdapter<CollectionMediaBean, XYBaseViewHolder> {

    /**
     * This starts false; change it through setEditing so that the rows are redrawn.
     */
    public boolean editing = false;
    /**
     * This may be null until setListener is called; callers fetch it through getListener.
     */
    public OnMediaItemClickListener listener;

    public CollectionMediaAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_collection, CollectionMediaHolder.class);
    }

    @Override
    public int getItemType(CollectionMediaBean data) {
        return 0;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // This rebinds every row so that each one picks up the new mode.
        notifyDataSetChanged();
    }

    @Override
    public String getItemKey(CollectionMediaBean data) {
        return data.getId();
    }

    public OnMediaItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnMediaItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMediaItemClickListener {
        void onItemClick(CollectionMediaBean item, int position);
    }
}
