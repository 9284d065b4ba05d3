/*
 * The factory keeps the context and load data. Every read of adFitRenderer runs the module's
 * provider chain again, from the request to the renderer Single.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.adfit.AdFitAdLoader
import dagger.internal.Preconditions
import io.reactivex.Single

/**
 * Hand-written form of the component Dagger would generate for [SdkRendererFactoryComponent]:
 * nothing is scoped, each read of adFitRenderer builds a new loader for the bound load data.
 */
internal class DaggerSdkRendererFactoryComponent private constructor(
    private val context: Context,
    private val adnAdLoadData: AdnAdLoadData
) : SdkRendererFactoryComponent {
    /**
     * The module holds no state, so one instance serves every read.
     */
    private val adFitRendererModule = AdFitRendererModule()

    /**
     * A getter, so reading it twice gives two separate loaders and two Singles.
     */
    override val adFitRenderer: Single<SdkRenderer>
        get() = adFitRendererModule.provideAdFitRenderer(
            AdFitAdLoader(
                adFitRendererModule.provideAdFitNativeAdRequest(),
                adFitRendererModule.provideAdFitNativeAdLoader(context, adnAdLoadData)
            )
        )

    private class Factory : SdkRendererFactoryComponent.Factory {
        // Preconditions.checkNotNull throws NullPointerException at creation, not later when the
        // renderer is first read.
        override fun create(context: Context, adnAdLoadData: AdnAdLoadData): SdkRendererFactoryComponent =
            DaggerSdkRendererFactoryComponent(Preconditions.checkNotNull(context), Preconditions.checkNotNull(adnAdLoadData))
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach factory without going through Companion.
         */
        @JvmStatic
        fun factory(): SdkRendererFactoryComponent.Factory = Factory()
    }
}
