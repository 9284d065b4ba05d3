/*
 * Loads a video ad by handing the parameters straight to the injected ad service and returning
 * that service's Single as is, with no added scheduling or error handling.
 */
package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.service.VideoAdService

import io.reactivex.Single

import javax.inject.Inject

internal class LoadVideoAdUseCase @Inject constructor(
    private val adService: VideoAdService,
) {
    fun execute(loadVideoAdParams: LoadVideoAdParams): Single<VideoAd> {
        return adService.loadAd(loadVideoAdParams)
    }
}
