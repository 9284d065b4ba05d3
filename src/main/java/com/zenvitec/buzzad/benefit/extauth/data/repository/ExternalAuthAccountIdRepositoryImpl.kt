/*
 * Repository for the external-auth account id, holding an ExternalAuthAccountIdLocalDatasource as
 * its only source.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource

class ExternalAuthAccountIdRepositoryImpl(private val localDatasource: ExternalAuthAccountIdLocalDatasource)
