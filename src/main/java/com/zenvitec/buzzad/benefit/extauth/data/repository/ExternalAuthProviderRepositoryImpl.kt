/*
 * Repository for the external-auth provider. Of the extauth repositories, it alone takes both a
 * remote datasource (over ExternalAuthServiceApi) and a local one.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource

class ExternalAuthProviderRepositoryImpl(
    private val remoteDatasource: ExternalAuthProviderRemoteDatasource,
    private val localDatasource: ExternalAuthProviderLocalDatasource
)
