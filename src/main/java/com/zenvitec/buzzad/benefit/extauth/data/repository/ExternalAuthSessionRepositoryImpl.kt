/*
 * Repository for the external-auth session. The cache, load and reset session use cases all take
 * this type.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource

class ExternalAuthSessionRepositoryImpl(private val localDatasource: ExternalAuthSessionLocalDatasource)
