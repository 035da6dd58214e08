package app.events

import com.dravator.basic.dao.model.events.Event

/**
 * Posted through BroadcastEventBus when a punch-the-clock task has all four of its actions done;
 * the punch-the-clock screen then counts one unfinished task less.
 */
class PunchCompletedEvent : Event
