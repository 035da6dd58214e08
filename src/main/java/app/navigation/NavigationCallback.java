package app.navigation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Route callback of a hand-over screen: once the next screen is opened, the screen that opened it
 * finishes.
 */
public class NavigationCallback extends NavCallback {

    private final Context context;

    public NavigationCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
