/*
 * Adapts a nullable FeedGameStartListener to BuzzRoulette.StartListener, passing onStarted and
 * onFailed through unchanged. With a null listener both callbacks do nothing.
 */
package com.zenvitec.buzzad.benefit.interactor

import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener
import com.zenvitec.buzzroulette.BuzzRoulette

internal class BuzzRouletteStartListener(private val listener: FeedGameStartListener?) : BuzzRoulette.StartListener {
    override fun onStarted() {
        listener?.onStarted()
    }

    override fun onFailed(error: Throwable) {
        listener?.onFailed(error)
    }
}
