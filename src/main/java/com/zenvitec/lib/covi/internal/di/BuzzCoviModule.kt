/*
 * Binds each domain interface to its Covi implementation and supplies the two repository
 * singletons. The repositories are Kotlin objects, so @Provides methods return the existing
 * instances instead of Dagger constructing them.
 */
package com.zenvitec.lib.covi.internal.di

import android.content.Context

import com.zenvitec.lib.covi.internal.covi.repository.PersistentVideoStatusInMemoryRepository
import com.zenvitec.lib.covi.internal.covi.repository.VastAdInMemoryRepository
import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository
import com.zenvitec.lib.covi.internal.covi.service.CoviVideoAdService
import com.zenvitec.lib.covi.internal.covi.service.CoviVideoViewService
import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository
import com.zenvitec.lib.covi.internal.domain.service.VideoAdService
import com.zenvitec.lib.covi.internal.domain.service.VideoViewService

import dagger.Binds
import dagger.Module
import dagger.Provides

import kr.co.dorlaro.coviad.view.CoviAdPlayerView

/**
 * The Covi player behind the domain services; both repositories are the process-wide in-memory
 * ones.
 */
@Module
internal abstract class BuzzCoviModule {
    @Binds
    abstract fun bindVideoAdService(service: CoviVideoAdService): VideoAdService

    @Binds
    abstract fun bindVideoViewService(service: CoviVideoViewService): VideoViewService<Context, CoviAdPlayerView>

    @Binds
    abstract fun bindVastAdRepository(repository: VastAdInMemoryRepository): VastAdRepository

    @Binds
    abstract fun bindPersistentVideoStatusRepository(repository: PersistentVideoStatusInMemoryRepository): PersistentVideoStatusRepository

    /**
     * These providers live in the companion, so Dagger calls them statically and needs no module
     * instance. Each one returns the same object every time.
     */
    companion object {
        @Provides
        fun providesVastAdInMemoryRepository(): VastAdInMemoryRepository = VastAdInMemoryRepository

        @Provides
        fun providesVideoStatusInMemoryRepository(): PersistentVideoStatusInMemoryRepository = PersistentVideoStatusInMemoryRepository
    }
}
