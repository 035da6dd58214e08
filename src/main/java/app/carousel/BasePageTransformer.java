/*
 * Each time ViewPager2 scrolls, the page is first reset to a neutral state, then gets the subclass
 * transform, then the optional extra hook. Subclasses change the alpha and vertical-offset
 * behaviour by overriding the two flag methods.
 */
package app.carousel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public abstract class BasePageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View view, float position) {
        resetPageState(view, position);
        applyPageTransform(view, position);
        applyCustomTransform(view, position);
    }

    public abstract void applyPageTransform(View view, float position);

    public boolean isAlphaEnabled() {
        return true;
    }

    public boolean isTranslateYDisabled() {
        return false;
    }

    public void applyCustomTransform(View view, float position) {
    }

    /**
     * Pivot goes to the top-left corner, so a subclass must set its own. Y translation is minus
     * height times position, e.g. -300 for position 0.5 on a 600px page. Alpha is 1 strictly
     * between -1 and 1, and 0 otherwise.
     */
    public void resetPageState(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        view.setRotationX(0.0F);
        view.setRotationY(0.0F);
        view.setRotation(0.0F);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setPivotX(0.0F);
        view.setPivotY(0.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(isTranslateYDisabled() ? 0.0F : (-pageHeight) * position);
        if (this.isAlphaEnabled()) {
            float alpha = 0.0F;
            boolean isOutOfView = (position <= -1.0F) || (position >= 1.0F);
            if (!isOutOfView) {
                alpha = 1.0F;
            }
            view.setAlpha(alpha);
        } else {
            view.setAlpha(1.0F);
        }
    }
}
