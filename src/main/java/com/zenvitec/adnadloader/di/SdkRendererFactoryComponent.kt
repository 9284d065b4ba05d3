/*
 * Declares a Dagger component, built from AdFitRendererModule, that exposes a Single<SdkRenderer>
 * qualified as "ADFIT".
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import dagger.BindsInstance
import dagger.Component
import io.reactivex.Single
import javax.inject.Named

@Component(
        modules = [AdFitRendererModule::class]
)
internal interface SdkRendererFactoryComponent {
    @get:Named("ADFIT")
    val adFitRenderer: Single<SdkRenderer>

    @Component.Factory
    interface Factory{
        // Each component made through create carries its own Context and AdnAdLoadData, so the
        // module can inject them into that one graph.
        fun create(
                @BindsInstance context: Context,
                @BindsInstance adnAdLoadData: AdnAdLoadData
        ): SdkRendererFactoryComponent
    }
}
