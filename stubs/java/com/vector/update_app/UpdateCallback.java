/*
 * Stand-in for update-app (com.github.WVector:AppUpdate, not served by Maven Central or any registry here):
 * only the members the app calls. Turns the version JSON into an UpdateAppBean and hears how the check ended.
 */
package com.vector.update_app;

import org.json.JSONObject;

public class UpdateCallback {
    protected UpdateAppBean parseJson(String json) {
        UpdateAppBean bean = new UpdateAppBean();
        try {
            JSONObject o = new JSONObject(json);
            bean.setUpdate(o.optString("update", "No"))
                    .setNewVersion(o.optString("new_version"))
                    .setApkFileUrl(o.optString("apk_file_url"))
                    .setUpdateLog(o.optString("update_log"))
                    .setConstraint(o.optBoolean("constraint", false));
        } catch (Exception e) {
            bean.setUpdate("No");
        }
        return bean;
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    protected void noNewApp(String error) {
    }

    public void onFinished() {
    }
}
