package com.kakao.adfit.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {
    /**
     * Opens a non-web link (an app scheme, market:// ...) in the app that takes it; web links
     * and links no app takes return false.
     */
    fun openExternally(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https") return false
        return try {
            // An intent link opens only what a browser may: no component or selector of its own.
            val intent = if (scheme == "intent") Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            } else Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            false
        }
    }
}
