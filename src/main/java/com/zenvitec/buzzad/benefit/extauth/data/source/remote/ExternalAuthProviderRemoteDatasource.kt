/*
 * The provider repository's remote side, reaching the server through ExternalAuthServiceApi.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

class ExternalAuthProviderRemoteDatasource(private val serviceApi: ExternalAuthServiceApi)
