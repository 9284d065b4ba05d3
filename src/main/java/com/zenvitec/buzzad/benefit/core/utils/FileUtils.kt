/*
 * Reads and writes whole files under cacheDir as UTF-8 text, Kotlin's default charset.
 */
package com.zenvitec.buzzad.benefit.core.utils

import android.content.Context
import java.io.File

/**
 * Small text files in the app's cache directory; a missing file reads as an empty string.
 */
object FileUtils {
    @JvmStatic
    fun readCache(context: Context, fileName: String): String {
        val file = File(context.cacheDir, fileName)
        return if (file.exists()) file.readText() else ""
    }

    @JvmStatic
    fun writeCache(context: Context, fileName: String, content: String) {
        // writeText creates the file or truncates it, so earlier content is replaced.
        File(context.cacheDir, fileName).writeText(content)
    }
}
