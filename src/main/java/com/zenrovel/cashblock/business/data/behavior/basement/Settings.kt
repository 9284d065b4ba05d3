/*
 * Keeps the behavior layer's lazy logger and a single Property snapshot that only attach can
 * replace. Before attach, property holds device and SDK values from Build and BuildConfig, with
 * empty host-app fields.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import android.content.Context
import android.os.Build
import com.zenrovel.cashblock.business.data.behavior.BuildConfig
import com.zenrovel.cashblock.domain.support.utility.SupportUtility
import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {

    val pixel by lazy { Pixelog("Business:Data:Behavior") }

    /**
     * Device, SDK and host-app values sent as headers; the host-app values are read once a
     * context is attached.
     */
    var property: Property = Property()
        private set

    fun attach(context: Context) {
        // An empty package name marks the first attach; after a successful one, later calls return
        // at once, so the first context's values stick. If SupportUtility reports an empty package
        // name, every later attach repeats the lookup.
        if (property.appPackageName.isNotEmpty()) return
        val support = SupportUtility.instance(context)
        // environmentType is not passed, so it stays LIVE.
        property = Property(
            appVersionCode = support.appVersionCode,
            appVersionName = support.appVersionName,
            appPackageName = support.appPackageName,
            isDeveloperMode = support.allowDeveloper,
            isMaintenanceMode = support.allowMaintenance,
        )
    }

    data class Property(
        val osName: String = "android",
        val osVersionCode: String = Build.VERSION.SDK_INT.toString(),
        val deviceModel: String = Build.MODEL ?: "",
        val sdkVersionCode: String = BuildConfig.X_BUILD_SDK_VERSION_CODE.toString(),
        val sdkVersionName: String = BuildConfig.X_BUILD_SDK_VERSION_NAME,
        val sdkUnitName: String = BuildConfig.X_BUILD_SDK_UNIT_NAME,
        val appVersionCode: String = "",
        val appVersionName: String = "",
        val appPackageName: String = "",
        val isDeveloperMode: Boolean = false,
        val isMaintenanceMode: Boolean = false,
        val environmentType: BehaviorEnvironmentType = BehaviorEnvironmentType.LIVE,
    )
}
