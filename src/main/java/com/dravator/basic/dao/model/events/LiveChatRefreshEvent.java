package com.dravator.basic.dao.model.events;

/**
 * Asks a live's chat to load its first page again (after a message was posted, or on the live
 * screen's periodic refresh).
 */
public class LiveChatRefreshEvent {
}
