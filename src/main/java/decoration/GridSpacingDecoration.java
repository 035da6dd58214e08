/*
 * Spreads a fixed column gap over grid cells so every cell gets the same total horizontal inset,
 * and adds a top gap to every row but the first. Outside a GridLayoutManager it acts as a single
 * column.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: a horizontal gap between columns and a vertical gap between rows.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Left takes column/spanCount of the gap and right the rest. For gap 12 and 3 spans,
        // columns 0, 1 and 2 get left/right of 0/8, 4/4 and 8/0, so each cell loses 8 pixels.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Positions below spanCount fill the first row, which gets no top gap.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
