package floatwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the app-wide float view (when one was given) over the current page, and takes it off again.
 */
public class FloatWindowHelper {

    private static View floatView;

    private ViewGroup shownIn;

    public void show(Activity activity) {
        if (floatView == null) {
            return;
        }
        if (floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        shownIn = activity.findViewById(android.R.id.content);
        shownIn.addView(floatView);
    }

    public void dismiss() {
        if (shownIn != null && floatView != null) {
            shownIn.removeView(floatView);
        }
        shownIn = null;
    }

    public View getFloatView() {
        return shownIn == null ? null : floatView;
    }
}
