package io.eldavik.hover.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object OverlayPermission {
    @JvmStatic
    fun hasRuntimePermissionToDrawOverlay(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Opens the system screen where the user lets this app draw over others.
     */
    @JvmStatic
    fun createIntentToRequestOverlayPermission(context: Context): Intent =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
}
