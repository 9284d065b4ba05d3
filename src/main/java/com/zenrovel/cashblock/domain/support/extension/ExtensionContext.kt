/*
 * Context extensions that read the host app's manifest meta data, label, package name and version.
 * Each one turns a failure into null or an empty string instead of throwing.
 */
package com.zenrovel.cashblock.domain.support.extension

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/**
 * A missing key or an empty value both yield null; any exception also yields null.
 */
fun Context.metaDataValue(keyName: String): String? {
    try {
        // A meta-data value stored as a number or boolean comes back through toString, e.g. 123
        // gives "123". orEmpty followed by takeIf turns both a missing key and an empty value into
        // null.
        return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData
            ?.get(keyName)
            ?.toString()
            .orEmpty()
            .takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
    }
    return null
}

fun Context.getHostAppName(): String =
    runCatching { applicationInfo.loadLabel(packageManager).toString() }.getOrDefault("")

fun Context.getHostPackageName(): String = packageName

fun Context.getHostAppVersionName(): String =
    runCatching { packageManager.getPackageInfo(packageName, 0).versionName ?: "" }.getOrDefault("")

/**
 * Returns the long version code as decimal text, or empty if the package lookup fails.
 */
fun Context.getHostAppVersionCode(): String =
    runCatching { PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toString() }.getOrDefault("")
