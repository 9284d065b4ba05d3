/*
 * One shared instance: property is created once with the object, and host reads the app's manifest
 * meta-data on every call, falling back to the live host it is given when that value is absent.
 */
package com.zenrovel.pointhome.core.network

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.metaDataValue

/**
 * Properties the SDK reports, and the host its requests and its page go to.
 */
object Settings {
    val property: BehaviorProperty = BehaviorProperty()

    /**
     * The manifest meta-data named by BuildType.CONFIG_ENVIRONMENT, when the app sets it, replaces
     * the given live host, e.g. to point every request at a server on this machine.
     */
    fun host(liveHost: String): String =
        PointHomeSDK.appContext.metaDataValue(BuildType.CONFIG_ENVIRONMENT.value) ?: liveHost
}
