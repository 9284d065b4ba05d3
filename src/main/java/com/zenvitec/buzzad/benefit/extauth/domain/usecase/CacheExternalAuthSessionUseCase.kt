/*
 * Session use case over ExternalAuthSessionRepositoryImpl, passed into ExternalAuthServiceApi
 * through ExtauthModule.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl

class CacheExternalAuthSessionUseCase(private val repository: ExternalAuthSessionRepositoryImpl)
