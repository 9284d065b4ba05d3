/*
 * Builds a player view and its controller for an ad that was saved earlier under videoAdKey. The
 * load fails with the repository's error when nothing was saved for that key. The view gets the
 * play type mapped from the params' autoPlay, with fullscreen and viewability checks turned off,
 * while the controller gets the same autoPlay value for its own play decisions.
 */
package com.zenvitec.lib.covi.internal.covi.service

import android.content.Context

import com.zenvitec.lib.covi.internal.covi.model.CoviVideoController
import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAdEventListener
import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.model.WifiStateChecker
import com.zenvitec.lib.covi.internal.domain.service.VideoViewService

import io.reactivex.Single

import javax.inject.Inject

import kr.co.dorlaro.coviad.view.CoviAdPlayerView

internal class CoviVideoViewService @Inject constructor(
    private val adRepository: VastAdRepository
) : VideoViewService<Context, CoviAdPlayerView> {
    private val mapper = Mapper()

    override fun loadView(loadVideoViewParams: LoadVideoViewParams<Context>): Single<Pair<CoviAdPlayerView, VideoController>> {
        return adRepository.load(loadVideoViewParams.videoAdKey)
            .map { vastAd ->
                val playerView = CoviAdPlayerView(loadVideoViewParams.viewContext).apply {
                    setVastAd(vastAd)
                    setPlaytype(mapper.map(loadVideoViewParams.autoPlay))
                    enableFullscreen(false)
                    enableCheckViewability(false)
                }

                val controller = CoviVideoController(
                    playerView,
                    loadVideoViewParams.autoPlay,
                    VideoAdEventListener(loadVideoViewParams.errorListener),
                    object : WifiStateChecker {
                        // A getter, so wifi state is read again each time the controller evaluates
                        // ON_WIFI autoplay rather than once at construction.
                        override val isWifiEnabled get() = loadVideoViewParams.wifiStateCheck()
                    }
                )

                // Both are returned so the caller can place the view and drive playback through
                // the controller.
                Pair(playerView, controller)
            }
    }

    companion object
}
