package com.dravator.basic.dao.model.events;

/**
 * Posted after the user's list of common services changed.
 */
public class CommonServiceUpdateEvent {
}
