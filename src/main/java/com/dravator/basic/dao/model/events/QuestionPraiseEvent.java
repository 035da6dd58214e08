package com.dravator.basic.dao.model.events;

/**
 * A question's praise changed on another screen: its row position, id, new count and state.
 */
public class QuestionPraiseEvent {
    public int position;
    public String questionId;
    public int count;
    public int praiseState;
}
