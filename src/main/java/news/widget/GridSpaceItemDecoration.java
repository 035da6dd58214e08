/*
 * Gives each grid cell between the headers and the footers left, right, top and bottom gaps, so
 * every column gets the same width and each gap equals spacing. Header and footer positions leave
 * the rect as they receive it.
 */
package news.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid list whose first items (the headers, startFromSize of them) and last items
 * (the footers, endFromSize) span the row and get no gap; with includeEdge the outer edges get
 * the gap too.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;
    private int startFromSize;
    private int endFromSize;

    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void setStartFromSize(int startFromSize) {
        this.startFromSize = startFromSize;
    }

    public void setEndFromSize(int endFromSize) {
        this.endFromSize = endFromSize;
    }

    public void setHeaderCount(int headerCount) {
        setStartFromSize(headerCount);
    }

    public void setFooterCount(int footerCount) {
        setEndFromSize(footerCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Headers are the positions below startFromSize, and footers are the last endFromSize
        // positions. With 10 items, 1 header and 2 footers, only positions 1 to 7 get gaps. A
        // position of -1 also returns here.
        if (position < startFromSize || position >= count - endFromSize) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Columns count from the first item after the headers, with each item taking one span.
        int index = position - startFromSize;
        int column = index % spanCount;
        if (includeEdge) {
            // With spacing 30 and 3 columns, columns 0, 1 and 2 get left 30, 20, 10 and right 10,
            // 20, 30. Each pair of neighbours sums to 30, and every cell gives up 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (index < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With the same 30 and 3 columns, left is 0, 10, 20 and right is 20, 10, 0, so the
            // outer edges stay flush and the inner gaps are 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (index >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
