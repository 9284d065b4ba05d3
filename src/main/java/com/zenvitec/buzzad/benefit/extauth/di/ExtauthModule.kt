/*
 * Dagger bindings for the extauth graph. They supply one DataStore opened by store name, and the
 * service API built from the three session use cases.
 */
package com.zenvitec.buzzad.benefit.extauth.di

import android.content.Context

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase

import dagger.Module
import dagger.Provides

/**
 * External-auth state lives in one preference store of its own, shared by every datasource.
 */
@Module
object ExtauthModule {
    /**
     * Changing this name points every extauth datasource at a different preference store.
     */
    private const val STORE_NAME = "extauth"

    /**
     * This binding has no scope, so Dagger calls it for each injection and builds a new
     * PreferenceStore object over the same name.
     */
    @Provides
    fun provideExternalAuthDataStore(context: Context): DataStore = PreferenceStore(context, STORE_NAME)

    /**
     * Passes the use cases through in the constructor's order: reset, cache, load.
     */
    @Provides
    fun provideExternalAuthServiceApi(
        resetExternalAuthSessionUseCase: ResetExternalAuthSessionUseCase,
        cacheExternalAuthSessionUseCase: CacheExternalAuthSessionUseCase,
        loadExternalAuthSessionUseCase: LoadExternalAuthSessionUseCase
    ): ExternalAuthServiceApi =
        ExternalAuthServiceApi(resetExternalAuthSessionUseCase, cacheExternalAuthSessionUseCase, loadExternalAuthSessionUseCase)
}
