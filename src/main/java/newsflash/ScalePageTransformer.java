package newsflash;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks the pages beside the current one: a page one step away is drawn at minScale, the
 * current page at full size.
 */
public class ScalePageTransformer implements ViewPager2.PageTransformer {

    public final Context context;
    public final float minScale;

    public ScalePageTransformer(Context context, float minScale) {
        this.context = context;
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
