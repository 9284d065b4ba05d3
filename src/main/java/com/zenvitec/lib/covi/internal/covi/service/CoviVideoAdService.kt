/*
 * Loads an ad through CoviNativeAd, stores the raw VastAd under the request's videoAdKey, then
 * returns a domain VideoAd built from it. The save must finish before mapping, so a later view
 * load for the same key finds the ad. SDK failures are logged and turned into domain exceptions.
 */
package com.zenvitec.lib.covi.internal.covi.service

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.service.VideoAdService

import io.reactivex.Single

import javax.inject.Inject

import kr.co.dorlaro.coviad.CoviConfig
import kr.co.dorlaro.coviad.CoviNativeAd
import kr.co.dorlaro.coviad.vast.model.VastAd
import kr.co.dorlaro.coviad.vast.model.VastAdError

internal class CoviVideoAdService @Inject constructor(
    private val adRepository: VastAdRepository,
) : VideoAdService {
    private val mapper = Mapper()
    /**
     * Fixed value passed as the config type on every request.
     */
    private val configType = "prod"

    override fun loadAd(loadVideoAdParams: LoadVideoAdParams): Single<VideoAd> {
        return loadAdFromSdk2(loadVideoAdParams)
            .flatMap { vastAd ->
                adRepository.save(loadVideoAdParams.videoAdKey, vastAd).andThen(Single.just(vastAd))
            }
            .map {
                mapper.map(it)
            }
    }

    private fun loadAdFromSdk2(loadVideoAdParams: LoadVideoAdParams): Single<VastAd> {
        // Builds the request config from the params, converting autoPlay and gender to the SDK's
        // string codes through Mapper.
        val config = CoviConfig.Builder()
            .type(configType)
            .pcode(loadVideoAdParams.pcode)
            .category(loadVideoAdParams.category)
            .playtype(mapper.map(loadVideoAdParams.autoPlay))
            .age(loadVideoAdParams.age)
            .gender(mapper.map(loadVideoAdParams.gender))
            .adid(loadVideoAdParams.adId)
            .build()

        // A new CoviNativeAd is created per subscription, so each subscriber starts its own load.
        return Single.create { emitter ->
            val nativeAd = CoviNativeAd(config)
            nativeAd.loadAd(object : CoviNativeAd.LoadListener {
                override fun onLoadSuccess(vastAd: VastAd) {
                    emitter.onSuccess(vastAd)
                }

                override fun onLoadFailure(adError: VastAdError) {
                    logLoadError(adError)
                    // tryOnError drops the error instead of raising it globally when the
                    // subscriber has already disposed.
                    emitter.tryOnError(mapper.map(adError))
                }
            })
        }
    }

    private fun logLoadError(e: VastAdError) {
        val errorCode = e.errorCode
        val errorMessage = e.errorMessage
        // Logs under a fixed tag in the form code: message.
        BuzzLog.e("CoviVideoAdServiceImpl", "$errorCode: $errorMessage")
    }

    companion object
}
