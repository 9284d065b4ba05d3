/*
 * Builds and caches a RemoteConfig for each set of config params in the benefit SDK. getUnitConfig
 * turns a unit id into ConfigParams through createConfigParams, then returns the RemoteConfig
 * already stored under those params or creates one.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import javax.inject.Inject

class BuzzAdBenefitRemoteConfigImpl @Inject constructor(
    private val context: Context,
    @AppId private val appId: String,
    private val authManager: AuthManager,
) :
    BuzzAdBenefitRemoteConfig {
    private val remoteConfigCache = mutableMapOf<ConfigParams, RemoteConfig>()

    override fun getUnitConfig(unitId: String?): RemoteConfig {
        val params = createConfigParams(unitId)
        // On a miss, a new RemoteConfig is built with the injected context and stored under the
        // same params, so later calls with matching params reuse it.
        return remoteConfigCache[params] ?: RemoteConfig(context, params).also {
            remoteConfigCache[params] = it
        }
    }

    private fun createConfigParams(unitId: String?): ConfigParams {
        return ConfigParams.Builder(appId)
            .unitId(unitId)
            .ifa(authManager.userProfile.adId)
            .sdkName("BuzzAdBenefit")
            .sdkVersion("3.45.1")
            .sdkVersionCode(44502)
            .authToken(authManager.authToken)
            .build()
    }
}
