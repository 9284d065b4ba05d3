/*
 * Sends SDK events to every collector of flow, but only while FlowEventDispatcher.isRunning is
 * true. All senders go through send, which uses the non-suspending tryEmit, so any thread can call
 * it.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.app.Activity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The SDK's event stream: maintenance changes and activity lifecycle events, sent to collectors
 * while FlowEventDispatcher runs (an activity of the app is in the foreground).
 */
object Flower {

    sealed class FlowEvent {
        object Inspection : FlowEvent()
        object ReceivableBalance : FlowEvent()
        /**
         * Holds a reference to the activity until every collector has received the event.
         */
        data class ActivityLifecycle(val activity: Activity, val event: Lifecycle.Event) : FlowEvent()
    }

    /**
     * There is no replay, so an event reaches only the collectors subscribed when it is sent, and
     * it is lost when there are none. The 64 extra slots let tryEmit succeed without suspending;
     * if slow collectors leave them full, tryEmit returns false and the event is dropped.
     */
    private val events = MutableSharedFlow<FlowEvent>(extraBufferCapacity = 64)
    val flow: SharedFlow<FlowEvent> = events.asSharedFlow()

    fun inspection() {
        send(FlowEvent.Inspection)
    }

    /** The balance the user can receive changed (the cash pop was turned on or off). */
    fun updatedReceivableBalance() {
        send(FlowEvent.ReceivableBalance)
    }

    fun sendLifecycle(activity: Activity, event: Lifecycle.Event) {
        send(FlowEvent.ActivityLifecycle(activity, event))
    }

    private fun send(event: FlowEvent) {
        if (FlowEventDispatcher.isRunning) events.tryEmit(event)
    }
}
