package event;

/**
 * Posted on the EventBus when deleting a media comment ends: the comment's id and the result
 * type, 1 for deleted, 0 for failed.
 */
public class CommentDeleteEvent {
    public final String commentId;
    public final int type;

    public CommentDeleteEvent(String commentId, int type) {
        this.commentId = commentId;
        this.type = type;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getType() {
        return type;
    }
}
