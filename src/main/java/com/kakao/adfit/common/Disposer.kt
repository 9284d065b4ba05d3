/*
 * A one-shot cancel handle: dispose clears the stored action before invoking it, so repeated or
 * re-entrant calls do nothing.
 */
package com.kakao.adfit.common

/**
 * Ends a subscription; dispose() runs its action once.
 */
class Disposer(private var action: (() -> Unit)? = null) {

    fun create() = Disposer()

    fun dispose() {
        val run = action
        action = null
        run?.invoke()
    }

    companion object {
        val instance = Disposer()
    }
}
