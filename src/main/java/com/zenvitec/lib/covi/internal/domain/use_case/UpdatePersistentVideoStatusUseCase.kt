/*
 * Records whether an ad's video finished playing by loading the status stored under the ad key,
 * changing its finished flag and saving it back, so the saved status keeps its other fields.
 */
package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.PersistentVideoStatus
import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository

import javax.inject.Inject

internal class UpdatePersistentVideoStatusUseCase @Inject constructor(
    private val persistentVideoStatusRepository: PersistentVideoStatusRepository,
) {
    fun updateVideoPlayEnded(
        videoAdKey: String,
        videoPlayEnded: Boolean,
    ) {
        val status: PersistentVideoStatus = persistentVideoStatusRepository.load(videoAdKey)
        status.isFinished = videoPlayEnded
        persistentVideoStatusRepository.save(videoAdKey, status)
    }
}
