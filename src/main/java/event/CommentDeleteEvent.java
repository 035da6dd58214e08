package event;

/**
 * Posted on the EventBus when deleting a media comment ends: the comment's id and the result
 * type, 1 for deleted, 0 for failed, and its level (1 for a first-level comment, 2 for a reply).
 */
public class CommentDeleteEvent {
    public final String commentId;
    public final int type;
    public final int level;

    public CommentDeleteEvent(String commentId, int type, int level) {
        this.commentId = commentId;
        this.type = type;
        this.level = level;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }
}
