/*
 * Player operations, driven by BuzzCoviVideoController and ApplyPersistentVideoStatusUseCase.
 */
package com.zenvitec.lib.covi.internal.domain.model

internal interface VideoController {
    fun isPlaying(): Boolean
    fun isVisible(): Boolean
    fun onVisibilityChanged(visible: Boolean)
    fun pause()
    fun play()
    fun setPlayEnded()
}
