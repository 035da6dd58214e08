/*
 * Draws a horizontal line under the rows of a vertical list and reserves its height as bottom
 * space. getItemOffsets and onDraw share hasDivider, so space and line appear under the same rows;
 * the last row gets them only when showLast is set. Instances come from the Builder, whose
 * defaults are a 1px light grey line with no padding, or from a drawable of which only the height
 * is used.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Line of a given height and colour below each row of a vertical list, inset by a padding at both
 * ends; after the last row only when asked.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels, both of the reserved gap and of the drawn line.
     */
    private final int height;
    private final int padding;
    private final boolean showLast;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context) {
        this(new Builder(context));
    }

    /** A line as high as the given drawable, inset by padding pixels at both ends. */
    public DividerDecoration(Context context, int drawableRes, int padding) {
        android.graphics.drawable.Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A drawable with no intrinsic height reports -1, and a missing one comes back null; both
        // fall back to 1px. The colour below is a fixed grey, not taken from the drawable.
        height = drawable == null ? 1 : Math.max(1, drawable.getIntrinsicHeight());
        this.padding = padding;
        showLast = false;
        paint.setColor(0xFFEEEEEE);
    }

    private DividerDecoration(Builder builder) {
        height = builder.height;
        padding = builder.padding;
        showLast = builder.showLast;
        paint.setColor(builder.color);
    }

    private boolean hasDivider(int position, int count) {
        // With 5 items, positions 0 to 3 get a line and position 4 only with showLast. A position
        // of -1, as for a view no longer bound to the adapter, gets none.
        return position >= 0 && (position < count - 1 || showLast);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view), state.getItemCount()) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A colour of 0 is fully transparent, so drawing is skipped while the gap from
        // getItemOffsets stays.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), state.getItemCount())) {
                // The line fills the reserved gap under the child, inset by padding at the left
                // and right.
                c.drawRect(child.getLeft() + padding, child.getBottom(), child.getRight() - padding, child.getBottom() + height, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults match the context-only constructor: 1px high, no padding, light grey, and no
         * line after the last row.
         */
        private int height = 1;
        private int padding;
        private int color = 0xFFEEEEEE;
        private boolean showLast;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder heightRes(int heightRes) {
            // Converts a dimension resource to whole pixels. setHeightRes and setHeight also take
            // a resource id, not a pixel count.
            height = context.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        public Builder setHeightRes(int heightRes) {
            return heightRes(heightRes);
        }

        public Builder setHeight(int heightRes) {
            return heightRes(heightRes);
        }

        public Builder paddingRes(int paddingRes) {
            padding = context.getResources().getDimensionPixelSize(paddingRes);
            return this;
        }

        public Builder setPaddingRes(int paddingRes) {
            return paddingRes(paddingRes);
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder setColor(int color) {
            return color(color);
        }

        public Builder setColorResource(int colorRes) {
            // The colour resource is resolved against the builder's context.
            return color(ContextCompat.getColor(context, colorRes));
        }

        public Builder showLastDivider(boolean show) {
            showLast = show;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
