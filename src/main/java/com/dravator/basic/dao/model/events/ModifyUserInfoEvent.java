package com.dravator.basic.dao.model.events;

/**
 * Posted when the signed-in user's profile was changed, so that the screens showing it refresh.
 */
public class ModifyUserInfoEvent {
}
