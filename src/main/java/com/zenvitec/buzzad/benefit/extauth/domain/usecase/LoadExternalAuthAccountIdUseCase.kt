/*
 * Use case over the account-id repository; ExternalAuthProviderManager injects it.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl

class LoadExternalAuthAccountIdUseCase(private val repository: ExternalAuthAccountIdRepositoryImpl)
