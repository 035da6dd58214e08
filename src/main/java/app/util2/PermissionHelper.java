/*
 * Wraps Android runtime-permission requests in explanation dialogs and reports the outcome through
 * PermissionCallback, and also checks the overlay permission needed for a floating video window.
 * The request methods show an inform dialog, run the request through DialogHelper, and pass the
 * Boolean result to a handle* method that closes the dialog. A grant calls onGranted. A denial
 * falls through to checkPermissions, which rechecks each permission and opens a "go to settings"
 * popup for the first one it flags. That popup is kept in the static currentDialog so its click
 * listeners can dismiss it and later calls can see whether one is still showing.
 */
package app.util2;

import app.config.AppFeatureConfig;
import app.dialog2.TitleHtmlConfirmPopup;
import app.util.AppContextHolder;
import app.util.ToastUtils2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog;

import permission.DialogHelper;

public class PermissionHelper {
    public static TitleHtmlConfirmPopup getCurrentDialog(){return currentDialog;}
    /**
     * Holds the most recently created settings popup, shared by every checkPermissions call; the
     * listeners reach it through getCurrentDialog() to dismiss it, and the final check in
     * checkPermissions reads it to decide whether to report a denial.
     */
    public static TitleHtmlConfirmPopup currentDialog;

    public interface PermissionCallback {
        void onGranted();

        /**
         * Every call in this class passes false for alwaysDenied.
         */
        void onDenied(boolean alwaysDenied);

        /**
         * Called when the user picks the settings button in a checkPermissions popup; the default
         * does nothing.
         */
        default void onCancel() {}
    }

