/*
 * Exposes host app details and two manifest meta-data flags through one instance that
 * SingletonContextHolder builds from a Context. Each value is read on first access and then cached
 * for the life of that instance.
 */
package com.zenrovel.cashblock.domain.support.utility

import android.content.Context
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.support.extension.getHostAppName
import com.zenrovel.cashblock.domain.support.extension.getHostAppVersionCode
import com.zenrovel.cashblock.domain.support.extension.getHostAppVersionName
import com.zenrovel.cashblock.domain.support.extension.getHostPackageName
import com.zenrovel.cashblock.domain.support.extension.metaDataValue
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import java.util.Locale

class SupportUtility private constructor(private val context: Context) {
    companion object : SingletonContextHolder<SupportUtility>(::SupportUtility)

    val appName by lazy { this.context.getHostAppName() }
    val appPackageName by lazy { this.context.getHostPackageName() }
    val appVersionCode by lazy { this.context.getHostAppVersionCode() }
    val appVersionName by lazy { this.context.getHostAppVersionName() }
    /**
     * A missing entry counts as "false"; any value whose text, lowercased, equals "true" (a
     * boolean true or the string "TRUE") enables the flag, and anything else leaves it off, the
     * same rule allowDeveloper follows.
     */
    val allowMaintenance by lazy {
        "${this.context.metaDataValue(BlockConfigType.CONFIG_MAINTENANCE.value) ?: "false"}".lowercase(Locale.ROOT) == "true"
    }
    val allowDeveloper by lazy {
        "${this.context.metaDataValue(BlockConfigType.CONFIG_DEVELOPER.value) ?: "false"}".lowercase(Locale.ROOT) == "true"
    }
}
