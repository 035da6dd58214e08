package com.dravator.basic.dao.model.events;

/**
 * Asks the page to check the login state.
 */
public class WDXCCheckLoginEvent {
}