    /**
     * 是否开启系统悬浮窗
     */
    public static boolean checkFloatWindowPermission(Context context) {
        // The overlay check uses the application context while the intent is started from the
        // caller's context. The method returns true only when overlays are allowed and the
        // small-video switch is on; each other path sends the user to a screen where they can
        // change a setting and returns false.
        if (!Settings.canDrawOverlays(AppContextHolder.getContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + AppContextHolder.getContext().getPackageName()));
            context.startActivity(intent);
            return false;
        } else if (AppFeatureConfig.isSmallVideoSwitchOn()) {
            return true;
        } else {
            ToastUtils2.show(context.getString(R.string.start_float_video));
            ARouter.getInstance().build("/me/activity/SettingActivity").navigation();
            return false;
        }
    }

    /**
     * Activity 权限请求
     */
    public static void requestPermissions(Activity activity,
                                          PermissionCallback callback,
                                          String... permissions) {
        DialogHelper dialogHelper = new DialogHelper(activity);
        // Each Boolean the request stream emits is turned into onGranted or onDenied(false) by
        // handleGrantResult.
        dialogHelper.request(permissions)
                .subscribe(granted -> {
                    handleGrantResult(callback, granted);
                });
    }

    /**
     * Fragment 权限请求（使用 requireActivity() 情况下可用）
     */
    public static void requestPermissionsForFragment(Fragment fragment,
                                                     PermissionCallback callback,
                                                     String... permissions) {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // call this only while it is attached.
        requestPermissions(fragment.requireActivity(), callback, permissions);
    }


    /**
     * 申请存储权限：先显示说明弹窗，未授权时再检查是否需要引导到设置
     */
    public static void requestStoragePermission(FragmentActivity activity, String title,
                                                PermissionCallback callback, String... permission) {
        DialogHelper dialogHelper = new DialogHelper(activity);
        PermissionApplyInformDialog permissionApplyInformDialog = new PermissionApplyInformDialog(
                activity, "申请存储权限",
                "需要授予存储权限，以正常使用文件选择功能。");
        // The inform dialog is shown before the system request starts so the explanation stays on
        // screen while the user answers; handleStorageResult dismisses it once a result arrives.
        permissionApplyInformDialog.show();
        dialogHelper.request(permission)
                .subscribe(granted -> {
                    // title is passed through as the type label that checkPermissions uses in its
                    // popup text.
                    handleStorageResult(permissionApplyInformDialog, callback, activity, title,
                            permission, granted);
                });
    }

    public static void requestPermissionsWithDialog(String deniedTitle,
                                                    String contentMessage,
                                                    FragmentActivity activity,
                                                    String deniedMessage,
                                                    PermissionCallback callback,
                                                    String... permissions) {
        DialogHelper dialogHelper = new DialogHelper(activity);
        PermissionApplyInformDialog permissionApplyInformDialog = new PermissionApplyInformDialog(
                activity, deniedTitle, contentMessage);
        permissionApplyInformDialog.show();
        dialogHelper.request(permissions)
                .subscribe(granted -> {
                    // Same flow as requestStoragePermission, except that the caller supplies the
                    // dialog text and the denial label.
                    handlePermissionResult(permissionApplyInformDialog, callback, activity,
                            deniedMessage, permissions, granted);
                });
    }

    /**
     * Resolves the manifest label resource to a string. It returns null if the package lookup
     * throws NameNotFoundException.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String appLabel = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelResId = packageInfo.applicationInfo.labelRes;
            appLabel = context.getResources().getString(labelResId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appLabel;
    }

    /**
     * Walks the permissions in order and stops at the first missing one that needs a settings
     * popup. A missing storage permission always gets the popup. Any other missing permission gets
     * it only when shouldShowRequestPermissionRationale returns false, and the loop skips missing
     * permissions that still allow a rationale. mContext must be an Activity, because the
     * rationale check casts it.
     */
    public static void checkPermissions(Context mContext, String type, String cancelText, PermissionCallback callback, String... permission) {
        // A null or empty cancelText falls back to a default cancel label.
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = "取消";
        }
        String title = "";
        for (String perm : permission) {
            if (ContextCompat.checkSelfPermission(mContext, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                // Storage is handled before the rationale check, so it gets the popup even when
                // Android would still allow asking again.
                if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    title = TextUtils.isEmpty(type) ? "存储" : type;
                    String appName = getAppLabel(mContext);
                    // The format arguments are the app label, the permission display name and the
                    // type label; the type label falls back to the permission name when type is
                    // empty.
                    String textDescMsg = AppContextHolder.getContext().getString(R.string.core_permission_content, appName, "存储", title);

                    // 创建对话框
                    currentDialog = new TitleHtmlConfirmPopup(mContext, "存储" + "权限申请",
                            textDescMsg, cancelText, "去设置", new TitleHtmlConfirmPopup.ConfirmListener() {
                        @Override
                        public void onRightClick() {
                            // 这里可跳转到应用设置界面
                            getCurrentDialog().dismiss();

                            Uri uri = Uri.parse("package:" + mContext.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            mContext.startActivity(intent);

                            // In this branch onCancel runs after the settings screen has been
                            // launched.
                            callback.onCancel();
                        }

                        @Override
                        public void onLeftClick() {
                            getCurrentDialog().dismiss();

                            callback.onDenied(false);
                        }
                    });
                    // The new popup has just been created and stored in currentDialog, so this
                    // check looks at that instance.
                    if (!currentDialog.isShowing()) {
                        currentDialog.showPopupWindow();
                    }
                    return; // 如果有一个缺失，就立即显示对话框
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, perm)) {
                    String permissionName;
                    if (perm.equals(Manifest.permission.READ_PHONE_STATE)) {
                        permissionName = "手机状态";
                    } else if (perm.equals(Manifest.permission.CALL_PHONE)) {
                        permissionName = "拨打电话";
                    } else if (perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || perm.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        permissionName = "定位";
                    } else if (perm.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionName = "存储";
                    } else if (perm.equals(Manifest.permission.CAMERA)) {
                        permissionName = "相机";
                    } else if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                        permissionName = "麦克风";
                    } else {
                        permissionName = "";
                    }
                    // An unrecognised permission gets an empty display name; when type is also
                    // empty, the title and message carry no permission name.
                    title = TextUtils.isEmpty(type) ? permissionName : type;
                    String appName = getAppLabel(mContext);
                    String textDescMsg = AppContextHolder.getContext().getString(R.string.core_permission_content, appName, permissionName, title);

                    // 创建对话框
                    currentDialog = new TitleHtmlConfirmPopup(mContext, permissionName + "权限申请",
                            textDescMsg, cancelText, "去设置", new TitleHtmlConfirmPopup.ConfirmListener() {
                        @Override
                        public void onRightClick() {
                            // 这里可跳转到应用设置界面
                            getCurrentDialog().dismiss();

                            // In this branch onCancel runs before the settings screen is launched,
                            // so the caller is notified first.
                            callback.onCancel();

                            Uri uri = Uri.parse("package:" +mContext.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onLeftClick() {
                            getCurrentDialog().dismiss();

                            callback.onDenied(false);
                        }
                    });
                    if (!currentDialog.isShowing()) {
                        currentDialog.showPopupWindow();
                    }
                    return; // 如果有一个缺失，就立即显示对话框
                }
            }
        }

        // Reached only when the loop opened no popup. A popup from an earlier call that is still
        // showing suppresses onDenied, because currentDialog is static.
        if (null == currentDialog || !currentDialog.isShowing()) {
            callback.onDenied(false);
        }
    }

    public static void checkPermissionsWithDefault(Context mContext, String message, PermissionCallback callback, String... permission) {
        // The null cancelText makes checkPermissions use its default cancel label, and message
        // becomes the type label.
        checkPermissions(mContext, message, null, callback, permission);

    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void handleGrantResult(PermissionCallback callback, Boolean granted) throws Exception {
        // granted is unboxed here, so a null value throws NullPointerException.
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied(false);
        }
    }

    public static void handleStorageResult(PermissionApplyInformDialog permissionApplyInformDialog,
                                           PermissionCallback callback,
                                           FragmentActivity activity,
                                           String message,
                                           String[] permission, Boolean granted) throws Exception {
        // The inform dialog is closed before any settings popup is created, so the two never
        // stack.
        permissionApplyInformDialog.dismiss();
        if (granted) {
            callback.onGranted();
        } else {
            // On denial, checkPermissions decides between a settings popup and a direct
            // onDenied(false), using message as the type label.
            checkPermissionsWithDefault(activity, message, callback, permission);
        }
    }


    public static void handlePermissionResult(
            PermissionApplyInformDialog permissionApplyInformDialog,
            PermissionCallback callback,
            FragmentActivity activity, String deniedMessage, String[] permissions,
            Boolean granted) throws Exception {
        // Same handling as handleStorageResult, with deniedMessage as the type label.
        permissionApplyInformDialog.dismiss();
        if (granted) {
            callback.onGranted();
        } else {
            checkPermissionsWithDefault(activity, deniedMessage, callback, permissions);
        }
    }
}
