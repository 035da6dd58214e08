package com.dravator.basic.dao.model.events;

/**
 * Posted after night mode was switched.
 */
public class NightModeEvent {
}
