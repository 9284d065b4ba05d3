/*
 * Collects unit configs and feature configs through the Builder and reads the app id from the
 * manifest at build time. Unit configs keep the order they were added in, and lookups by type
 * return the first match, so a second setFeedConfig call leaves the first in effect for
 * feedConfig. Feature configs are keyed by ConfigurableFeature, so a repeated setter replaces the
 * earlier value.
 */
package com.zenvitec.buzzad.benefit

import android.content.Context
import android.content.pm.PackageManager
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig

/**
 * The host's SDK settings; the app id is the manifest meta-data [KEY_APP_ID].
 */
class BuzzAdBenefitConfig private constructor(
    appId: String,
    unitConfigs: List<UnitConfig>,
    featureConfigs: Map<ConfigurableFeature, Any>,
) : BuzzAdBenefitBaseConfig(appId, unitConfigs, featureConfigs) {

    /** The host's feed unit, when it named one. */
    val feedConfig: FeedConfig?
        get() = getUnitConfig(FeedConfig::class.java)

    class Builder(private val context: Context) {
        private val unitConfigs = mutableListOf<UnitConfig>()
        private val featureConfigs = mutableMapOf<ConfigurableFeature, Any>()

        /** The host's external sign-in; the feed checks the login through it. */
        fun setExtauthProviderConfig(extauthProviderConfig: ExtauthProviderConfig) =
            apply { featureConfigs[ConfigurableFeature.EXTAUTH_PROVIDER] = extauthProviderConfig }

        fun setPopConfig(popConfig: PopConfig) = apply { unitConfigs.add(popConfig) }

        fun setFeedConfig(feedConfig: FeedConfig) = apply { unitConfigs.add(feedConfig) }

        /** The host's push service; without it push runs no service. */
        fun setPushConfig(pushConfig: PushConfig) = apply { featureConfigs[ConfigurableFeature.PUSH] = pushConfig }

        fun build(): BuzzAdBenefitConfig {
            val metaData = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            // A missing meta-data bundle or key gives an empty app id. A numeric value such as
            // 12345, which the manifest parser stores as an Integer, becomes "12345" through
            // toString.
            return BuzzAdBenefitConfig(metaData?.get(KEY_APP_ID)?.toString() ?: "", unitConfigs, featureConfigs)
        }
    }

    companion object {
        /**
         * Name of the application meta-data entry that build reads.
         */
        const val KEY_APP_ID = "com.zenvitec.buzzad.benefit.APP_ID"
    }
}
