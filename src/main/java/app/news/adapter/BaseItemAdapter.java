/*
 * Base adapter for lists whose view type and layout are chosen per data position and bound with
 * data-relative indices. getDefItemViewType asks resolveItemType, and onCreateDefViewHolder builds
 * the holder from getLayoutId for that type. onBindViewHolder subtracts the header count, skips
 * the base adapter's header, footer, empty and load-more rows, then calls bindItem and
 * convertExtra. Click and long-click handlers are attached on each bind, but only when a listener
 * is already set. Payload binds go to convertPayload instead of bindItem, and the list helpers
 * wrap the base adapter's data calls.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class BaseItemAdapter<T, K extends XYBaseViewHolder> extends BaseQuickAdapter<T,K> {
    /**
     * Gets the data index, the item and the holder's itemView, not the child view that was tapped.
     */
    public   interface OnItemClickListener2<T> {
        void itemClick(int position, T item, View view);
    }

    public   interface  OnItemLongClickListener<T>{
        void onItemLongClick(int position,T item);
    }

    /**
     * Gets the adapter as a raw type, the tapped view and a position; it is only stored and
     * returned here.
     */
    public   interface OnItemViewClickListener{
        void itemViewClick(BaseItemAdapter adapter,View view,int position);
    };


    /**
     * Kept for subclasses; LeaderGridAdapter, for example, passes it to ImageLoader.isCacheOnly.
     */
    public final Context context;
    public LayoutInflater inflater;

    /**
     * Gets a data position, and its result is handed to getLayoutId when a holder is created for
     * that type.
     */
    public abstract int resolveItemType(int position);

    public abstract int getLayoutId(int viewType);

    public OnItemViewClickListener itemViewClickListener;
    /**
     * Raw-typed listeners, read at bind time: a listener set after rows are bound only takes
     * effect once those rows are bound again.
     */
    public OnItemClickListener2 itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    /**
     * The layout id passed up is 0 because views come from getLayoutId(viewType) in onCreateDefViewHolder, not from
     * one fixed layout.
     */
    public BaseItemAdapter(Context context) {
        super(0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * The given list becomes the base adapter's data list.
     */
    public BaseItemAdapter(Context context,List<T> dataList) {
        super(0,dataList);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public void setItemClickListener(BaseItemAdapter.OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * Installs a new empty list instead of emptying the current one, so a list handed in earlier
     * keeps its elements.
     */
    public void clear() {
        setNewInstance(new ArrayList<>());
    }

    
    public void addItem(int position,T item) {
        addData(position, item);
    }


    public void addFirstItem(T item) {
        addData(0, item);
    }

    /**
     * A null list is ignored and the data stays as it was.
     */
    public void addItems(List<T> item) {
        if(item!=null) {
            addData(item);
        }
    }

    /**
     * With isClear true and a null list, the adapter ends up empty; with isClear false and a null
     * list, nothing changes.
     */
    public void setItems(boolean isClear,List<T> item) {
        if (isClear) {
            setNewInstance(new ArrayList<>());
        }
        if(item!=null) {
            addData(item);
        }
    }

    public void removeItem(int position) {
        removeAt(position);
    }

    public OnItemViewClickListener getItemViewClickListener() {
        return itemViewClickListener;
    }
    
    public OnItemClickListener2 getItemClickListener() {
        return itemClickListener;
    }


    public List<T> getItems() {
        return getData();
    }

    /**
     * Out-of-range positions give null instead of throwing; for example, with three items, pos 3
     * or -1 returns null.
     */
    public T getItemOrNull(int pos){
        if(pos>=0&&pos<getData().size()){
            return getItem(pos);
        }
        return null;
    }

    public abstract void bindItem(K holder, final int position, final T item);

    /**
     * Runs right after bindItem with the same holder, index and item; the default does nothing.
     */
    public void convertExtra(K holder, final int position, final T item){

    }

    /**
     * Left empty because item binding is done by bindItem from the onBindViewHolder override
     * below.
     */
    @Override
    public void convert(K holder, T item) {

    }
    /**
     * Called for partial updates that carry payloads; the default does nothing.
     */
    public void convertPayload(K holder, final int position, final T item, List<Object> payloads) {

    }

    @Override
    public void setOnItemClick(View view, int position) {
        // The base click handling runs first, and then the row is redrawn.
        super.setOnItemClick(view, position);
        // The position is shifted by getHeaderLayoutCount() so the refresh lands on the adapter row, not the data
        // index.
        notifyItemChanged(position+getHeaderLayoutCount());
    }

    @Override
    public int getDefItemViewType(int position) {
        return resolveItemType(position);
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        return (K) createBaseViewHolder(viewGroup, getLayoutId(viewType));
    }

    /**
     * Adapter rows before getHeaderLayoutCount() are skipped, so binding only runs for data rows.
     */
    @Override
    public void onBindViewHolder(K holder, int position) {
        // With one header, adapter position 0 gives -1 and returns early, while adapter position 3
        // gives data index 2.
        final int relativePosition = position - getHeaderLayoutCount();
        if (relativePosition < 0) {
            return;
        }
        // Runs before the view-type check so the base adapter still handles its own binding for
        // every row past the headers.
        super.onBindViewHolder(holder, position);
        int itemType = holder.getItemViewsType();
        // the base adapter's special view types are not bound as items
        if(itemType== LOAD_MORE_VIEW||itemType== HEADER_VIEW||itemType== EMPTY_VIEW
                ||itemType== FOOTER_VIEW) {
            return;
        }

        // Both calls look up the item by the header-adjusted index, not by the adapter position.
        bindItem(holder, relativePosition, getItem(relativePosition));
        convertExtra(holder, relativePosition, getItem(relativePosition));
        
        if (itemClickListener != null) {
            // The lambda reads the holder's current position at click time; the row is refreshed
            // after the click.
            holder.getViewRoot().setOnClickListener((v) -> {
                // getAdapterPosition is negative once the holder is detached, and relPos can fall
                // outside the data after removals, so both cases are ignored.
                int adapterPos = holder.getAdapterPosition();
                int relPos = adapterPos - getHeaderLayoutCount();
                if (adapterPos < 0 || relPos < 0 || relPos >= getData().size()) {
                    return;
                }
                onItemClicked(relPos, holder, adapterPos, v);
            });
        }

        if (itemLongClickListener != null) {
            // Invalid positions return false so the long press is not consumed.
            holder.getViewRoot().setOnLongClickListener((v) -> {
                int relPos = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (holder.getAdapterPosition() < 0 || relPos < 0 || relPos >= getData().size()) {
                    return false;
                }
                return onItemLongClicked(relPos, v);
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        // Same header offset as the full bind; header rows get no payload handling.
        final int relativePosition = position - getHeaderLayoutCount();
        if (relativePosition < 0) {
            return;
        }
        super.onBindViewHolder(holder, position,payloads);
        int itemType = holder.getItemViewsType();
        if(itemType== LOAD_MORE_VIEW||itemType== HEADER_VIEW||itemType== EMPTY_VIEW
                ||itemType== FOOTER_VIEW) {
            return;
        }
        // Only convertPayload runs here, so bindItem and convertExtra are not repeated for payload
        // updates.
        convertPayload(holder, relativePosition, getItem(relativePosition), payloads);
    }

    private void onItemClicked(int position, XYBaseViewHolder holder, int layoutPosition, View v) {
        // The listener gets the data index, while the refresh uses the layout position, which
        // includes headers.
        itemClickListener.itemClick(position, getItem(position), holder.itemView);
        notifyItemChanged(layoutPosition);
    }

    private boolean onItemLongClicked(int position, View v) {
        itemLongClickListener.onItemLongClick(position,getItem(position));
        // Returning true consumes the long press, so no click is delivered for it.
        return true;
    }

}
