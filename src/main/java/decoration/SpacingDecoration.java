/*
 * Lets a subclass choose offsets per adapter position by overriding one of two hooks.
 * getItemOffsets asks getOffsets first and applies all four sides when it returns an object.
 * Otherwise it asks getSpacing and maps start and end onto top and bottom for a vertical
 * LinearLayoutManager, or onto left and right for anything else. When both hooks return null, as
 * the defaults do, the item keeps the offsets it already has.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item spacing given per position by a subclass: either all four sides (getOffsets) or the
 * leading and trailing space along the list's direction (getSpacing).
 */
public abstract class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Mutable holder for the four insets, in pixels, passed straight to Rect.set.
     */
    public static class Offsets {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class OffsetsImpl extends Offsets {
    }

    public static class DefaultOffsets extends Offsets {
    }

    public static class Offset extends Offsets {
    }

    public static class OffsetImpl extends Offset {
    }

    /**
     * Leading and trailing inset along the scroll direction, in pixels.
     */
    public static class Spacing {
        public int start;
        public int end;
    }

    public static class DefaultSpacing extends Spacing {
    }

    public Offsets getOffsets(int position, RecyclerView parent) {
        return null;
    }

    public Spacing getSpacing(int position, RecyclerView parent) {
        return null;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Offsets offsets = getOffsets(position, parent);
        if (offsets != null) {
            outRect.set(offsets.left, offsets.top, offsets.right, offsets.bottom);
            return;
        }
        Spacing spacing = getSpacing(position, parent);
        if (spacing == null) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only a LinearLayoutManager, including subclasses, set to vertical counts as vertical.
        // Any other manager, or none, uses the horizontal mapping.
        boolean vertical = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        if (vertical) {
            outRect.set(0, spacing.start, 0, spacing.end);
        } else {
            outRect.set(spacing.start, 0, spacing.end, 0);
        }
    }
}
