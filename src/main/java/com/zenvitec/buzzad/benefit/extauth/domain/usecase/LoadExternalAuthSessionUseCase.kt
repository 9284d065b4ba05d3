/*
 * Session use case over the same repository type that the cache and reset use cases take.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl

class LoadExternalAuthSessionUseCase(private val repository: ExternalAuthSessionRepositoryImpl)
