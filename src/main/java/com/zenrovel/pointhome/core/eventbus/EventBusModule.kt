/*
 * Creates a new bus on every call, so any parties that must see each other's events need to share
 * one instance.
 */
package com.zenrovel.pointhome.core.eventbus

internal object EventBusModule {
    fun provideEventBusBehavior(): IEventBusBehavior<Event> = EventBusBehavior()
}
