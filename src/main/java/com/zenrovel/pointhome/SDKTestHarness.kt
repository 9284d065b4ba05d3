package com.zenrovel.pointhome

import android.content.Context
import android.util.Log
import com.zenrovel.pointhome.core.network.Settings
import com.zenrovel.pointhome.core.utils.deviceAndroidID

/**
 * Construction throws SecurityException unless the host package name contains ALLOWED_PACKAGE
 * anywhere, so a substring match such as "org.com.zenrovel.x" also passes.
 */
internal class SDKTestHarness(val context: Context) {

    private val TAG = "MyRestrictedClass"
    private val ALLOWED_PACKAGE = "com.zenrovel"

    init {
        // Check if the allowed name is part of the app's package name
        if (!isAllowedPackage(context)) {
            throw SecurityException("Unauthorized attempt to create MyRestrictedClass")
        }
        // Log the instantiation
        Log.i(TAG, "MyRestrictedClass instantiated successfully.")
    }

    // Helper function to check if the app's package name contains the allowed string
    private fun isAllowedPackage(context: Context): Boolean {
        // Uses the given context's package name, not PointHomeSDK.appContext, so both must belong
        // to the same app for the check to mean anything.
        val packageName = context.packageName
        return packageName.contains(ALLOWED_PACKAGE)
    }


    val appID: String
        get() = PointHomeSDK.appID

    val appSecret: String
        get() = PointHomeSDK.appSecret

    /**
     * Builds a multi-line report; trimIndent strips the common leading indent, and the version
     * lines are fixed text that must be kept in step with sdkVersion.
     */
    val sdkInfo: String
        get() = """
                    AppID : ${PointHomeSDK.appID} 
                    TestMode : ${PointHomeSDK.setDevelopMode}
                    AppSecret : ${PointHomeSDK.appSecret}
                    LogOutput : ${PointHomeSDK.logTraceValue}
                    VersionCode : 1
                    VersionName : 1.3.2.100
                    EnvironmentType : ${Settings.property.environmentType}
                    ValueAndroidID : ${PointHomeSDK.appContext.deviceAndroidID()}
                    """.trimIndent()

    /**
     * Must match VersionName in sdkInfo.
     */
    val sdkVersion: String
        get() = "1.3.2.100"
}
