/*
 * Keeps provider state locally in the DataStore from ExtauthModule.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore

class ExternalAuthProviderLocalDatasource(private val dataStore: DataStore)
