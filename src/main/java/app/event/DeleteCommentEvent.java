package app.event;

/**
 * Posted on the EventBus when deleting a news comment ends: the comment's id and whether the
 * delete succeeded.
 */
public class DeleteCommentEvent {
    public final String commentId;
    public final boolean success;

    public DeleteCommentEvent(String commentId, boolean success) {
        this.commentId = commentId;
        this.success = success;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isSuccess() {
        return success;
    }
}
