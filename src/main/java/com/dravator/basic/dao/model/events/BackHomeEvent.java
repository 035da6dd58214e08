package com.dravator.basic.dao.model.events;

/**
 * Asks the main screen to return to its home tab.
 */
public class BackHomeEvent {
}
