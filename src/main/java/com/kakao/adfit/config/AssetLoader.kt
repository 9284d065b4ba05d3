/*
 * Tracks one ad's display. Sessions subscribe to a one-shot display event, and clickEvent is an
 * open event that anyone can subscribe to. onDisplayed marks result as completed and fires every
 * session registered so far, at most once. A session created later is never fired, and
 * result().isCompleted() tells whether that moment has passed.
 */
package com.kakao.adfit.config

import android.content.Context
import com.kakao.adfit.common.Disposer

/**
 * The shown state of one ad: sessions are told once when it is displayed, and click events go
 * to whoever listens.
 */
class AssetLoader(val context: Context, val loadSettings: Map<String, String>, val requestInfo: RequestInfo) {

    class Event {
        private val subscribers = mutableListOf<(Any?) -> Unit>()

        fun subscribe(action: (Any?) -> Unit): Disposer {
            subscribers.add(action)
            return Disposer { subscribers.remove(action) }
        }

        fun dispatch(value: Any?) {
            // Dispatch iterates over a copy, so a subscriber may dispose itself or add others
            // during dispatch without disturbing this pass.
            subscribers.toList().forEach { it(value) }
        }
    }

    class Session {
        private val event = Event()

        fun subscribe(action: () -> Unit): Disposer = event.subscribe { action() }

        internal fun fire() = event.dispatch(null)
    }

    class Result {
        internal var completed = false

        fun isCompleted() = completed
    }

    private val sessions = mutableListOf<Session>()
    private val result = Result()
    private val clickEvent = Event()

    fun createSession(): Session = Session().also { sessions.add(it) }

    /** Completed once the ad has been displayed. */
    fun result() = result

    fun clickEvent() = clickEvent

    internal fun onDisplayed() {
        if (result.completed) return
        result.completed = true
        sessions.toList().forEach { it.fire() }
    }
}
