/*
 * Reads system bar sizes and whether a navigation bar is present, shifts views by the status bar
 * height, and sets bar colours and icon styles. Standard SDK flags are used where they exist. Icon
 * modes are also applied through vendor window fields reached by reflection, and any failure there
 * is swallowed, so on other devices those calls do nothing. Flag setters read the decor view's
 * current visibility bits and change only their own bit, except setFullScreenWindow, which
 * replaces all of them.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import systembar.AppColors;
import systembar.SystemBarCompat;
import systembar.SystemBarController;

public class StatusBarUtils {

    /**
     * Reads the hidden android.os.SystemProperties.get through reflection; any reflective failure
     * leaves the result null.
     */
    public static String getQemuMainKeys() {
        String value = null;

        try {
            final Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            method.setAccessible(true);

            value = (String) method.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            // ignore
        }

        return value;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the resource is missing, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    

    public static int getFallbackValue(int color) {
        // Ignores color and always returns 0; setStatusBarColor passes it as StatusBarUtil's alpha
        // argument.
        return 0;
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar;
        Resources rs = context.getResources();
        // The framework boolean is the baseline. The qemu property overrides it: "1" means no bar,
        // "0" means a bar, and any other value, including null, keeps the config value. Without
        // the config resource, the result falls back to the absence of a permanent menu key.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            hasNavigationBar = rs.getBoolean(id);
            String value = getQemuMainKeys();
            if ("1".equals(value)) {
                hasNavigationBar = false;
            } else if ("0".equals(value)) {
                hasNavigationBar = true;
            }
        } else {
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNavigationBar;
    }


    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // This lookup runs only when a bar is reported. The result is 0 whenever
            // hasNavigationBar returns false.
            result = context.getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void offsetViewUpByStatusBar(Context context, View view) {
        // 先调整控件的高度，再调整控件的paddingTop
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only a positive fixed height is changed; MATCH_PARENT and WRAP_CONTENT are negative and
        // 0 is skipped. For example, with a status bar of 72 px, a height of 200 becomes 128 and a
        // top padding of 80 becomes 8. The padding is reduced even when the height is not.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height -= getStatusBarHeight(context);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() - getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void offsetViewDownByStatusBar(Context context, View view) {
        // 先调整控件的高度，再调整控件的paddingTop
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Inverse of offsetViewUpByStatusBar. With a 72 px status bar, a fixed height of 128
        // becomes 200 and a top padding of 8 becomes 80.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height += getStatusBarHeight(context);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }


    public static int getStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        return window.getStatusBarColor();
    }

    /**
     * 设置沉浸状态栏
     */
    public static void setTransparentStatusBar(Activity activity) {
        // Only on API 30 and above is the window told not to fit system windows; the controller
        // setup below runs on every level.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 设置 DecorView 不适应系统窗口
            SystemBarCompat.setFitsSystemWindows(activity.getWindow(), false);
        }
        SystemBarController barController = SystemBarCompat.getController(
                activity.getWindow(), activity.getWindow().getDecorView()
        );
        barController.setAppearance(2);
        barController.setStatusBarColor(AppColors.Status.getBarColor());
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // StatusBarUtil's third argument is the status bar alpha, and it receives 0 here.
        StatusBarUtil.setColor(activity, color, StatusBarUtils.getFallbackValue(color));
    }

    /**
     * 设置状态样式为黑色图标
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setDarkStatusBarMode(Activity activity) {
        // All three mechanisms are always applied. The vendor ones swallow their exceptions, so
        // the standard light-status-bar flag is set even where they do not apply.
        setMiuiStatusBarDarkMode(activity, true);
        setMeizuStatusBarDarkMode(activity, true);
        setLightStatusBarFlag(activity, true);
    }

    /**
     * 设置状态样式为白色图标
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBarMode(Activity activity) {
        setMiuiStatusBarDarkMode(activity, false);
        setMeizuStatusBarDarkMode(activity, false);
        setLightStatusBarFlag(activity, false);
    }

    /**
     * 设置系统全局沉浸式状态栏（顶部）
     */
    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        setFullScreenWindow(window);
    }

    /**
     * 设置全局沉浸式状态栏
     */
    public static void setFullScreenWindow(Window window) {

        View decorView = window.getDecorView();//获取decorView根节点
        // Assigns these two flags outright, clearing every other system UI visibility flag on the
        // decor view.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//让应用的主体内容占用系统状态栏的空间

        // setStatusBarColor has no effect while the translucent flag is set and the window does
        // not draw bar backgrounds, so both flag changes must come before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除半透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由当前window绘制系统栏背景
        window.setStatusBarColor(Color.TRANSPARENT);//状态栏设为透明
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(color);
    }

    public static void setStatusBarLightIcons(Activity activity) {
        // Despite the method name, this sets the light navigation bar flag. The flag needs API 26,
        // so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Window window = activity.getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Clears only the light navigation bar flag and leaves other visibility bits as they are; it
     * does nothing below API 26.
     */
    public static void clearStatusBarLightIcons(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final Window window = activity.getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static void setLightStatusBarFlag(Activity activity, boolean flag) {
        Window window = activity.getWindow();
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // true sets the light-status-bar flag, which gives dark icons; false clears it. Other
        // visibility bits are preserved.
        if (flag) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static void setMeizuStatusBarDarkMode(Activity activity, boolean darkmode) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // darkFlag is read as a static constant (null receiver), while meizuFlags is read from
            // this window's attributes instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited attributes take effect only after they are written back with
            // setAttributes.
            activity.getWindow().setAttributes(lp);
        } catch (Exception ignored) {
        }
    }

    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is not used.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing the flag or 0 with the flag as mask
            // sets or clears only that bit.
            extraFlagField.invoke(activity.getWindow(), (darkmode ? darkModeFlag : 0), darkModeFlag);
        } catch (Exception ignored) {
        }
    }

}
