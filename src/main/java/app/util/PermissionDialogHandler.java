package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Permission request interceptor: tells the user why the permissions are asked for (when a
 * message is set), then lets the system ask.
 */
public class PermissionDialogHandler implements IPermissionInterceptor {

    public String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils2.show(message);
        }
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }
}
