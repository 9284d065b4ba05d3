/*
 * Use case over the click-count repository; ExternalAuthProviderTickerManager injects it beside
 * the increment use case.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAdClickCountRepositoryImpl

class LoadExternalAuthAdClickCountUseCase(private val repository: ExternalAuthAdClickCountRepositoryImpl)
