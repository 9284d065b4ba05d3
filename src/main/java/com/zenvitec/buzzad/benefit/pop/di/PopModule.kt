/*
 * Chooses the check run before the pop's feed opens: the external-auth feature's feed-open factory
 * when that feature is configured with one, otherwise the default factory. The context parameter
 * is not used either.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory
import com.zenvitec.buzzad.benefit.presentation.login.DefaultCheckLoginActionFactory

/**
 * Holds no state, and the graph makes a new instance each time it needs the factory.
 */
class PopModule {
    /**
     * The host's external sign-in gates the pop feed when it handed one in; else the feed opens.
     * The sign-in takes its own server address, so [baseUrl] is not needed here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun provideCheckLoginActionFactory(context: Context, baseUrl: String, config: BuzzAdBenefitBaseConfig): CheckLoginActionFactory =
        config.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
            ?.feedOpenActionFactory
            ?: DefaultCheckLoginActionFactory()
}
