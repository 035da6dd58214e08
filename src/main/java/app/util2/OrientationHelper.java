/*
 * Tracks the device's physical tilt and switches an activity between portrait (state 0), landscape
 * (1) and reverse landscape (2). The constructor reads the current display rotation into the state
 * fields, then creates and enables an OrientationEventListener. Each sensor reading is matched
 * against the angle bands in the OrientationOption and, unless a gate or lock applies, the
 * listener requests the matching orientation through requestOrientation. restorePortrait forces
 * portrait from code and sets forcedRotation, which makes landscape readings be ignored until the
 * device is held near upright again. The static accessors are how the anonymous listener reads and
 * writes the helper's fields.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.utils.OrientationOption;

import java.lang.ref.WeakReference;

public class OrientationHelper {

    /**
     * Weak, so the helper and its sensor listener do not keep a finished activity alive; every use
     * checks it for null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Assigned by enableOrientationListener, which the constructor calls while the activity is
     * still strongly held, so it is non-null after construction, as setSensorEnabled requires.
     */
    public OrientationEventListener orientationListener;
    /**
     * Supplies the angle thresholds that split the 0–359 sensor reading into the portrait,
     * landscape and reverse-landscape bands.
     */
    public OrientationOption orientationOption;
    /**
     * 最后一次的方向
     */
    public int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * 0.竖屏 1.横屏 2.反向横屏
     */
    public int orientationState = 0;
    /**
     * 是否强制旋转
     */
    public boolean forcedRotation = false;
    /**
     * 等待旋转
     */
    public boolean rotationPending = false;
    /**
     * Set when an upright reading ends a forced portrait, and cleared by restorePortrait; while
     * forcedRotation is true, a set value lets landscape readings through even if the state does
     * not already match.
     */
    public boolean sensorLocked;
    /**
     * 是否启用传感器
     */
    public boolean sensorEnabled = true;
    /**
     * 为false时忽略系统的自动旋转设置
     */
    public boolean orientationEnabled = true;
    /**
     * 全屏方向锁定，默认不锁定
     */
    public boolean fullScreenLocked = false;
    /**
     * 为true时不再自动转回竖屏
     */
    public boolean userLocked = false;
    /**
     * Used only for the log line written when setRequestedOrientation throws on API 26 or 27.
     */
    public static final String TAG = "c1";

    /**
     * Passes a null option, so a default OrientationOption supplies the thresholds.
     */
    public OrientationHelper(Activity activity) {
        this(activity, null);
    }


    /**
     * The option is set and the state initialised before the listener is enabled, because the
     * first sensor callback reads both the thresholds and orientationState.
     */
    public OrientationHelper(final Activity activity, OrientationOption orientationOption) {
        activityRef = new WeakReference(activity);
        if (orientationOption == null) {
            this.orientationOption = new OrientationOption();
        } else {
            this.orientationOption = orientationOption;
        }
        this.initOrientationState(activity);
        enableOrientationListener();
    }

    /**
     * 当activity启动时，设置orientationState的默认值
     */
    public final void initOrientationState(Activity activity) {
        // Only acts while the state is 0, so a landscape state set earlier is kept.
        if (orientationState == 0) {
            // ROTATION_0 maps to portrait, ROTATION_270 to reverse landscape, and anything else,
            // including ROTATION_90 and ROTATION_180, to state 1.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0) {
                orientationState = 0;
                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (rotation == Surface.ROTATION_270) {
                orientationState = 2;
                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                orientationState = 1;
                lastOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    /**
     * 方向感应器的使能状态
     *
     */
    public void setSensorEnabled(boolean sensorEnabled) {
        // Only pauses or resumes sensor delivery; orientationState is untouched, so resuming
        // compares against the last recorded state.
        this.sensorEnabled = sensorEnabled;
        if (sensorEnabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * 设定当前的方向
     *
     * @param s 当前方向：0 竖屏，1 横屏，2 反向横屏
     */
    public void setOrientationState(int s) {
        // Stored without a range check; the listener treats any value above 0 as non-portrait and
        // tests 1 and 2 exactly.
        this.orientationState = s;
    }

    /**
     * @param b 是否锁定当前的方向
     */
    public void setUserLocked(boolean b) {
        // While true and the state is not 0, the listener drops every reading, so a landscape
        // screen stays put, while from portrait it can still rotate out.
        userLocked = b;
    }

    public int getOrientationState() {
        return orientationState;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public int restorePortrait() {
        // forcedRotation makes landscape readings return early until an upright reading arrives,
        // so a device still held sideways does not flip straight back.
        if (orientationState > 0) { // 别的方向
            forcedRotation = true;
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationState = 0; // normal portrait
            // Clearing sensorLocked is what makes the landscape bands reject readings during the
            // forced period.
            sensorLocked = false;
            // Returns 500 when a rotation was requested and 0 when the state was already portrait.
            return 500;
        }
        return 0;
    }

    /**
     * 重力感应
     */
    public void enableOrientationListener() {
        // Without an activity no listener is created and orientationListener keeps its old value.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        orientationListener = new OrientationEventListener(context) {
            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onOrientationChanged(int orientation) {
                // Drops the reading when system auto-rotate is off (a missing setting counts as
                // off through the default 0), when orientationEnabled is false, or when the user
                // lock holds a non-portrait state.
                if (!(Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1
                        || orientationEnabled == false || (userLocked && getOrientationState() != 0))) {
                    return;
                }
                if (fullScreenLocked == true) {/*如果全屏方向锁定*/
                    return;
                }

                // The portrait band wraps around 0: with a start of 30 and an end of 330, readings
                // of 10 and 345 both count as portrait. The -1 that OrientationEventListener
                // reports for a flat device fails this test.
                if (orientation >= 0 && orientation <= orientationOption.getNormalPortraitAngleStart() || orientation >= orientationOption.getNormalPortraitAngleEnd()) {

                    // During a forced portrait, an upright reading ends it only when the state is
                    // already 0 or a rotation is pending; it records state 0 and sets sensorLocked
                    // but requests nothing, since restorePortrait already asked for portrait.
                    if (forcedRotation) {
                        if (readOrientationState(OrientationHelper.this) <= 0 || getRotationPending(OrientationHelper.this)) {
                            setSensorLocked(OrientationHelper.this, true);
                            setForcedRotation(OrientationHelper.this, false);
                            writeOrientationState(OrientationHelper.this, 0);
                        } else {
                            return;
                        }
                    } else if (readOrientationState(OrientationHelper.this) > 0) {
                        if (!getUserLocked(OrientationHelper.this)) {
                            setLastOrientation(OrientationHelper.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            applyOrientation(OrientationHelper.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            writeOrientationState(OrientationHelper.this, 0);
                        }
                        setForcedRotation(OrientationHelper.this, false);
                    }


                } else if (orientation >= orientationOption.getNormalLandAngleStart() && orientation <= orientationOption.getNormalLandAngleEnd()) {

                    // During a forced portrait, a landscape reading is accepted only if the state
                    // is already 1 or sensorLocked is set, and then it only records state 1 and
                    // rotationPending, with no orientation request.
                    if (forcedRotation) {
                        if (readOrientationState(OrientationHelper.this) != 1 && !getSensorLocked(OrientationHelper.this)) {
                            return;
                        }
                        setRotationPending(OrientationHelper.this, true);
                        setForcedRotation(OrientationHelper.this, false);
                        writeOrientationState(OrientationHelper.this, 1);
                    } else if (readOrientationState(OrientationHelper.this) != 1) {
                        // Requests landscape only when the state changes, so repeated readings
                        // inside the band do not call setRequestedOrientation again.
                        setLastOrientation(OrientationHelper.this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        applyOrientation(OrientationHelper.this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        writeOrientationState(OrientationHelper.this, 1);
                        setForcedRotation(OrientationHelper.this, false);
                    }


                } else if (orientation > orientationOption.getReverseLandAngleStart() && orientation < orientationOption.getReverseLandAngleEnd()) {

                    // The reverse band uses strict bounds, unlike the inclusive landscape band;
                    // the forced case mirrors the landscape one with state 2.
                    if (forcedRotation) {
                        if (readOrientationState(OrientationHelper.this) != 2 && !getSensorLocked(OrientationHelper.this)) {
                            return;
                        }
                        setRotationPending(OrientationHelper.this, true);
                        setForcedRotation(OrientationHelper.this, false);
                        writeOrientationState(OrientationHelper.this, 2);
                    } else if (readOrientationState(OrientationHelper.this) != 2) {
                        setLastOrientation(OrientationHelper.this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        applyOrientation(OrientationHelper.this, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        writeOrientationState(OrientationHelper.this, 2);
                        setForcedRotation(OrientationHelper.this, false);
                    }
                }
            }
        };
        // Readings start arriving immediately; setSensorEnabled can pause them later.
        orientationListener.enable();
    }


    /**
     * Each static setter below returns the value it just stored.
     */
    public static void applyOrientation(OrientationHelper helper, int screenOrientation) {
        helper.requestOrientation(screenOrientation);
    }

    public static boolean getUserLocked(OrientationHelper helper) {
        return helper.userLocked;
    }

    public static int writeOrientationState(OrientationHelper helper, int state) {
        helper.orientationState = state;
        return helper.orientationState;
    }

    public static int readOrientationState(OrientationHelper helper) {
        return helper.orientationState;
    }

    public static boolean getForcedRotation(OrientationHelper helper) {
        return helper.forcedRotation;
    }

    public static OrientationOption getOption(OrientationHelper helper) {
        return helper.orientationOption;
    }

    public static boolean getOrientationEnabled(OrientationHelper helper) {
        return helper.orientationEnabled;
    }

    public static boolean setForcedRotation(OrientationHelper helper, boolean b) {
        helper.forcedRotation = b;
        return helper.forcedRotation;
    }

    public static boolean getRotationPending(OrientationHelper helper) {
        return helper.rotationPending;
    }

    public static boolean setRotationPending(OrientationHelper helper, boolean b) {
        helper.rotationPending = b;
        return helper.rotationPending;
    }

    public static boolean getSensorLocked(OrientationHelper helper) {
        return helper.sensorLocked;
    }

    public static boolean setSensorLocked(OrientationHelper helper, boolean b) {
        helper.sensorLocked = b;
        return helper.sensorLocked;
    }

    public static int setLastOrientation(OrientationHelper helper, int or) {
        helper.lastOrientation = or;
        return helper.lastOrientation;
    }

    public static boolean getFullScreenLocked(OrientationHelper helper) {
        return helper.fullScreenLocked;
    }

    /**
     * A collected activity makes the call a no-op, and a caught IllegalStateException lets the
     * caller carry on and record its new state anyway.
     */
    public final void requestOrientation(int rotation) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        try {
            activity.setRequestedOrientation(rotation);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                // Android 8.0/8.1 上只记录日志
                Log.e(TAG, "setRequestedOrientation: " + e);
            } else {
                // Any other API level prints the stack trace; neither path rethrows.
                e.printStackTrace();
            }
        }
    }
}
