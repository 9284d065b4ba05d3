/*
 * Looks up the EXTAUTH_PROVIDER feature config on the running SDK instance, typed as
 * ExtauthProviderConfig. The result is nullable.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig

object ConfigUtil {
    @JvmStatic
    fun getConfig(): ExtauthProviderConfig? = BuzzAdBenefitBase.getInstance().config
        .getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
}
