/*
 * Turns an AdnAdLoadData into a Single that yields a banner provider once its ad has loaded.
 * create defers the work to subscription time. createProviderAndLoad then picks a provider class
 * by network, first asking SdkIntegrationChecker whether that SDK is present. It starts the
 * provider's load and routes success or failure to the emitter. Load subscriptions are kept in one
 * CompositeDisposable owned by the factory.
 */
package com.zenvitec.adnadloader

import android.content.Context
import android.view.View

import com.zenvitec.adnadloader.AdnAdLoadData.AdnNetwork
import com.zenvitec.adnadloader.adfit.AdFitBannerProvider
import com.zenvitec.adnadloader.five.FiveBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksNativeBannerProvider
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable

class SdkBannerProviderFactory {

    /**
     * Collects the load subscriptions from every create call made on this instance.
     */
    private val disposables = CompositeDisposable()

    private fun createProviderAndLoad(adnAdLoadData: AdnAdLoadData, context: Context, factory: SdkBannerProviderFactory, emitter: SingleEmitter<SdkBannerProvider>) {
        val checker = SdkIntegrationChecker()
        var provider: SdkBannerProvider?

        provider = try {
            // Any exception while choosing or building a provider is logged, sent as the error,
            // and leaves provider null. This covers a missing integration and a network with no
            // banner provider here, such as ADFIT_NATIVE.
            when (adnAdLoadData.type) {
                AdnNetwork.ADFIT_BANNER -> {
                    if (!checker.hasAdFitBannerIntegrated()) {
                        throw IllegalStateException("ADFIT_BANNER is not integrated")
                    }
                    AdFitBannerProvider(adnAdLoadData)
                }
                AdnNetwork.FIVE_BANNER -> {
                    if (!checker.hasFiveBannerIntegrated()) {
                        throw IllegalStateException("FIVE_BANNER is not integrated")
                    }
                    FiveBannerProvider(adnAdLoadData)
                }
                AdnNetwork.IGAWORKS_BANNER -> {
                    if (!checker.hasIgaworksBannerIntegrated()) {
                        throw IllegalStateException("IGAWORKS_BANNER is not integrated")
                    }
                    IgaworksBannerProvider(adnAdLoadData)
                }
                AdnNetwork.IGAWORKS_NATIVE -> {
                    if (!checker.hasIgaworksNativeIntegrated()) {
                        throw IllegalStateException("IGAWORKS_NATIVE is not integrated")
                    }
                    IgaworksNativeBannerProvider(adnAdLoadData)
                }
                else -> throw IllegalStateException("Unknown Banner type requested")
            }
        } catch (e: Exception) {
            BuzzLog.e(TAG, "Failed to create SdkBannerProvider", e)
            emitter.tryOnError(e)
            null
        }

        // The let block ends in add, which returns a non-null Boolean, so the run branch is
        // reached only when provider is null; tryOnError there does nothing if the emitter has
        // already ended.
        provider?.let { bannerProvider ->
            val disposable = bannerProvider.load(context).subscribe(
                    { emitLoadedProvider(emitter, bannerProvider, it) },
                    { emitLoadError(emitter, it) }
            )
            factory.disposables.add(disposable)
        }

            ?: run {
                // provider is null when its creation failed above
                emitter.tryOnError(IllegalStateException("Unknown Banner type requested"))
            }
    }

    /**
     * Single.create runs the lambda on each subscription, so every subscriber gets its own
     * provider and its own load.
     */
    fun create(context: Context, adnAdLoadData: AdnAdLoadData): Single<SdkBannerProvider> {
        return Single.create { emitter: SingleEmitter<SdkBannerProvider> -> this.createProviderAndLoad(adnAdLoadData, context, this, emitter) }
    }

    companion object {
        private const val TAG = "SdkBannerProviderFactory"
    }

    /**
     * Success emits the provider itself; the loaded view is not passed on.
     */
    private fun emitLoadedProvider(emitter: SingleEmitter<SdkBannerProvider>, provider: SdkBannerProvider, adView: View) {
        emitter.onSuccess(provider)
    }

    /**
     * tryOnError skips delivery when the subscriber has already disposed, instead of reporting the
     * error as undeliverable.
     */
    private fun emitLoadError(emitter: SingleEmitter<SdkBannerProvider>, error: Throwable) {
        emitter.tryOnError(error)
    }
}
