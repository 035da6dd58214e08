/*
 * Keeps at most one floating window in the static current field. A Builder collects the view, size
 * and position. Its build method destroys any previous window before creating the new instance.
 * show adds the view to the WindowManager once and afterwards only toggles its visibility. The
 * static hide sets the view to GONE but leaves it attached, while destroy removes it from the
 * WindowManager and clears current, so get() returns null again.
 */
package app.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The one floating player window of the app (audio/video kept playing over other screens): built
 * with a view, size and position, then shown, hidden or dismissed.
 */
public class FloatWindowManager {

    /**
     * Null until a Builder builds, and again after destroy.
     */
    private static FloatWindowManager current;

    private final Context context;
    private final View view;
    private final WindowManager.LayoutParams params;
    private boolean added;
    private boolean visible;

    private FloatWindowManager(Builder b) {
        // The application context is held so that this static instance does not keep an activity
        // alive.
        context = b.context.getApplicationContext();
        view = b.view;
        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for such windows. Older versions
        // use TYPE_PHONE. Both need the overlay permission for addView to succeed.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(b.width, b.height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With this gravity, x and y are pixel offsets from the top-start corner of the screen.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = b.x;
        params.y = b.y;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Builder init(Context context) {
        return with(context);
    }

    public static Builder create(Context context) {
        return with(context);
    }

    public static FloatWindowManager get() {
        return current;
    }

    public static FloatWindowManager getInstance() {
        return current;
    }

    public static boolean isShowing() {
        // Reflects the last show or hide on the current window. It is false when there is none.
        return current != null && current.visible;
    }

    public static boolean isFloatWindowShowing() {
        return isShowing();
    }

    public static void hide() {
        if (current != null && current.view != null) {
            current.view.setVisibility(View.GONE);
            current.visible = false;
        }
    }

    public static void dismiss() {
        destroy();
    }

    public static void destroy() {
        if (current != null) {
            current.remove();
            current = null;
        }
    }

    public void show() {
        // Without a view, show does nothing. current stays set, but isShowing remains false.
        if (view == null) {
            return;
        }
        // The added flag stops the same view from being added twice, which the WindowManager
        // rejects.
        if (!added) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(view, params);
            added = true;
        }
        view.setVisibility(View.VISIBLE);
        visible = true;
    }

    private void remove() {
        // removeView is only called for a view this instance added, since removing an unattached
        // view throws.
        if (added && view != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(view);
        }
        added = false;
        visible = false;
    }

    public View getView() {
        return view;
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private int moveType;
        private boolean desktopShow;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) { this.view = view; return this; }

        public Builder setWidth(int width) { this.width = width; return this; }

        public Builder setHeight(int height) { this.height = height; return this; }

        public Builder setX(int x) { this.x = x; return this; }

        public Builder setY(int y) { this.y = y; return this; }

        public Builder setMoveType(int moveType) { this.moveType = moveType; return this; }

        public Builder setDesktopShow(boolean desktopShow) { this.desktopShow = desktopShow; return this; }

        public Builder setVisibleMode(int visibleMode) { return setMoveType(visibleMode); }

        public Builder setGravity(int gravity) { return setMoveType(gravity); }

        public Builder setCloseOnBack(boolean closeOnBack) { return setDesktopShow(closeOnBack); }

        public Builder setDraggable(boolean draggable) { return setDesktopShow(draggable); }

        /** Replaces any earlier floating window. */
        public void build() {
            // The old window is removed first. Otherwise it would stay on screen with no reference
            // left to remove it.
            destroy();
            current = new FloatWindowManager(this);
        }

        /** Builds the window and shows it. */
        public void show() {
            build();
            current.show();
        }
    }
}
