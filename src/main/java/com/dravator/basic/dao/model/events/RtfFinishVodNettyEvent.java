package com.dravator.basic.dao.model.events;

/**
 * Posted when the user has logged in, so that an open radio/TV page reconnects its chat room.
 */
public class RtfFinishVodNettyEvent {
}
