/*
 * Adapts a RouletteStartListener to FeedGameStartListener, passing start and failure, with its
 * error, through unchanged.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener

class StartRouletteCallback(private val rouletteStartListener: RouletteStartListener) : FeedGameStartListener {
    override fun onStarted() = rouletteStartListener.onStarted()

    override fun onFailed(error: Throwable) = rouletteStartListener.onFailed(error)
}
