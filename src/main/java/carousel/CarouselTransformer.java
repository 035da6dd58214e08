package carousel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page effect of the card carousels: type 1 leaves the pages flat, type 2 shrinks the side cards
 * so that the current card stands out.
 */
public class CarouselTransformer implements ViewPager2.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private final int type;

    public CarouselTransformer(int type) {
        this.type = type;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (type != 2) {
            page.setScaleX(1f);
            page.setScaleY(1f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
