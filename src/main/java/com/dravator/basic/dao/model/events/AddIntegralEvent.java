package com.dravator.basic.dao.model.events;

/**
 * Posted on the event bus when the user did something that earns points. id is the content (or
 * comment) id, type its content type, optionType the action; code names the integral rule.
 */
public class AddIntegralEvent {

    private String id;
    private int type;
    private int optionType;
    private String tally;
    private String code;
    private String commentUserId;

    public AddIntegralEvent() {
    }

    public AddIntegralEvent(String id, int type, int optionType) {
        this.id = id;
        this.type = type;
        this.optionType = optionType;
    }

    public AddIntegralEvent(String id, int type, int optionType, String tally) {
        this(id, type, optionType);
        this.tally = tally;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public String getTally() {
        return tally;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }
}
