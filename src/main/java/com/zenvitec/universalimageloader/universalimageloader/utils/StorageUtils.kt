/*
 * Static delegates over Universal-Image-Loader's StorageUtils, so Java and Kotlin callers share
 * one entry point.
 */
package com.zenvitec.universalimageloader.universalimageloader.utils

import android.content.Context
import java.io.File

/**
 * Cache directories of Universal-Image-Loader, plus a reserve directory inside the app's own
 * cache for when the individual one cannot be used.
 */
object StorageUtils {
    @JvmStatic
    fun getCacheDirectory(context: Context): File =
        com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context)

    @JvmStatic
    fun getIndividualCacheDirectory(context: Context, cacheDir: String): File =
        com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(context, cacheDir)

    @JvmStatic
    fun getReserveDiskCacheDirectory(context: Context, cacheDir: String): File {
        // Passing false for preferExternal places the reserve under internal cache storage, in a
        // subfolder named cacheDir.
        val directory = File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context, false), cacheDir)
        // mkdirs also creates any missing parent directories.
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return directory
    }
}
