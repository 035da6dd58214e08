package util;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations: moving a view, and hearing the header's height once it is laid out.
 */
public class ViewAnimUtils {

    public interface HeaderOffsetListener {
        void onOffset(int position, int headerHeight);
    }

    public static void setHeaderOffsetListener(View header, HeaderOffsetListener listener) {
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onOffset(0, header.getHeight());
            }
        });
    }

    /** Moves the view from (fromX, fromY) to (toX, toY) and keeps it there. */
    public static void translateView(View view, float fromX, float fromY, float toX, float toY) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
