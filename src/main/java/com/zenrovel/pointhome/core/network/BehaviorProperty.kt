/*
 * Holds device, SDK and app details. Constructor values are fixed at creation and default from the
 * running device's Build fields. The app and environment fields start at defaults and change only
 * through updateProperty.
 */
package com.zenrovel.pointhome.core.network

import android.os.Build

data class BehaviorProperty(
    val osName: String = "android",
    val osVersionCode: String = Build.VERSION.SDK_INT.toString(),
    val deviceModel: String = "${Build.MODEL}:${Build.MANUFACTURER}",
    val sdkVersionCode: String = "1",
    val sdkVersionName: String = "2.1.6",
    val isDeveloperMode: Boolean = false,
    val isMaintenanceMode: Boolean = false
) {
    /**
     * These properties sit outside the primary constructor, so equals, hashCode, toString and copy
     * ignore them, and a copy starts from the defaults again.
     */
    var appVersionCode: String = "0"
        private set
    var appVersionName: String = "0"
        private set
    var appPackageName: String = ""
        private set

    var environmentType: BehaviorEnvironmentType = BehaviorEnvironmentType.LIVE
        private set

    private inline fun <T> produce(target: T, block: T.() -> Unit) {
        with(target) {
            block()
        }
    }

    /**
     * Applies only non-null arguments, so updateProperty(appVersionCode = "5") changes just the
     * version code and leaves the other fields as they were.
     */
    fun updateProperty(
        environmentType: BehaviorEnvironmentType? = null,
        appVersionCode: String? = null,
        appVersionName: String? = null,
        appPackageName: String? = null
    ) {
        environmentType?.let {
            produce(this) { this.environmentType = it }
        }
        appVersionCode?.let {
            produce(this) { this.appVersionCode = it }
        }
        appVersionName?.let {
            produce(this) { this.appVersionName = it }
        }
        appPackageName?.let {
            produce(this) { this.appPackageName = it }
        }
    }
}
