package com.github.jdsjlzx.recyclerview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LRecyclerView's adapter wrapper (com.github.jdsjlzx:LRecyclerView is served by no
 * registry here): header views, then the inner adapter's rows, then one footer row that shows the
 * load-more state (loading / no more / network error) when load-more is on. Changes of the inner
 * adapter are passed on with the header offset.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Wrapper rows use negative view types, so they never clash with the inner adapter's. */
    public static final int TYPE_HEADER_BASE = -1000;
    public static final int TYPE_FOOTER = -1;

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_NETWORK_ERROR = 3;

    public final RecyclerView.Adapter innerAdapter;
    public final List<View> headerViews = new ArrayList<>();
    public int footerState = STATE_HIDDEN;
    public String loadingHint = "正在加载...";
    public String noMoreHint = "已经到底了";
    public String networkErrorHint = "网络不给力，点击重试";
    public View.OnClickListener footerClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getHeaderCount() {
        return getHeaderViewsCount();
    }

    public int getFooterCount() {
        return footerState == STATE_HIDDEN ? 0 : 1;
    }

    /**
     * isCallback true maps a wrapper position to the inner adapter's position; false maps an
     * inner position to the wrapper's.
     */
    public int getAdapterPosition(boolean isCallback, int position) {
        return isCallback ? position - getHeaderViewsCount() : position + getHeaderViewsCount();
    }

    public int getItemPosition(boolean isCallback, int position) {
        return getAdapterPosition(isCallback, position);
    }

    public int toAdapterPosition(boolean isCallback, int position) {
        return getAdapterPosition(isCallback, position);
    }

    /** Takes the load-more footer row away (a list that never loads more). */
    public void removeFooterView() {
        setFooterState(STATE_HIDDEN);
    }

    public void hideFooter() {
        removeFooterView();
    }

    public void setFooterState(int state) {
        if (state == footerState) {
            return;
        }
        boolean hadFooter = getFooterCount() == 1;
        footerState = state;
        int footerPosition = getHeaderViewsCount() + innerAdapter.getItemCount();
        if (hadFooter && state == STATE_HIDDEN) {
            notifyItemRemoved(footerPosition);
        } else if (!hadFooter) {
            notifyItemInserted(footerPosition);
        } else {
            notifyItemChanged(footerPosition);
        }
    }

    public boolean isHeaderType(int viewType) {
        return viewType <= TYPE_HEADER_BASE && viewType > TYPE_HEADER_BASE - headerViews.size();
    }

    public boolean isInnerType(int viewType) {
        return viewType != TYPE_FOOTER && !isHeaderType(viewType);
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + innerAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewsCount()) {
            return TYPE_HEADER_BASE - position;
        }
        int inner = position - getHeaderViewsCount();
        if (inner >= innerAdapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(inner);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            return new RecyclerView.ViewHolder(headerViews.get(TYPE_HEADER_BASE - viewType)) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * parent.getResources().getDisplayMetrics().density)));
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            footer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            text.setText(footerState == STATE_LOADING ? loadingHint : footerState == STATE_NO_MORE ? noMoreHint : networkErrorHint);
            holder.itemView.setOnClickListener(footerState == STATE_NETWORK_ERROR ? footerClickListener : null);
            return;
        }
        if (isHeaderType(type)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount(), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isInnerType(holder.getItemViewType())) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isInnerType(holder.getItemViewType())) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (isInnerType(holder.getItemViewType())) {
            innerAdapter.onViewRecycled(holder);
        }
    }
}
