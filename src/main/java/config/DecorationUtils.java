/*
 * Gives each list item an equal gap of 4 dp on all four sides.
 */
package config;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item spacing used by the short video lists.
 */
public class DecorationUtils {

    public static RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Truncated to whole pixels: density 2.0 gives 8 px and 1.5 gives 6 px, so two
                // neighbours at 2.0 sit 16 px apart.
                int space = (int) (4 * view.getResources().getDisplayMetrics().density);
                outRect.set(space, space, space, space);
            }
        };
    }
}
