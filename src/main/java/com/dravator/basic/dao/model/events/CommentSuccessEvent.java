package com.dravator.basic.dao.model.events;

/**
 * A comment was posted; lists that show comments load again.
 */
public class CommentSuccessEvent {
}
