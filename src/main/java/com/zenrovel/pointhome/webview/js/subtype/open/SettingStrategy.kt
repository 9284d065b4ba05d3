/*
 * Turns a request's "parameter" string into an intent that opens the ads privacy screen, a URL, a
 * system settings screen named by its Settings constant, or a raw intent action. The intent is
 * started from the SDK context only if an activity resolves it. The outcome goes to an optional
 * callback as true or false. With no callback, failures are only logged. Although execute
 * suspends, the work runs straight through on the caller's thread.
 */
package com.zenrovel.pointhome.webview.js.subtype.open

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

/**
 * Strategy for handling System Settings SubTypes
 */
class SettingStrategy(
    private val callback: ((JSONObject) -> Unit)? = null,
) : SubTypeStrategy {

    companion object {
        private const val TAG = "[SettingStrategy]"
    }

    override suspend fun execute(jsonObject: JSONObject) {
        handleSetting(jsonObject)
    }

    /**
     * Handles requests to open system settings screens.
     *
     * Supports opening:
     * - Google Ads privacy settings (when no parameter is given)
     * - System settings (when prefixed with "Settings.")
     * - URLs (opened in browser)
     * - Any other intent action string
     *
     * @param jsonObject JSON containing setting action and callback information
     *
     * Example input JSON:
     * {
     *   "parameter": "Settings.ACTION_SETTINGS",  // or URL or custom action string
     *   "callback": "callbackId"
     * }
     */
    private fun handleSetting(jsonObject: JSONObject) {
        val callbackId = jsonObject.toStringValue("callback")
        val settingAction = jsonObject.toStringValue("parameter")

        try {
            val context = PointHomeSDK.appContext
            // Order matters: the empty check comes first, then the http/https prefixes, then
            // "Settings.", and any other string becomes a raw action. For example,
            // "Settings.ACTION_WIFI_SETTINGS" reads the static field ACTION_WIFI_SETTINGS and uses
            // its String value as the action.
            val intent = when {
                settingAction.isEmpty() -> Intent("com.google.android.gms.settings.ADS_PRIVACY")
                settingAction.startsWith("http://") || settingAction.startsWith("https://") -> {
                    Intent(Intent.ACTION_VIEW, Uri.parse(settingAction))
                }
                settingAction.startsWith("Settings.") -> {
                    val fieldName = settingAction.removePrefix("Settings.")
                    // getField finds only public fields. An unknown name throws
                    // NoSuchFieldException. get(null) works because the field is static, and a
                    // non-String value fails the cast below and is caught by the generic branch.
                    val field = Settings::class.java.getField(fieldName)
                    Intent(field.get(null) as String)
                }
                else -> Intent(settingAction)
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // Resolving first means no matching activity gives a logged false result instead of an
            // exception from startActivity.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                callback?.invoke(JSONObject().putResultAndCallback("'{\"success\": true}'", callbackId))
            } else {
                LogTracer.e { "$TAG :: No activity found to handle intent: $intent" }
                callback?.invoke(JSONObject().putResultAndCallback("'{\"success\": false}'", callbackId))
            }
        } catch (cause: Exception) {
            // Every exception ends in the same false result. The branch only selects the log
            // message.
            when (cause) {
                is NoSuchFieldException -> {
                    LogTracer.e { "$TAG :: No such setting key: $settingAction :: ${cause.message}" }
                }
                is IllegalAccessException -> {
                    LogTracer.e { "$TAG :: Access denied to setting field: $settingAction :: ${cause.message}" }
                }
                else -> {
                    LogTracer.e { "$TAG :: Exception in handleSetting: ${cause.message}" }
                }
            }
            callback?.invoke(JSONObject().putResultAndCallback("'{\"success\": false}'", callbackId))
        }
    }
}
