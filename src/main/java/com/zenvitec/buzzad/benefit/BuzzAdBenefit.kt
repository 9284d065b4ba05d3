package com.zenvitec.buzzad.benefit

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.di.DaggerBuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.pop.di.DaggerPopComponent
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings

/**
 * The host's facade: init builds the SDK graph and starts [BuzzAdBenefitBase] with it.
 */
class BuzzAdBenefit private constructor(
    val config: BuzzAdBenefitConfig,
    val core: BuzzAdBenefitCore,
    private val component: BuzzAdBenefitBaseComponent,
) {
    /** Opens the inquiry page of the unit in a browser. */
    fun showInquiryPage(context: Context, unitId: String) {
        val url = ServerUrlSettings.get(ServerDomain.INQUIRY).url + "?unit_id=" + unitId
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private var instance: BuzzAdBenefit? = null

        @JvmStatic
        fun init(context: Context, config: BuzzAdBenefitConfig) {
            if (instance != null) return
            val component = DaggerBuzzAdBenefitBaseComponent.factory().create(context, config)
            BuzzAdBenefitBase.init(component)
            Injection.providerMap["BuzzAdBenefit"] = component
            Injection.providerMap["BuzzAdBenefit-pop"] = DaggerPopComponent.provider()
            instance = BuzzAdBenefit(config, BuzzAdBenefitBase.getInstance().core, component)
            config.getUnitConfigs().forEach { it.onInitialized(context.applicationContext) }
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        @JvmStatic
        fun getInstance(): BuzzAdBenefit =
            instance ?: throw IllegalStateException("BuzzAdBenefit is not initialized")

        @JvmStatic
        fun getUserProfile(): UserProfile? = instance?.core?.userProfile

        @JvmStatic
        fun setUserProfile(userProfile: UserProfile) {
            getInstance().core.userProfile = userProfile
        }

        @JvmStatic
        fun getPrivacyPolicyManager(): PrivacyPolicyManager? = instance?.component?.privacyPolicyManager()
    }
}
