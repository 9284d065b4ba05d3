package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase

/**
 * The external-auth server API, holding the session use cases it reads, stores and clears the
 * cached session with.
 */
class ExternalAuthServiceApi(
    private val resetExternalAuthSessionUseCase: ResetExternalAuthSessionUseCase,
    private val cacheExternalAuthSessionUseCase: CacheExternalAuthSessionUseCase,
    private val loadExternalAuthSessionUseCase: LoadExternalAuthSessionUseCase
)
