package com.dravator.basic.dao.model.events;

/**
 * Posted when the user switches the home page to the local channel.
 */
public class AqSwitchChannelEvent {
}
