/*
 * Runs one native ad request at a time: it checks age verification, then builds a NativeLoader
 * that calls back into this object, and forwards load, click and impression events to the caller's
 * NativeCallback. The newest loader is kept so that pause, resume and destroy calls reach it.
 * Failures are logged, then reported as BLOCKED or NOT_EXISTS_AD; a blocked failure also destroys
 * and drops the loader.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

import android.content.Context
import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AgeVerifier
import com.zenrovel.cashblock.library.component.adsvise.adsviser.adsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader.NativeLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader.NativeLoaderCallback

class NativeAdsviser(
    private val context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    private val nativeViewBuilder: NativeViewBuilder,
    private val ageVerifier: AgeVerifier,
    private val callback: NativeCallback
) : NativeLoaderCallback {

    private val sourceName: String = "NativeAdsviser"

    private var currentLoader: NativeLoader? = null

    fun requestAD() {
        requestNativeAd()
    }

    private fun requestNativeAd() {
        // If not verified, no loader is created and the caller is asked to verify; nothing here
        // retries the request afterwards.
        if (ageVerifier.isVerified() == false) {
            callback.onNeedAgeVerification()
            return
        }
        // Drops the reference to any earlier loader without calling its onDestroy, so later
        // lifecycle calls reach only the new one.
        currentLoader = null
        // The loader is stored before requestLoad runs, so a callback during the request already
        // sees it; the failure branch runs only if requestLoad returns null.
        NativeLoader(
            context = context,
            placementAppKey = placementAppKey,
            placementId = placementId,
            nativeViewBinder = nativeViewBuilder,
            callback = this
        ).also {
            currentLoader = it
        }.requestLoad() ?: run {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL, AdsviserNetworkUnit.UNKNOWN))
        }
    }

    override fun onClicked() {
        callback.onClicked()
    }

    /**
     * Returns null when no loader is held, for example after a blocked failure.
     */
    fun onDestroy(): Unit? = currentLoader?.onDestroy()

    override fun onFailed(error: AdsviserError) {
        AdsviseSettings.pixel.info(sourceName = sourceName) { "onFailed: $error" }
        // After a blocked failure, pause, resume and destroy do nothing until the next request;
        // every other error becomes NOT_EXISTS_AD, keeping the original network unit.
        if (error.isBlocked) {
            currentLoader?.onDestroy()
            currentLoader = null
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, error.adsviserNetworkUnit))
            return
        }
        callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.NOT_EXISTS_AD, error.adsviserNetworkUnit))
    }

    override fun onImpression() {
        callback.onImpression()
    }

    override fun onLoaded(view: View, networkUnit: AdsviserNetworkUnit) {
        callback.onLoaded(view, networkUnit)
    }

    fun onPause(): Unit? = currentLoader?.onPause()

    fun onResume(): Unit? = currentLoader?.onResume()
}
