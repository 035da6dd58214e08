package app.util2;

import android.text.TextUtils;

import app.util.AppContextHolder;
import app.util.SpUtils;

/** Keeps the name a web page binds the user's analytics events to. */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void trackBindName(String bindName) {
        if (!TextUtils.isEmpty(bindName)) {
            SpUtils.put(AppContextHolder.getContext(), "analytics_bind_name", bindName);
        }
    }
}
