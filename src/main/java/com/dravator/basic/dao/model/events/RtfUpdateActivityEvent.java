package com.dravator.basic.dao.model.events;

/**
 * A chat message announced an activity: the radio/TV page loads its activity list again.
 */
public class RtfUpdateActivityEvent {
}
