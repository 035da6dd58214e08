package event;

/**
 * Posted on the EventBus when a media comment has been deleted: the comment's id and its type,
 * that is its level (1 for a first-level comment, 2 for a reply).
 */
public class CommentDeleteEvent {
    public final String commentId;
    public final int level;

    public CommentDeleteEvent(String commentId, int level) {
        this.commentId = commentId;
        this.level = level;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getId() {
        return commentId;
    }

    public int getType() {
        return level;
    }

    public int getLevel() {
        return level;
    }
}
