package com.dravator.basic.dao.model.events

/**
 * An event posted through [BroadcastEventBus].
 */
interface Event
