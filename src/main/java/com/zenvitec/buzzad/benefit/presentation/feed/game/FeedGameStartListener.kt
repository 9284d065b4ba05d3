/*
 * Reports a feed game start through onStarted, or onFailed with the error.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

interface FeedGameStartListener {
    fun onStarted()
    fun onFailed(error: Throwable)
}
