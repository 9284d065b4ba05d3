/*
 * Holds three use cases: the current provider, reading the ad click count and incrementing it. All
 * three are filled in the constructor by an ExtauthProviderComponent built from the given Context.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent

import javax.inject.Inject

class ExternalAuthProviderTickerManager(context: Context) {
    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    @Inject
    lateinit var incrementExternalAuthAdClickCountUseCase: IncrementExternalAuthAdClickCountUseCase

    @Inject
    lateinit var loadExternalAuthAdClickCountUseCase: LoadExternalAuthAdClickCountUseCase

    init {
        // Each instance builds a new component and injects itself before the constructor returns.
        // Callers therefore always see the three lateinit fields set.
        DaggerExtauthProviderComponent.factory().create(context).inject(this)
    }
}
