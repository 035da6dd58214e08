/*
 * Base of the list dividers. A subclass's Builder gathers the settings and the constructor copies
 * them into final fields. getItemOffsets reserves a strip for each divider along the list axis,
 * and onDraw paints into that same strip; both use hasDividerAfter and sizeAt, so the space and
 * the drawing agree. Subclasses only supply the two end margins, which onDraw alone uses.
 * Per-position providers, when set, override the fixed size and drawable. The single Paint is
 * shared mutable state that the colour provider rewrites before each divider.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider after each list item (not after the last unless asked, before the first only when
 * asked): a colour or a drawable, its size and margins per position. A vertical list gets
 * horizontal lines below its rows, a horizontal list gets the divider to the right of its items.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Returning true for a position removes both the space and the drawing of the divider after
     * that item. It is never asked about the divider before the first item.
     */
    public interface HideProvider {
        boolean shouldHide(int position, RecyclerView parent);
    }

    /**
     * Adds nothing to HideProvider, so true here still means the divider is hidden.
     */
    public interface VisibilityProvider extends HideProvider {
    }

    /**
     * When set, its value wins over both the fixed size and a drawable's intrinsic size; see
     * sizeAt.
     */
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    /**
     * Read only in onDraw, where its result overwrites the shared paint colour before each
     * divider. A drawable for that position still takes precedence over it.
     */
    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    /**
     * When set, it replaces the fixed drawable for every position. A null result for a position
     * falls back to painting a rectangle in the paint colour.
     */
    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    /**
     * Starts with the builder colour, which is 0 when none was set. A colour of 0 makes onDraw
     * skip painting, leaving a blank gap.
     */
    final Paint paint = new Paint();
    final Drawable drawable;
    /**
     * Thickness in px. When it is 0 and a drawable exists, sizeAt uses the drawable's intrinsic
     * size instead; with no drawable the divider takes no space.
     */
    final int size;
    final SizeProvider sizeProvider;
    final ColorProvider colorProvider;
    final DrawableProvider drawableProvider;
    final HideProvider hideProvider;
    final boolean showFirst;
    final boolean showLast;

    FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        drawable = builder.drawable;
        size = builder.size;
        sizeProvider = builder.sizeProvider;
        colorProvider = builder.colorProvider;
        drawableProvider = builder.drawableProvider;
        // A missing provider is replaced by one that hides nothing, so hasDividerAfter can call it
        // without a null check.
        hideProvider = builder.hideProvider != null ? builder.hideProvider : (position, parent) -> false;
        showFirst = builder.showFirst;
        showLast = builder.showLast;
    }

    /** Margins at the two ends of the divider line for the item at a position. */
    abstract int startMargin(int position, RecyclerView parent);

    /**
     * Both margins inset the divider along its length: from left and right in a vertical list,
     * from top and bottom in a horizontal one. They change only the drawn rectangle, never the
     * reserved offsets.
     */
    abstract int endMargin(int position, RecyclerView parent);

    /**
     * Only a LinearLayoutManager, including subclasses such as GridLayoutManager, with horizontal
     * orientation counts. Any other manager, or none, is treated as a vertical list.
     */
    static boolean isHorizontalList(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    /**
     * Resolution order is the size provider, then the drawable's intrinsic width or height when
     * the fixed size is 0, then the fixed size. Example: size 0, a vertical list and a drawable
     * 3px tall give 3.
     */
    private int sizeAt(int position, RecyclerView parent) {
        if (sizeProvider != null) {
            return sizeProvider.dividerSize(position, parent);
        }
        Drawable drawable = drawableAt(position, parent);
        if (size == 0 && drawable != null) {
            return isHorizontalList(parent) ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
        }
        return size;
    }

    private Drawable drawableAt(int position, RecyclerView parent) {
        return drawableProvider != null ? drawableProvider.drawableProvider(position, parent) : drawable;
    }

    /**
     * With count 5, positions 0 to 3 get a divider, position 4 only with showLast, and NO_POSITION
     * (-1, a view not bound to the adapter) never does.
     */
    private boolean hasDividerAfter(int position, RecyclerView parent, int count) {
        return position >= 0 && (position < count - 1 || showLast) && !hideProvider.shouldHide(position, parent);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // For an unbound view the position is -1, so both the after and before offsets come out 0.
        int after = hasDividerAfter(position, parent, state.getItemCount()) ? sizeAt(position, parent) : 0;
        // Only adapter position 0 gets space in front. Example: vertical list, size 2, showFirst
        // and showLast both on, one item: outRect becomes (0, 2, 0, 2).
        int before = position == 0 && showFirst ? sizeAt(position, parent) : 0;
        // The strip goes on the left and right in a horizontal list, on the top and bottom in a
        // vertical one.
        if (isHorizontalList(parent)) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean horizontal = isHorizontalList(parent);
        int count = state.getItemCount();
        // Only attached children are visited. Drawing in onDraw puts the dividers underneath the
        // item views.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Paints into the space above, or to the left of, item 0 that getItemOffsets reserved,
            // with the same margin insets as the other dividers.
            if (position == 0 && showFirst) {
                int first = sizeAt(position, parent);
                if (colorProvider != null) {
                    paint.setColor(colorProvider.dividerColor(position, parent));
                }
                Rect top = horizontal
                        ? new Rect(child.getLeft() - first, child.getTop() + startMargin(position, parent), child.getLeft(), child.getBottom() - endMargin(position, parent))
                        : new Rect(child.getLeft() + startMargin(position, parent), child.getTop() - first, child.getRight() - endMargin(position, parent), child.getTop());
                Drawable firstDrawable = drawableAt(position, parent);
                if (firstDrawable != null) {
                    firstDrawable.setBounds(top);
                    firstDrawable.draw(c);
                } else if (paint.getColor() != 0) {
                    c.drawRect(top, paint);
                }
            }
            // Uses the same test as getItemOffsets, so nothing is drawn where no space was
            // reserved.
            if (!hasDividerAfter(position, parent, count)) {
                continue;
            }
            int size = sizeAt(position, parent);
            if (colorProvider != null) {
                paint.setColor(colorProvider.dividerColor(position, parent));
            }
            // Example, vertical: child left 0, right 100, bottom 50, size 2, margins 10 and 10
            // give Rect(10, 50, 90, 52).
            Rect rect = horizontal
                    ? new Rect(child.getRight(), child.getTop() + startMargin(position, parent), child.getRight() + size, child.getBottom() - endMargin(position, parent))
                    : new Rect(child.getLeft() + startMargin(position, parent), child.getBottom(), child.getRight() - endMargin(position, parent), child.getBottom() + size);
            Drawable drawable = drawableAt(position, parent);
            if (drawable != null) {
                drawable.setBounds(rect);
                drawable.draw(c);
            } else if (paint.getColor() != 0) {
                c.drawRect(rect, paint);
            }
        }
    }

    /**
     * The self type T lets each chained call on a subclass builder keep returning that subclass;
     * the (T) this casts are unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {

        final Context context;
        /**
         * A raw colour value, not a resource id; 0 by default.
         */
        int color;
        Drawable drawable;
        int size;
        SizeProvider sizeProvider;
        ColorProvider colorProvider;
        DrawableProvider drawableProvider;
        HideProvider hideProvider;
        boolean showFirst;
        boolean showLast;

        public Builder(Context context) {
            this.context = context;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        /**
         * Resolves the resource id through the builder's context at call time.
         */
        public T colorResId(int colorResId) {
            return color(ContextCompat.getColor(context, colorResId));
        }

        public T colorRes(int colorResId) {
            return colorResId(colorResId);
        }

        public T lineColorResId(int colorResId) {
            return colorResId(colorResId);
        }

        public T dividerColorResId(int colorResId) {
            return colorResId(colorResId);
        }

        /**
         * setColor and setDividerColor take a colour resource id, not a colour value; a colour
         * value goes through color.
         */
        public T setColor(int colorResId) {
            return colorResId(colorResId);
        }

        public T setDividerColor(int colorResId) {
            return colorResId(colorResId);
        }

        /**
         * The drawable is loaded right away from the builder's context.
         */
        public T drawable(int drawableRes) {
            this.drawable = ContextCompat.getDrawable(context, drawableRes);
            return (T) this;
        }

        public T drawableRes(int drawableRes) {
            return drawable(drawableRes);
        }

        public T setDrawable(int drawableRes) {
            return drawable(drawableRes);
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T setSize(int size) {
            return size(size);
        }

        /**
         * The dimension is converted to whole pixels by getDimensionPixelSize.
         */
        public T sizeResId(int sizeResId) {
            return size(context.getResources().getDimensionPixelSize(sizeResId));
        }

        public T sizeRes(int sizeResId) {
            return sizeResId(sizeResId);
        }

        public T setSizeRes(int sizeResId) {
            return sizeResId(sizeResId);
        }

        /**
         * height, setHeight, setDividerHeight and setSpace all take a dimension resource id and
         * set the thickness along the list axis, which is a width in a horizontal list.
         */
        public T height(int sizeResId) {
            return sizeResId(sizeResId);
        }

        public T setHeight(int sizeResId) {
            return sizeResId(sizeResId);
        }

        public T setDividerHeight(int sizeResId) {
            return sizeResId(sizeResId);
        }

        public T setSpace(int sizeResId) {
            return sizeResId(sizeResId);
        }

        /**
         * Overrides both size and the drawable's intrinsic size for every position.
         */
        public T sizeProvider(SizeProvider provider) {
            this.sizeProvider = provider;
            return (T) this;
        }

        public T provider(SizeProvider provider) {
            return sizeProvider(provider);
        }

        public T colorProvider(ColorProvider provider) {
            this.colorProvider = provider;
            return (T) this;
        }

        public T drawableProvider(DrawableProvider provider) {
            drawableProvider = provider;
            return (T) this;
        }

        public T hideProvider(HideProvider provider) {
            this.hideProvider = provider;
            return (T) this;
        }

        /**
         * Same meaning as hideProvider: true hides the divider.
         */
        public T setVisibilityProvider(HideProvider provider) {
            return hideProvider(provider);
        }

        public T showFirstDivider() {
            showFirst = true;
            return (T) this;
        }

        public T setDrawFirstDivider() {
            return showFirstDivider();
        }

        public T showHeaderDivider() {
            return showFirstDivider();
        }

        /** A divider before the first item too. */
        public T withHeaders() {
            return showFirstDivider();
        }

        /** A divider after the last item too. */
        public T withEdges() {
            return showLastDivider();
        }

        public T showLastDivider() {
            showLast = true;
            return (T) this;
        }

        public T showLast() {
            return showLastDivider();
        }

        public T setDrawLastDivider() {
            return showLastDivider();
        }

        /**
         * Its only effect is turning on the divider after the last item.
         */
        public T applyDefaultStyle() {
            return showLastDivider();
        }
    }
}
