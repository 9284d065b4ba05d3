/*
 * Android helpers for the rest of the SDK, held in one singleton: dp/px conversion from the system
 * display density, null-guarded scope helpers, asset and manifest-metadata reads, package and
 * version lookups, and power and settings checks. Most lookups catch exceptions and return null or
 * a fixed fallback instead of throwing. verifyMetaValue is the one that throws, when a manifest
 * key yields nothing. The plain wrappers near the middle let Java callers reach three of the
 * Context extensions without extension syntax.
 */
package com.zenrovel.sdk.cashbutton.support

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.nio.charset.Charset

object PlatformExtension {
    val allowAdsApiLevel: Boolean
        get() = AppConstants.Device.allowAdsApiLevel

    /**
     * Uses the system Resources, not a Context's, so per-context density overrides are ignored;
     * 100 at density 2.0 gives 50.0, with no rounding.
     */
    val Int.toDP: Float
        get() {
            return this / Resources.getSystem().displayMetrics.density
        }

    /**
     * The added 0.5f rounds to nearest once a caller truncates to Int: 3 at density 1.5 gives 4.5
     * + 0.5 = 5.0, which truncates to 5.
     */
    val Int.toPX: Float
        get() {
            return (this * Resources.getSystem().displayMetrics.density) + 0.5f
        }

    val Float.toDP: Float
        get() {
            return this / Resources.getSystem().displayMetrics.density
        }

    val Float.toPX: Float
        get() {
            return (this * Resources.getSystem().displayMetrics.density) + 0.5f
        }

    fun <T : Any> T.produce(block: (T) -> Unit) {
        block(this)
    }

    /**
     * Runs the block only when both values are non-null; otherwise nothing happens and no signal
     * is given.
     */
    fun <T1 : Any, T2 : Any> produce2(first: T1?, second: T2?, block: (T1, T2) -> Unit) {
        if (first != null && second != null) {
            block(first, second)
        }
    }

    fun <T1 : Any, T2 : Any, T3 : Any> produce3(first: T1?, second: T2?, third: T3?, block: (T1, T2, T3) -> Unit) {
        if (first != null && second != null && third != null) {
            block(first, second, third)
        }
    }

    /**
     * Returns null both when an argument is null and when the block itself returns null, so
     * callers cannot tell the two cases apart.
     */
    fun <T1 : Any, T2 : Any, R : Any> let2(first: T1?, second: T2?, block: (T1, T2) -> R?): R? {
        return if (first != null && second != null) block(first, second) else null
    }

    fun <T1 : Any, T2 : Any, T3 : Any, R : Any> let3(first: T1?, second: T2?, third: T3?, block: (T1, T2, T3) -> R?): R? {
        return if (first != null && second != null && third != null) block(first, second, third) else null
    }

    fun Context.assetText(fileName: String): String? {
        return try {
            val inputStream = assets.open(fileName)
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8. Any exception, such as a missing asset, is logged and becomes null.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            LogTracer.e { "Context.assetText -> Exception -> { e:${e.message} }" }
            null
        }
    }

    fun Context.partnerAppPackageName(): String {
        return try {
            packageName
        } catch (e: Exception) {
            "com.zenrovel.sdk.cashbutton.support"
        }
    }

    fun Context.partnerAppVersionName(): String {
        return try {
            // Falls back to a fixed version string when versionName is null or the package lookup
            // throws.
            packageManager.getPackageInfo(packageName, 0).versionName ?: "2.1.0.229"
        } catch (e: Exception) {
            "2.1.0.229"
        }
    }

    fun Context.partnerAppVersionCode(): String {
        return try {
            // Below API 28 only the int versionCode exists. From P on, longVersionCode is used,
            // which also carries the major-version bits.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(packageName, 0).versionCode.toString()
            } else {
                packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
            }
        } catch (e: Exception) {
            "229"
        }
    }

    fun Context.metaValue(keyName: String): String? {
        return try {
            val ai = packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
            // A missing key yields the "" default, and an empty value is treated the same as
            // absent. A null metaData throws and is caught as null.
            val value: String = ai.metaData.getString(keyName, "")
            return if (value.isNotEmpty()) value else null
        } catch (e: Exception) {
            null
        }
    }

    @JvmName("metaValueOf") fun metaValue(context: Context, keyName: String): String? = context.metaValue(keyName)
    @JvmName("verifyMetaValueOf") fun verifyMetaValue(context: Context, keyName: String, callback: (String) -> Unit = {}) = context.verifyMetaValue(keyName, callback)
    @JvmName("isIgnoringBatteryOptimizationsOf") fun isIgnoringBatteryOptimizations(context: Context): Boolean = context.isIgnoringBatteryOptimizations()

    /**
     * Throws when metaValue returns null, meaning the key is missing or empty or the lookup
     * failed; otherwise the callback gets the value.
     */
    fun Context.verifyMetaValue(keyName: String, callback: (String) -> Unit = {}) {
        metaValue(keyName)?.produce {
            callback(it)
        } ?: throw Exception("AndroidManifest:$keyName is null or empty")
    }

    /**
     * Same lookup as verifyMetaValue, but a missing or empty key is silently skipped.
     */
    fun Context.verifyMetaValueChoice(keyName: String, callback: (String) -> Unit = {}) {
        metaValue(keyName)?.produce {
            callback(it)
        }
    }

    fun Context.isScreenOn(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isInteractive
    }

    fun Context.isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Battery optimization does not exist before API 23, so older devices report true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager.isIgnoringBatteryOptimizations(packageName)
        } else {
            true
        }
    }

    fun Context.isAlwaysFinishActivitiesEnabled(): Boolean {
        // Reads the "Don't keep activities" developer option; an unset value defaults to 0, which
        // means false.
        return Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0
    }

}
