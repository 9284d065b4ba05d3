/*
 * Holds the current-provider and account-id use cases. They are injected in the constructor by a
 * component built from the given Context.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent

import javax.inject.Inject

class ExternalAuthProviderManager(context: Context) {
    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    @Inject
    lateinit var loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase

    init {
        // Each instance builds its own component. The lateinit fields are set once the constructor
        // returns, and reading them earlier would throw.
        DaggerExtauthProviderComponent.factory().create(context).inject(this)
    }
}
