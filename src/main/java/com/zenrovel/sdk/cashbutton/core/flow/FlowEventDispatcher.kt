/*
 * A process-wide switch: Flower drops every event sent while isRunning is false.
 */
package com.zenrovel.sdk.cashbutton.core.flow

/**
 * Opens and closes Flower's stream as the app comes to and leaves the foreground.
 */
object FlowEventDispatcher {

    var isRunning: Boolean = false
        private set

    fun start() {
        isRunning = true
    }

    fun stop() {
        isRunning = false
    }
}
