/*
 * Loads a video view by delegating to the injected view service, generic over the platform context
 * and view types, and returns the service's Single of view and controller as is.
 */
package com.zenvitec.lib.covi.internal.domain.use_case

import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.service.VideoViewService

import io.reactivex.Single

import javax.inject.Inject

internal class LoadVideoViewUseCase<Context, View> @Inject constructor(
    private val viewService: VideoViewService<Context, View>,
) {
    fun execute(loadVideoViewParams: LoadVideoViewParams<Context>): Single<Pair<View, VideoController>> {
        return viewService.loadView(loadVideoViewParams)
    }
}
