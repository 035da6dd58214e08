package app.event;

/**
 * Posted on the EventBus when deleting a news comment ends: the comment's id, whether the
 * delete succeeded and whether it was a first-level comment (not a reply).
 */
public class DeleteCommentEvent {
    public final String commentId;
    public final boolean success;
    public boolean firstComment;

    public DeleteCommentEvent(String commentId, boolean success) {
        this.commentId = commentId;
        this.success = success;
    }

    public DeleteCommentEvent(String commentId, boolean success, boolean firstComment) {
        this(commentId, success);
        this.firstComment = firstComment;
    }

    public boolean isFirstComment() {
        return firstComment;
    }

    public boolean isTopLevel() {
        return firstComment;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isSuccess() {
        return success;
    }
}
