/*
 * Reports only failed navigations: a route that is not found is logged with its path and the
 * launching context, and an interrupted one is logged with its path; a successful arrival does
 * nothing.
 */
package router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import app.util.LogUtils;

/**
 * Navigation callback for plain route jumps: logs a route that is not found or interrupted.
 */
public class DefaultNavigationCallback extends NavCallback {

    private final Context context;

    public DefaultNavigationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
        // The context is added to the log through its toString.
        LogUtils.e("route not found: " + postcard.getPath() + " from " + context);
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        LogUtils.e("route interrupted: " + postcard.getPath());
    }
}
