package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list: (space) around every item, (horizontal, vertical), or each side and
 * the outer edges given one by one (left, top, right, bottom, firstStart, lastEnd).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom, first, last;

    public SpaceItemDecoration(int space) {
        this(space, space, space, space, 0, 0);
    }

    public SpaceItemDecoration(int horizontal, int vertical) {
        this(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2, 0, 0);
    }

    public SpaceItemDecoration(int left, int top, int right, int bottom, int first, int last) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.first = first;
        this.last = last;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == 0) {
            outRect.left += first;
        }
        if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.right += last;
        }
    }
}
