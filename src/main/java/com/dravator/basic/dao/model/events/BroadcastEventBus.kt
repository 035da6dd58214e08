/*
 * Process-wide event bus: postEvent suspends until every current collector takes the event; events
 * posted with no collectors are lost because none are replayed.
 */
package com.dravator.basic.dao.model.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object BroadcastEventBus {
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    suspend fun <T: Event> postEvent(event: T){
        _events.emit(event)
    }
}
