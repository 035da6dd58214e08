/*
 * The adapter inflates the same layout for every page and leaves the binding to the subclass hooks
 * convert, bindView and convertPayloads, which do nothing here. Every pager position goes through
 * getRealPosition before it touches data. The item count, the start page and each bind therefore
 * read the current list and the infinite flag, so both setters refresh the whole adapter.
 */
package app.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.carousel.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the ViewPager2 carousels: one layout per page, bound by convert/bindView. One page
 * per item; the carousel view wraps around itself. With setInfinite(true) and more than one item
 * the pager sees many copies of the list instead: getRealPosition maps a pager position back to
 * a list index and getStartPosition is the first page of a copy in the middle.
 */
public class BaseBannerAdapter<T> extends RecyclerView.Adapter<BannerViewHolder> {

    /**
     * Number of list copies the pager sees while looping. With 3 items it sees 30000 pages and
     * starts at 5000 * 3 = 15000, which maps to index 0.
     */
    public static final int LOOP_COUNT = 10000;

    public final int layoutResId;
    /**
     * This is the caller's list itself, never null after construction or setData, so later changes
     * to it show on the next refresh.
     */
    public List<T> data;
    public boolean infinite = false;
    public OnItemClickListener<T> itemClickListener;

    public BaseBannerAdapter(int layoutResId, List<T> list) {
        this.layoutResId = layoutResId;
        // Null becomes an empty list so size() and the position maths never meet null.
        this.data = list == null ? new ArrayList<>() : list;
    }

    public void convert(@NonNull BannerViewHolder holder, T item) {
    }

    public void convertPayloads(@NonNull BannerViewHolder holder, T item, List<Object> payloads) {
    }

    public void bindView(View view, T item) {
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        this.data = list == null ? new ArrayList<>() : list;
        // The page count and every position mapping may change, so everything is rebound.
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        setData(list);
    }

    public int getListSize() {
        return data.size();
    }

    public boolean isLooping() {
        // One item never loops, even with infinite on, so it gets a single page.
        return infinite && data.size() > 1;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        // Switching changes the count between size and size * LOOP_COUNT, so a full refresh is
        // needed.
        notifyDataSetChanged();
    }

    public int getRealPosition(int position) {
        int size = data.size();
        // The modulo folds every copy onto one index: with 3 items, position 15001 gives 1.
        return size == 0 ? 0 : position % size;
    }

    public int getStartPosition() {
        return isLooping() ? LOOP_COUNT / 2 * data.size() : 0;
    }

    public T getItem(int position) {
        return data.get(getRealPosition(position));
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 4 items looping give 40000 pages; 1 item gives 1.
        return isLooping() ? data.size() * LOOP_COUNT : data.size();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // The listener captures the list index and the item at bind time, so a click reports the
        // index in the list, not the pager page.
        final int realPosition = getRealPosition(position);
        final T item = data.get(realPosition);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, realPosition);
            }
        });
        // convert runs before bindView, so bindView sees the holder as convert left it.
        convert(holder, item);
        bindView(holder.itemView, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind. Otherwise only convertPayloads runs and the click
        // listener from the last full bind stays in place.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            convertPayloads(holder, data.get(getRealPosition(position)), payloads);
        }
    }
}
