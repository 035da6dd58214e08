package com.dravator.basic.dao.model.events;

/**
 * Asks lists to reload the praise and read counts of their items.
 */
public class RefreshNewPropertiesEvent {
}
