/*
 * Wraps one AdFit native ad request in an RxJava Single: createRenderer starts the load on
 * subscribe, and the loader's callback either wraps the returned binder in an AdFitRenderer or
 * fails the Single with the error code.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import io.reactivex.Single
import javax.inject.Inject

internal class AdFitAdLoader @Inject constructor(
        private val adFitNativeAdRequest: AdFitNativeAdRequest,
        private val adFitNativeAdLoader: AdFitNativeAdLoader
) : SdkAdLoader {

    override fun createRenderer(): Single<SdkRenderer> {
        return Single.create { emitter ->
            adFitNativeAdLoader.loadAd(adFitNativeAdRequest, object : AdFitNativeAdLoader.AdLoadListener {
                override fun onAdLoadError(errorCode: Int) {
                    // tryOnError drops an error that arrives after the Single has finished or been
                    // disposed, rather than passing it to the global RxJava handler.
                    emitter.tryOnError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
                }

                override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                    emitter.onSuccess(AdFitRenderer(binder))
                }
            })
        }
    }
}
