/*
 * Stand-in for update-app (com.github.WVector:AppUpdate fork, not served by Maven Central or any registry
 * here): hears the answer of the version check before the update dialog decides anything.
 */
package com.vector.update_app;

public interface UpdateCheckListener {
    void onChecked(UpdateAppBean updateAppBean);
}
