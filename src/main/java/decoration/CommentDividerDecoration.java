/*
 * Draws a thin divider under each list row except the final adapter item, and reserves space for
 * it. getItemOffsets adds the divider height below a row, and onDraw paints a rectangle into
 * exactly that strip, from the row's bottom down by the same height. Both use the same isLast test
 * and height; if they differed, lines would overlap rows or leave gaps.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;

/**
 * The line between the rows of a comment list: half a dp of the list line colour, 12dp in from
 * both sides, under every row but the last.
 */
public class CommentDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    /**
     * Clamped to at least one pixel so the half-dp line still shows on low-density screens where
     * the conversion gives 0.
     */
    private final int height = Math.max(1, SizeUtils.dp2px(0.5f));
    private final int margin = SizeUtils.dp2px(12f);

    public CommentDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.common_line));
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A row counts as last when its adapter position is at or past count minus one. With no
        // adapter every row is treated as last, so nothing is reserved or drawn.
        return adapter == null || parent.getChildAdapterPosition(view) >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = isLast(view, parent) ? 0 : height;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // The line starts and ends the margin inside the list's own left and right
                // padding.
                canvas.drawRect(parent.getPaddingLeft() + margin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + height, paint);
            }
        }
    }
}
