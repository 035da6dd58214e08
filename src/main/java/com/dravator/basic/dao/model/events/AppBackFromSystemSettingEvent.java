package com.dravator.basic.dao.model.events;

/**
 * Posted when the app comes back to the front after the user was sent to the system settings.
 */
public class AppBackFromSystemSettingEvent {
}
