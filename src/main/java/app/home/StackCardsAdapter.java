/*
 * Supplies CardItem objects to a StackCardsView. The count, each card's view, its swipe and
 * dismiss directions, its maximum rotation and whether it may be fast-dismissed all come from the
 * item at that position. Card taps are mapped back to an index by finding the tapped view among
 * the parent's children and are reported to an OnItemClickListener2. items stays null until
 * addItems creates it, and the per-position methods and removeItem read it without a null check.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import app.news.adapter.BaseItemAdapter;

import com.beyondsw.lib.widget.StackCardsView;

import cards.CardItem;

import java.util.ArrayList;
import java.util.List;

public class StackCardsAdapter extends StackCardsView.Adapter {

    public List<CardItem> items;

    public BaseItemAdapter.OnItemClickListener2 listener;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getDismissDirection(int position) {
        return items.get(position).dismissDirection;
    }

    @Override
    public int getMaxRotation(int position) {
        return items.get(position).maxRotation;
    }

    @Override
    public int getSwipeDirection(int position) {
        return items.get(position).swipeDirection;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The card builds or reuses its own view, and the click listener is set again on every
        // call.
        final View itemView = items.get(position).getView(convertView, parent);
        itemView.setOnClickListener(v -> onChildClick(parent, itemView, v));
        return itemView;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return items.get(position).fastDismissAllowed;
    }

    public void setItemClickListener(BaseItemAdapter.OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public final void onChildClick(ViewGroup parent, View itemView, View v) {
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                // The index used is the child's place in the parent, not the adapter position. It
                // is passed to the listener only if it falls within items.
                if (itemView == parent.getChildAt(i)) {
                    if (listener != null && i < items.size()) {
                        listener.itemClick(i, items.get(i), itemView);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 增加卡片数据
     */
    public void addItems(List<CardItem> itemList) {
        int size = itemList == null ? 0 : itemList.size();
        if (size == 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>(size);
        }
        items.addAll(itemList);
        // notifyDataSetChanged() runs only when something was added; null or empty input returns early.
        notifyDataSetChanged();
    }

    /**
     * 删除指定位置的卡片
     */
    public void removeItem(int position) {
        items.remove(position);
        // The list is changed first so that notifyItemRemoved() sees the new contents.
        notifyItemRemoved(position);
    }
}
