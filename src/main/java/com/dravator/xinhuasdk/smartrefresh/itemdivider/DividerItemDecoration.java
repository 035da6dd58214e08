package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between list items. Built from a context it follows the list's direction: 8dp between
 * the cards of a horizontal list, a thin grey line between the rows of a vertical one. Built from
 * six sizes (px) it sets the first item's start, the top, the start of the others, the bottom,
 * the end of all but the last, and the last item's end; each gap between two items gets half of
 * the two middle sizes.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int[] sizes;
    private final int orientation;
    private final int line;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        this(context, -1);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        float density = context.getResources().getDisplayMetrics().density;
        line = Math.max(1, (int) (0.5f * density));
        int gap = (int) (8 * density);
        sizes = new int[]{0, 0, gap, 0, gap, 0};
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    public DividerItemDecoration(int firstStart, int top, int start, int bottom, int end, int lastEnd) {
        orientation = HORIZONTAL;
        line = 0;
        sizes = new int[]{firstStart, top, start, bottom, end, lastEnd};
    }

    private DividerItemDecoration(int line, int color) {
        orientation = VERTICAL;
        this.line = line;
        sizes = new int[6];
        paint.setColor(color);
    }

    /** A vertical list's line of a colour resource and a thickness (px). */
    public static class Builder {
        private final Context context;
        private int color = Color.parseColor("#EEEEEE");
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorResId) {
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(Math.max(1, size), color);
        }
    }

    private boolean vertical(RecyclerView parent) {
        if (orientation >= 0) {
            return orientation == VERTICAL;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        if (vertical(parent)) {
            outRect.set(0, 0, 0, last ? 0 : line);
            return;
        }
        outRect.set(position == 0 ? sizes[0] : sizes[2] / 2, sizes[1], last ? sizes[5] : sizes[4] / 2, sizes[3]);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (line == 0 || !vertical(parent)) {
            return;
        }
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + line, paint);
        }
    }
}
