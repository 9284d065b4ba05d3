/*
 * Dagger component over ExtauthModule that injects the two extauth provider managers. Each manager
 * creates one through the Factory from a Context.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di

import android.content.Context

import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager

import dagger.BindsInstance
import dagger.Component

@Component(modules = [ExtauthModule::class])
interface ExtauthProviderComponent {
    fun inject(externalAuthProviderManager: ExternalAuthProviderManager)

    fun inject(externalAuthProviderTickerManager: ExternalAuthProviderTickerManager)

    @Component.Factory
    interface Factory {
        // @BindsInstance puts the Context into the graph; the module's DataStore provider needs
        // it.
        fun create(@BindsInstance context: Context): ExtauthProviderComponent
    }
}
