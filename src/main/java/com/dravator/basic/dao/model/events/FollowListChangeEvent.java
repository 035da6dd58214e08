package com.dravator.basic.dao.model.events;

/**
 * Posted after the user followed or unfollowed a media account.
 */
public class FollowListChangeEvent {
}
