/*
 * Supplies an AdFit native loader for the load data's placement and a new request. AdFitAdLoader
 * combines them, and its createRenderer result is offered under the ADFIT name.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.adfit.AdFitAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import dagger.Module
import dagger.Provides
import io.reactivex.Single
import javax.inject.Named

/**
 * The AdFit native loader of the load's placement, and the renderer it loads.
 */
@Module
internal class AdFitRendererModule {
    /**
     * The ADFIT qualifier keeps this Single apart from other networks' Single<SdkRenderer>
     * bindings.
     */
    @Provides
    @Named("ADFIT")
    fun provideAdFitRenderer(adFitAdLoader: AdFitAdLoader): Single<SdkRenderer> = adFitAdLoader.createRenderer()

    /**
     * Each call gives a new request with default settings.
     */
    @Provides
    fun provideAdFitNativeAdRequest(): AdFitNativeAdRequest = AdFitNativeAdRequest()

    /**
     * The loader is tied to the placement id of the load data bound in the component.
     */
    @Provides
    fun provideAdFitNativeAdLoader(context: Context, adnAdLoadData: AdnAdLoadData): AdFitNativeAdLoader =
        AdFitNativeAdLoader.create(context, adnAdLoadData.placementId)
}
