/*
 * Loads and shows a native ad for a single placement. requestAd first looks up the placement's
 * configuration through the interactor. On success it builds a NativeAdsviser with a view builder
 * assembled from the adapter's per-network binders, then asks it to request an ad. Network
 * callbacks are logged and forwarded to the listener, and the lifecycle methods pass through to
 * the adsviser while it exists. A failure at any step reaches the listener as an AdError through
 * onFailed.
 */
package com.zenrovel.cashblock.unit.adcash.loader

import android.content.Context
import android.view.View
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.advertising.AdvertisingInteractor
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsPlacementUnit
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitPlacementData
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeAdsviser
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeCallback
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeProperty
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeViewBuilder
import com.zenrovel.cashblock.library.pixel.Pixelog
import com.zenrovel.cashblock.unit.adcash.ADCashSettings
import com.zenrovel.cashblock.unit.adcash.AdError
import com.zenrovel.cashblock.unit.adcash.AdErrorUnit
import com.zenrovel.cashblock.unit.adcash.NativeViewAdapter

class NativeAdLoader(
    private val context: Context,
    private val placementId: String,
    private val viewAdapter: NativeViewAdapter,
    private val listener: NativeListener,
) {
    private val sourceName: String = "NativeAdLoader"
    /**
     * Stays null until a lookup succeeds with a Native placement. Once set, later requestAd calls
     * skip the lookup and reuse it. onDestroy clears it, so the next requestAd runs the lookup
     * again.
     */
    private var adsviser: NativeAdsviser? = null

    /**
     * Built on first access, so SessionUseCase is only consulted when the first lookup needs its
     * blockConfig.
     */
    private val interactor: AdvertisingInteractor.ADUnit by lazy {
        AdvertisingInteractor.ADUnit(
            context = context,
            blockConfig = SessionUseCase.instance(context).blockConfig,
        )
    }

    private val nativeProviderCallback = object : NativeCallback {
        override fun onClicked() {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:onClicked" }
            listener.onClicked()
        }

        override fun onFailed(error: AdsviserError) {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:ondFailed $error" }
            listener.onFailed(AdError.of(error))
        }

        override fun onImpression() {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:onImpression" }
            listener.onImpression()
        }

        // The listener receives the same view instance, with its tag already replaced by the
        // network unit's name.
        override fun onLoaded(adView: View, networkUnit: AdsviserNetworkUnit) {
            ADCashSettings.pixel.info(sourceName = sourceName) {
                "NativeCallback:onLoaded { NetworkUnit:${networkUnit.name} }"
            }
            // tag the view with the network that served the ad
            listener.onLoaded(adView = adView.apply { tag = networkUnit.name })
        }

        // An age-verification request is not a separate listener event; it is reported as a
        // failure with NEED_AGE_VERIFICATION.
        override fun onNeedAgeVerification() {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:onNeedAgeVerification" }
            listener.onFailed(AdError.of(AdErrorUnit.NEED_AGE_VERIFICATION))
        }
    }

    /**
     * blockCallback runs only when an adsviser already exists or has just been created. A Success
     * with an empty placement list, a Success with no Native entry, or a Failure each report
     * onFailed instead. Any other response type produces neither call.
     */
    private fun loadAdvertiseData(blockCallback: () -> Unit) {
        if (adsviser != null) {
            blockCallback.invoke()
            return
        }
        this.interactor.retrieveADUnit(placementId = placementId) { response ->
            if (response is InteractDataResult.Success) {
                if (response.contract.placementList.isNotEmpty()) {
                    val nativeProperty = makeNativeProviderProperties(
                        adUnitPlacementList = response.contract.placementList
                    )
                    val viewBinder = viewBinderMapper(viewAdapter = viewAdapter)
                    // placementAppKey comes from the response contract, while placementId comes
                    // from the Native entry's property. A null property, meaning no Native entry,
                    // is reported as INVALID_APID_TYPE.
                    nativeProperty?.let { property ->
                        this.adsviser = NativeAdsviser(
                            context = context,
                            placementAppKey = response.contract.placementAppKey,
                            placementId = property.placementId,
                            nativeViewBuilder = viewBinder,
                            ageVerifier = ADCashSettings.ageVerifier,
                            callback = nativeProviderCallback,
                        )
                        blockCallback.invoke()
                    } ?: listener.onFailed(AdError.of(AdErrorUnit.INVALID_APID_TYPE))
                } else {
                    listener.onFailed(AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
                }
            } else if (response is InteractDataResult.Failure) {
                listener.onFailed(AdError.of(response.error.code, response.error.errorCode, response.message))
            }
        }
    }

    /**
     * Takes only the first entry whose unitId is Native and wraps its unitValue. For example, a
     * list of [Banner, Native "a", Native "b"] yields NativeProperty("a"). A list with no Native
     * entry yields null.
     */
    private fun makeNativeProviderProperties(adUnitPlacementList: List<AdsUnitPlacementData>): NativeProperty? {
        return adUnitPlacementList.firstOrNull { it.unitId == AdsPlacementUnit.Native }
            ?.let { NativeProperty(it.unitValue) }
    }

    /**
     * A network's binder is set only when the adapter provides that network's adapter and its of()
     * returns non-null. Networks without a binder are left unset on the builder.
     */
    private fun viewBinderMapper(viewAdapter: NativeViewAdapter): NativeViewBuilder {
        val viewBuilder = NativeViewBuilder.Builder().apply {
            viewAdapter.adfitViewAdapter?.of()?.let { this.setAdFitNativeViewBinder(it) }
            viewAdapter.admobViewAdapter?.of()?.let { this.setAdmobNativeViewBinder(it) }
            viewAdapter.adPopcornViewAdapter?.of()?.let { this.setAdPopcornNativeViewBinder(it) }
            viewAdapter.appLovinMaxViewAdapter?.of()?.let { this.setAppLovinMaxNativeViewBinder(it) }
            viewAdapter.bizBoardViewAdapter?.of()?.let { this.setBizBoardNativeViewBinder(it) }
            viewAdapter.facebookViewAdapter?.of()?.let { this.setFacebookNativeViewBinder(it) }
            viewAdapter.gamViewAdapter?.of()?.let { this.setGAMNativeViewBinder(it) }
            viewAdapter.mobonViewAdapter?.of()?.let { this.setMobonNativeViewBinder(it) }
            viewAdapter.namViewAdapter?.of()?.let { this.setNamNativeViewBinder(it) }
            viewAdapter.pangleViewAdapter?.of()?.let { this.setPangleNativeViewBinder(it) }
        }
        return viewBuilder.build()
    }

    /**
     * After this call, the next requestAd performs a fresh placement lookup and creates a new
     * adsviser.
     */
    fun onDestroy() {
        adsviser?.onDestroy()
        adsviser = null
    }

    fun onPause() {
        adsviser?.onPause()
    }

    fun onResume() {
        adsviser?.onResume()
    }

    /**
     * If the lookup fails, the listener gets that lookup error and no request is made. The
     * EXCEPTION_LOADER_IS_NULL fallback fires when the left side of the elvis evaluates to null
     * inside the block.
     */
    fun requestAd() {
        loadAdvertiseData {
            adsviser?.requestAD()
                ?: listener.onFailed(AdError.of(AdErrorUnit.EXCEPTION_LOADER_IS_NULL))
        }
    }

    /**
     * Receives every forwarded event. A load arrives as the ad view tagged with the name of the
     * network that served it.
     */
    interface NativeListener {
        fun onClicked()
        fun onFailed(error: AdError)
        fun onImpression()
        fun onLoaded(adView: View)
    }
}
