/*
 * Stand-in for StackCardsView (com.beyondsw.lib.widget), a card-stack widget published on jcenter
 * only; Maven Central does not serve it (searched by name). Only what the app calls: its Adapter
 * (the cards, with each card's swipe and dismiss settings) and a view that stacks the adapter's
 * cards, the first on top, laid out anew when the adapter reports a change. Swiping is not rebuilt.
 */
package com.beyondsw.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StackCardsView extends FrameLayout {

    private Adapter adapter;

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        layoutCards();
    }

    private void layoutCards() {
        removeAllViews();
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            addView(adapter.getView(i, null, this));
        }
    }

    public abstract static class Adapter {

        private StackCardsView view;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public abstract int getSwipeDirection(int position);

        public abstract int getDismissDirection(int position);

        public abstract boolean isFastDismissAllowed(int position);

        public abstract int getMaxRotation(int position);

        public void notifyDataSetChanged() {
            if (view != null) {
                view.layoutCards();
            }
        }

        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }
}
