package com.dravator.basic.dao.model.events;

/**
 * Posted when the signed-in user's password was changed or set.
 */
public class ModifyPwdEvent {
}
