/*
 * Broadcasts events through a shared flow: invokeEvent suspends while emitting, and subscribers
 * collect the read-only events view.
 */
package com.zenrovel.pointhome.core.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class EventBusBehavior :
    IEventBusBehavior<Event> {
    /**
     * With no replay or buffer, emit waits for every current collector, and events sent with no
     * collector are lost.
     */
    private val _events = MutableSharedFlow<Event>()

    override val events =
        _events.asSharedFlow()

    override suspend fun invokeEvent(event: Event) {
        this._events.emit(event)
    }
}
