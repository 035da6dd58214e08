/*
 * Gives a horizontal card row wider space at its outer ends than between cards, using left and
 * right insets only.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Horizontal rows of cards: 12dp before the first card and after the last, 8dp between cards.
 */
public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge = SizeUtils.dp2px(12f);
    private final int gap = SizeUtils.dp2px(8f);

    public LinearSpacingItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter the count is 0, so no position matches count - 1 and every item gets
        // the gap on its right.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? edge : 0;
        // Only the last item gets the edge on the right. A single-item list gets the edge on both
        // sides, since position 0 is also count - 1.
        outRect.right = position == count - 1 ? edge : gap;
    }
}
