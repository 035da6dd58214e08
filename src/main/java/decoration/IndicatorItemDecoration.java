package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * The tab row above a multi-channel card: 4dp on each side of every tab.
 */
public class IndicatorItemDecoration extends RecyclerView.ItemDecoration {

    private final int space = SizeUtils.dp2px(4f);

    public IndicatorItemDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, 0, space, 0);
    }
}
