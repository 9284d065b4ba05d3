/*
 * A static factory that Java can call without an instance. Each call builds a new repository, so
 * callers share only the store and config they pass in.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

object Injection {
    @JvmStatic
    fun getCustomPreviewMessageRepository(dataStore: DataStore, popRemoteConfig: PopRemoteConfig) =
        CustomPreviewMessageRepository(dataStore, popRemoteConfig)
}
