/*
 * Generic RecyclerView adapter over a list. Subclasses supply a layout id, a holder factory and
 * bindItem, and this base class inflates rows, binds them, and sends each row click first to the
 * onItemSelected hook and then to the registered listener. The list is kept as given and read
 * directly on every bind and click.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public List<T> items;
    public OnItemClickListener<T> itemClickListener;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void onItemSelected(VH holder, int position, T item) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and items.get is never reached.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> l) {
        itemClickListener = l;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        bindItem(holder, items.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; the subclass hook runs before
                // the external listener.
                onItemSelected(holder, position, items.get(position));
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, items.get(position));
                }
            }
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(context)
                .inflate(getLayoutId(), parent, false));
    }

    public abstract void bindItem(VH holder, T item, int position);

    public abstract int getLayoutId();

    public abstract VH createViewHolder(View view);

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
