/*
 * Lists collection beans in one row type backed by CollectionHolder and keyed by id. It carries
 * edit-mode and click-listener state shared by its rows, and toggling edit mode redraws the whole
 * list.
 */
package adapter;

import android.content.Context;

import app.news.adapter.MultiItemAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.CollectionHolder;

public class CollectionAdapter extends MultiItemAdapter<CollectionBean, XYBaseViewHolder> {

    /**
     * This starts false; change it through setEditing so that the rows are redrawn.
     */
    public boolean editing = false;
    /**
     * This may be null until setListener is called; callers fetch it through getListener.
     */
    public OnCollectionItemClickListener listener;

    public CollectionAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_collection, CollectionHolder.class);
    }

    @Override
    public int getItemType(CollectionBean collectionBean) {
        return 0;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // This rebinds every row so that each one picks up the new mode; writing the public field
        // directly skips this step.
        notifyDataSetChanged();
    }

    @Override
    public String getItemKey(CollectionBean data) {
        return data.getId();
    }

    public OnCollectionItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnCollectionItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCollectionItemClickListener {
        void onItemClick(CollectionBean item, int position);
    }
}
