/*
 * Receives the roulette notification's active state with a code and reason.
 */
package com.zenvitec.buzzad.benefit.roulette

interface RouletteNotificationStatusListener {
    fun onStatus(isActive: Boolean, code: Int, reason: String)
}
