/*
 * Context extensions read the device ID, an asset's text, manifest metadata, the host app's label,
 * package and version, and network state. Each wraps its platform calls in try/catch and returns a
 * fallback instead of throwing: an empty string for the ID, null for assets and metadata, "NONE"
 * for app details, and true for the network check. Version branches choose between the API 33
 * flag-object overloads and the older int-flag calls.
 */
package com.zenrovel.pointhome.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings

@SuppressLint("HardwareIds")
fun Context.deviceAndroidID(): String {
    return try {
        // A null from the resolver also becomes "", so callers cannot tell a missing ID from a
        // failure.
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    } catch (e: Exception) {
        LogTracer.e { "Context.deviceAndroidID -> Exception -> { e:${e.message} }" }
        ""
    }
}

fun Context.assetText(fileName: String): String? {
    try {
        val inputStream = this.assets.open(fileName)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, charset("UTF-8"))
    } catch (e: Exception) {
        LogTracer.e { "Context.assetText -> Exception -> { e:${e.message} }" }
    }
    // Reached only after an exception, so null means the asset could not be opened or read.
    return null
}

fun Context.metaDataValue(keyName: String): String? {
    try {
        // Any value type is converted with toString. A missing key or empty text ends as null
        // through orEmpty and takeIf, and a missing bundle throws, is caught, and also yields
        // null.
        return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData
            .get(keyName)
            ?.toString()
            .orEmpty()
            .takeIf {
                it.isNotEmpty()
            }
    } catch (e: Exception) {
    }
    return null
}

fun Context.partnerAppName(): String =
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(0)
                )
            ).toString()
        } else {
            @Suppress("DEPRECATION")
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(packageName, 0)
            ).toString()
        }
    } catch (exception: Exception) {
        "NONE"
    }

fun Context.partnerAppPackageName(): String =
    try {
        packageName!!
    } catch (exception: Exception) {
        "NONE"
    }

fun Context.partnerAppVersionCode(): String =
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Error is not an Exception, so this inner catch is needed to retry with the int-flag
            // overload.
            try {
                packageManager.getPackageInfo(
                    packageName, PackageManager.PackageInfoFlags.of(0)
                ).longVersionCode.toString()
            } catch (e: NoSuchMethodError) {
                packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
            }
        } else if (Build.VERSION.SDK_INT >= 28) {
            packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionCode.toString()
        }
    } catch (exception: Exception) {
        "NONE"
    }

fun Context.partnerAppVersionName(): String =
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                packageManager
                    .getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                    .versionName
            } catch (e: NoSuchMethodError) {
                packageManager.getPackageInfo(packageName, 0).versionName
            }
        } else {
            packageManager.getPackageInfo(packageName, 0).versionName
        } ?: "NONE"
    } catch (exception: Exception) {
        "NONE"
    }

fun Context.checkNetworkState(): Boolean {
    try {
        val connectivityManager = getSystemService(ConnectivityManager::class.java)!!
        // Reports internet capability, not whether the network is validated.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    } catch (e: Exception) {
        LogTracer.e { "Context.checkNetworkState -> Exception -> { e:${e.message} }" }
        // Any failure, including the !! on a missing service, reports the network as available.
        return true
    }
}
