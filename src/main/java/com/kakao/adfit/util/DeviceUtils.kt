/*
 * Checks four fixed file paths and returns true as soon as any one of them exists.
 */
package com.kakao.adfit.util

import android.content.Context
import java.io.File

object DeviceUtils {
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    /** True when a su binary or superuser app is on the device. */
    fun isRooted(context: Context): Boolean = suPaths.any { File(it).exists() }
}
