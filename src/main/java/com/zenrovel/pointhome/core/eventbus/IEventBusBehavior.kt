/*
 * Declares an event bus: events is collected by subscribers, invokeEvent suspends while
 * publishing.
 */
package com.zenrovel.pointhome.core.eventbus

import kotlinx.coroutines.flow.SharedFlow

/**
 * A bus that hands each event to whoever collects events at the time it is invoked.
 */
interface IEventBusBehavior<T> {
    val events: SharedFlow<T>

    suspend fun invokeEvent(event: T)
}
