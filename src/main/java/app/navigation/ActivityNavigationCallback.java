package app.navigation;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Route callback that closes the given activity once the route has opened.
 */
public class ActivityNavigationCallback extends NavCallback {

    private final Activity activity;

    public ActivityNavigationCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (activity != null) {
            activity.finish();
        }
    }
}
