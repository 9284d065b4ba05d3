package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.data.service.CreativeSupplementServiceImpl
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Loads native ads of one unit from the SDK's campaign server. Each ad's creative is supplemented
 * first (a Covi video is pre-loaded); an ad whose creative fails is left out.
 */
class NativeAdLoader(private val unitId: String) {
    interface OnAdsLoadedListener {
        fun onAdsLoaded(nativeAds: MutableCollection<NativeAd>)
        fun onLoadError(adError: AdError)
    }

    private var creativeSupplementService: CreativeSupplementServiceImpl? = null

    fun loadAds(params: NativeAdLoaderParams): Single<List<NativeAd>> {
        val core = BuzzAdBenefitBase.instance?.core
            ?: return Single.error(AdError(AdError.AdErrorType.NOT_INITIALIZED))
        return createApi().requestAds(buildParams(core, params))
            .map { it.result?.ads ?: throw ApiException(ApiException.ErrorType.SERVER_ERROR) }
            .flatMapObservable { Observable.fromIterable(it) }
            .concatMapMaybe { supplement(core, it) }
            .map { NativeAd(it) }
            .toList()
            .map<List<NativeAd>> { nativeAds -> nativeAds.also { NativeAdPool.add(it) } }
    }

    /** The listener is called on the main thread, with every failure as an [AdError]. */
    fun loadAds(listener: OnAdsLoadedListener, params: NativeAdLoaderParams) {
        loadAds(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener.onAdsLoaded(it.toMutableList()) }, { listener.onLoadError(AdError(it)) })
    }

    private fun supplement(core: BuzzAdBenefitCore, ad: Ad): Maybe<Ad> {
        val creative = ad.creative ?: return Maybe.just(ad)
        val service = creativeSupplementService
            ?: CreativeSupplementServiceImpl(BuzzCoviAgent(), BuzzAdSessionRepository(core.authManager))
                .also { creativeSupplementService = it }
        return service.update(creative).map { ad }.toMaybe().onErrorComplete()
    }

    private fun buildParams(core: BuzzAdBenefitCore, params: NativeAdLoaderParams): Map<String, String> {
        val types = mutableListOf("NATIVE")
        if (params.imageTypesEnabled) types += "IMAGE"
        if (params.sdkTypeEnabled) types += "SDK"
        if (params.sdkBannerLargeTypeEnabled) types += "SDK_BANNER_LARGE"
        return ParamsBuilder(core.applicationContext)
            .add(ParamsBuilder.Key.AppId, core.appId)
            .add(ParamsBuilder.Key.UnitId, unitId)
            .add(ParamsBuilder.Key.Size, params.count?.toString())
            .add(ParamsBuilder.Key.Types, types.joinToString(","))
            .add(ParamsBuilder.Key.Refresh, params.refresh.toString())
            .userProfile(core.userProfile)
            .add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .compact()
            .build()
    }

    private fun createApi(): CampaignServiceApi = Retrofit.Builder()
        .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/").url)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(CampaignServiceApi::class.java)
}
