package com.zenvitec.buzzad.benefit

import android.content.Context
import android.content.pm.PackageManager
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.UnitConfig

/**
 * The host's SDK settings; the app id is the manifest meta-data [KEY_APP_ID].
 */
class BuzzAdBenefitConfig private constructor(appId: String, unitConfigs: List<UnitConfig>) :
    BuzzAdBenefitBaseConfig(appId, unitConfigs) {

    class Builder(private val context: Context) {
        private val unitConfigs = mutableListOf<UnitConfig>()

        fun build(): BuzzAdBenefitConfig {
            val metaData = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            return BuzzAdBenefitConfig(metaData?.get(KEY_APP_ID)?.toString() ?: "", unitConfigs)
        }
    }

    companion object {
        const val KEY_APP_ID = "com.zenvitec.buzzad.benefit.APP_ID"
    }
}
