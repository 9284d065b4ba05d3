/*
 * Keeps the ad click count in the DataStore from ExtauthModule.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore

class ExternalAuthAdClickCountLocalDatasource(private val dataStore: DataStore)
