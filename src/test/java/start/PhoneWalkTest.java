package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import network.RequestInterceptor;

/**
 * The app on a phone of 360 x 740 dp, walked from its start by touches (a finger's down and up at the middle of each
 * control, as the screen hands them on): the privacy popup, the main screen with its footer tabs, the Me tab, the
 * sign-in screens and the home feed's article. Each control that is touched, and each text that the screens show
 * outside their lists, must have a size, lie on the screen, take the touch itself and stand out from its background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    private Backend backend;

    @After
    public void stop() {
        StartApp.closeAll();
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        backend = Backend.start(StartApp.startData("stubs/server/data/start.json"));
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // a device has its id (the requests carry it)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "walk-device");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity activity = StartApp.follow(StartApp.open(launch));
        activity = touch(activity, "同意");
        StartApp.closeAll(); // the next start applies the theme that the first one downloaded
        activity = frame(StartApp.follow(StartApp.open(launch)));
        assertEquals("MainActivity", activity.getClass().getSimpleName());
        checkScreen(activity);

        activity = touch(activity, "我的");
        activity = touch(activity, "登录/注册");
        checkScreen(activity);
        activity = touch(activity, "密码登录");
        type(activity, "#et_user_phone", "13800000001");
        type(activity, "#et_password", "123456");
        activity = touch(activity, "登录");
        assertEquals("MainActivity", activity.getClass().getSimpleName());
        assertNotNull("the Me tab shows the member", shown(activity, "小李"));

        activity = touch(activity, "新闻");
        checkScreen(activity);
        activity = touch(activity, "大桥今日通车");
        checkScreen(activity);
        activity = touch(activity, "收藏");
        assertNotNull(shown(activity, "已收藏"));
    }

    /** Touches the control that shows the text (or has the id "#name") where a finger would: at its middle. */
    private static Activity touch(Activity activity, String text) {
        View view = shown(activity, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent(); // the tab, row or button that holds the text
        }
        Rect place = onScreen(view, text);
        int[] window = new int[2];
        view.getLocationInWindow(window);
        float x = window[0] + view.getWidth() / 2f;
        float y = window[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(press);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(text + " at " + place + " does not take the touch", view.isPressed() || pressedWithin(view));
        root.dispatchTouchEvent(lift);
        return frame(StartApp.follow(frame(activity)));
    }

    /** Draws the screen's windows, as its frames do: a pager or list ends its scroll there. */
    private static Activity frame(Activity activity) {
        for (int i = 0; i < 2; i++) {
            for (View window : StartApp.windows()) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(),
                            window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
                }
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    private static boolean pressedWithin(View view) {
        if (view.isPressed()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressedWithin(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void type(Activity activity, String field, String text) {
        View view = shown(activity, field);
        assertNotNull("no field " + field, view);
        onScreen(view, field);
        ((TextView) view).setText(text);
    }

    /** Its place on the screen, which it must have and lie in. */
    private static Rect onScreen(View view, String what) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        View screen = view.getRootView();
        assertTrue(what + " is 0 px: " + place, view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(what + " is off the screen: " + place, place.left >= 0 && place.top >= 0
                && place.right <= screen.getResources().getDisplayMetrics().widthPixels
                && place.bottom <= screen.getResources().getDisplayMetrics().heightPixels);
        return place;
    }

    /** Each text and control that the screen shows outside its lists and pages has a size and lies on the screen. */
    private static void checkScreen(Activity activity) {
        for (View window : StartApp.windows()) {
            if (window == activity.getWindow().getDecorView() || StartApp.ownerOf(window) == activity) {
                check(window, false);
            }
        }
    }

    private static void check(View view, boolean inList) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (!inList && (view instanceof TextView && ((TextView) view).getText().length() > 0 || view.isClickable())) {
            onScreen(view, view instanceof TextView ? ((TextView) view).getText().toString() : view.toString());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int background = backgroundOf(view);
            assertTrue(((TextView) view).getText() + " is in the colour of its background",
                    background == 0 || ((TextView) view).getCurrentTextColor() != background);
        }
        boolean scrolls = view instanceof androidx.recyclerview.widget.RecyclerView || view instanceof android.widget.ScrollView
                || view instanceof androidx.core.widget.NestedScrollView || view instanceof androidx.viewpager.widget.ViewPager
                || view instanceof android.widget.HorizontalScrollView || view instanceof android.widget.AbsListView;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), inList || scrolls); // in a list or pager: the colours only
            }
        }
    }

    /** The colour that the nearest view under it with a background paints, where that is a plain colour (else 0). */
    private static int backgroundOf(View view) {
        for (View under = view; under != null; under = under.getParent() instanceof View ? (View) under.getParent() : null) {
            if (under.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
                if (((android.graphics.drawable.ColorDrawable) under.getBackground()).getAlpha() == 255) {
                    return ((android.graphics.drawable.ColorDrawable) under.getBackground()).getColor();
                }
            } else if (under.getBackground() != null) {
                return 0; // a picture or shape: its colour is not one
            }
        }
        return 0;
    }

    private static View shown(Activity activity, String text) {
        View found = null;
        for (View window : StartApp.windows()) {
            if (window == activity.getWindow().getDecorView() || StartApp.ownerOf(window) == activity) {
                View view = StartApp.find(window, text);
                found = view != null && view.isShown() ? view : found;
            }
        }
        return found;
    }
}
