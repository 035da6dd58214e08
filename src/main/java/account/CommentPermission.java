package account;

import user.UserUtils;

/**
 * What the signed-in user may do with a comment: delete and manage only their own.
 */
public class CommentPermission {

    public static boolean isOwnComment(String userId) {
        return UserUtils.isCurrentUser(userId);
    }

    public static boolean isCurrentUser(String userId) {
        return UserUtils.isCurrentUser(userId);
    }
}
