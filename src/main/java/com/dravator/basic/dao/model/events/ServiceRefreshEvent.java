package com.dravator.basic.dao.model.events;

/**
 * Asks the service page to reload.
 */
public class ServiceRefreshEvent {
}
