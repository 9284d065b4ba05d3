/*
 * Use case over the provider repository; both provider managers inject it.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl

class LoadExternalAuthCurrentProviderUseCase(private val repository: ExternalAuthProviderRepositoryImpl)
