/*
 * Restores saved playback state onto a video controller: it loads the status stored for an ad key,
 * and a finished status marks the controller as having ended playback.
 */
package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository

import javax.inject.Inject

internal class ApplyPersistentVideoStatusUseCase @Inject constructor(
    private val persistentVideoStatusRepository: PersistentVideoStatusRepository,
) {
    fun execute(
        videoAdKey: String,
        videoController: VideoController,
    ) {
        val persistentStatus = persistentVideoStatusRepository.load(videoAdKey)

        // An unfinished status leaves the controller unchanged.
        if (persistentStatus.isFinished) {
            videoController.setPlayEnded()
        }
    }
}
