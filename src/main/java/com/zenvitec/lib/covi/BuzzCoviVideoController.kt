/*
 * Wraps an internal VideoController together with the key of its ad. Play and visibility calls go
 * straight through, and the key goes to ApplyPersistentVideoStatusUseCase.
 */
package com.zenvitec.lib.covi

import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.use_case.ApplyPersistentVideoStatusUseCase

/**
 * The caller's handle on a loaded player view.
 */
class BuzzCoviVideoController internal constructor(
    private val videoAdKey: String,
    private val videoController: VideoController,
    private val applyPersistentVideoStatusUseCase: ApplyPersistentVideoStatusUseCase,
) {
    val isVisible: Boolean
        get() = videoController.isVisible()

    fun play() {
        videoController.play()
    }

    /**
     * Shows the player ended when this ad's video has been watched to the end before.
     */
    fun applyPersistentVideoStatus() {
        // videoAdKey, fixed at construction, selects which stored status is applied to this
        // controller.
        applyPersistentVideoStatusUseCase.execute(videoAdKey, videoController)
    }

    fun onVisibilityChanged(visible: Boolean) {
        videoController.onVisibilityChanged(visible)
    }
}
