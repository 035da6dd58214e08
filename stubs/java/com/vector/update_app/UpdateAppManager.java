/*
 * Stand-in for update-app (com.github.WVector:AppUpdate, not served by Maven Central or any registry here):
 * only the members the app calls. Fetches the version JSON with the app's HttpManager and reports the result; a new version is
 * offered in a plain dialog.
 */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;


public class UpdateAppManager {
    private final Builder builder;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public UpdateAppBean getUpdateApp() {
        return updateApp;
    }

    public void checkNewApp(final UpdateCallback callback) {
        if (builder.httpManager == null || builder.updateUrl == null) {
            callback.noNewApp("no http manager or url");
            callback.onFinished();
            return;
        }
        builder.httpManager.asyncGet(builder.updateUrl, new HashMap<>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                updateApp = callback.parseJson(result);
                if (builder.checkListener != null) {
                    builder.checkListener.onChecked(updateApp);
                }
                if (updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
                callback.onFinished();
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
                callback.onFinished();
            }
        });
    }

    public void showDialogFragment() {
        Activity activity = builder.activity;
        if (activity == null || activity.isFinishing() || updateApp == null) {
            return;
        }
        // Only a dismiss button is offered here, so nothing is downloaded or installed, unlike the
        // update-app library, whose update dialog can download and install the new APK.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (updateApp.getNewVersion() == null ? "" : updateApp.getNewVersion()))
                .setMessage(updateApp.getUpdateLog())
                .setPositiveButton("知道了", null)
                .setCancelable(!updateApp.isConstraint())
                .show());
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        /**
         * The theme color and the hide-while-downloading flag are stored but never read in this
         * stub, whereas the library applies them to its update dialog.
         */
        private int themeColor;
        private boolean hideDialogOnDownloading;
        private UpdateCheckListener checkListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder hideDialogOnDownloading() {
            this.hideDialogOnDownloading = true;
            return this;
        }

        public Builder setUpdateCheckListener(UpdateCheckListener listener) {
            this.checkListener = listener;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
