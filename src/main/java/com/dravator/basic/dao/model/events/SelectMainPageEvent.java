package com.dravator.basic.dao.model.events;

/**
 * Asks the main screen to select one of its tabs.
 */
public class SelectMainPageEvent {
}
