package com.dravator.basic.dao.model.events;

/**
 * Posted when the paipai lists must load again (e.g. after a post was published).
 */
public class PaiRefreshEvent {
}
