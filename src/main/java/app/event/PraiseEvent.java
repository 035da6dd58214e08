package app.event;

/**
 * Posted on the EventBus when a comment's praise changes: praised or not, the new count, the
 * comment's id.
 */
public class PraiseEvent {
    public final boolean praise;
    public final int praiseNum;
    public final String commentId;

    public PraiseEvent(boolean praise, int praiseNum, String commentId) {
        this.praise = praise;
        this.praiseNum = praiseNum;
        this.commentId = commentId;
    }

    public boolean isPraise() {
        return praise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getPraiseCount() {
        return praiseNum;
    }

    public String getCommentId() {
        return commentId;
    }
}
