/*
 * Keeps the account id in the DataStore that ExtauthModule provides.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore

class ExternalAuthAccountIdLocalDatasource(private val dataStore: DataStore)
