package com.dravator.basic.dao.model.events;

/**
 * Posted after the account was cancelled.
 */
public class CancellationEvent {
}
