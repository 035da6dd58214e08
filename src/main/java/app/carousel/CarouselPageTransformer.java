package app.carousel;

import android.view.View;

/**
 * Carousel page effect: the centred page is full size, its neighbours shrink (down to 85%) as they
 * move away; pages stay in their row.
 */
public class CarouselPageTransformer extends BasePageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public boolean isAlphaEnabled() {
        return false;
    }

    @Override
    public boolean isTranslateYDisabled() {
        return true;
    }

    @Override
    public void applyPageTransform(View view, float position) {
        float scale = 1f - (1f - MIN_SCALE) * Math.min(1f, Math.abs(position));
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
