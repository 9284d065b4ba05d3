/*
 * Dagger component that fills a RemoteConfig's members from ConfigModule.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.RemoteConfig
import dagger.Component

@Component(modules = [ConfigModule::class])
interface ConfigComponent {
    fun inject(remoteConfig: RemoteConfig)
}
