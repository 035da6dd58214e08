package com.dravator.basic.dao.model.events;

/**
 * Asks the page to remove its feedback toast.
 */
public class RemoveFeedbackToastEvent {
}
