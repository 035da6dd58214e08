package app.tracker;

import android.util.Log;

/**
 * Holds the signed-in user id that page statistics are attributed to.
 */
public class UserTracker {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
        Log.d("UserTracker", "user " + id);
    }

    public static String getUserId() {
        return userId;
    }
}
