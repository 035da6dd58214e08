package user;

import android.text.TextUtils;

import app.login.UserManager;

/**
 * Whether a user id is the signed-in user's.
 */
public class UserUtils {

    public static boolean isCurrentUser(String userId) {
        return UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(userId)
                && TextUtils.equals(userId, UserManager.getInstance().getUserId());
    }
}
