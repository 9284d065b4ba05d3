/*
 * Produces a Single of SdkRenderer for an AdnAdLoadData and builds a new Dagger component from the
 * context and load data on each call. Only ADFIT_NATIVE with the AdFit SDK present returns the
 * component's renderer. Every other case returns a Single that fails on subscription with an
 * IllegalStateException naming the network.
 */
package com.zenvitec.adnadloader

import android.content.Context

import com.zenvitec.adnadloader.AdnAdLoadData.AdnNetwork
import com.zenvitec.adnadloader.di.DaggerSdkRendererFactoryComponent
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.SingleEmitter

class SdkRendererFactory(private val context: Context) {
    private val tag = "SdkRendererFactory"

    /**
     * tryOnError leaves the error undelivered if the subscriber has already disposed.
     */
    private fun emitNotIntegrated(adnAdLoadData: AdnAdLoadData, emitter: SingleEmitter<SdkRenderer>) {
        emitter.tryOnError(IllegalStateException("${adnAdLoadData.type}" + " is not integrated."))
    }

    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> {
        val sdkRendererFactoryComponent = DaggerSdkRendererFactoryComponent.factory().create(context, adnAdLoadData)
        // Throwables from the checker or from reading the renderer are logged as a warning and
        // become the same failing Single; the component itself is built before this try.
        return try {
            when (adnAdLoadData.type) {
                AdnNetwork.ADFIT_NATIVE -> {
                    val checker = SdkIntegrationChecker()
                    if (checker.hasAdFitIntegrated()) {
                        sdkRendererFactoryComponent.adFitRenderer
                    } else {
                        Single.create { emitNotIntegrated(adnAdLoadData, it) }
                    }
                }
                else -> Single.create { emitNotIntegrated(adnAdLoadData, it) }
            }
        } catch (t: Throwable) {
            BuzzLog.w(tag, "${adnAdLoadData.type} library error: $t")
            Single.create { emitNotIntegrated(adnAdLoadData, it) }
        }
    }
}
