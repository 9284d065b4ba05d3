/*
 * Repository for the external-auth ad click count, holding an
 * ExternalAuthAdClickCountLocalDatasource as its only source.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAdClickCountLocalDatasource

class ExternalAuthAdClickCountRepositoryImpl(private val localDatasource: ExternalAuthAdClickCountLocalDatasource)
