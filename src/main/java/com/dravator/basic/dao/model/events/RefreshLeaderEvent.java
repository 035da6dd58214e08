package com.dravator.basic.dao.model.events;

/**
 * Asks the leader pages to reload.
 */
public class RefreshLeaderEvent {
}
