/*
 * Holds a single process-wide instance whose dependencies are field-injected from the given
 * component and then exposed, together with a replaceable launcher. init must be called before
 * getInstance, which otherwise throws IllegalStateException.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.lib.config.RemoteConfig
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class BuzzAdBenefitBase(val benefitBaseComponent: BuzzAdBenefitBaseComponent) {

    @Inject
    internal lateinit var buzzAdBenefitRemoteConfig: BuzzAdBenefitRemoteConfig

    @Inject
    lateinit var config: BuzzAdBenefitBaseConfig

    @Inject
    lateinit var core: BuzzAdBenefitCore

    @Inject
    lateinit var postNotificationPermissionHelper: PostNotificationPermissionHelper

    @Inject
    internal lateinit var privacyPolicyUiUseCase: PrivacyPolicyUiUseCase

    /**
     * Starts as DefaultLauncher and is a var so callers can swap in another Launcher.
     */
    var launcher: Launcher = DefaultLauncher()

    init {
        // Injection runs during construction, so every lateinit field is set before the instance
        // can be stored or used.
        benefitBaseComponent.inject(this)
    }

    /**
     * Delegates the per-unit lookup and passes a null unitId through unchanged.
     */
    fun getRemoteConfig(unitId: String?): RemoteConfig = buzzAdBenefitRemoteConfig.getUnitConfig(unitId)

    companion object {
        // Exposed to Java as a plain static field, so it can also be assigned or cleared without
        // going through init.
        @JvmField
        var instance: BuzzAdBenefitBase? = null

        @JvmStatic
        fun getInstance(): BuzzAdBenefitBase {
            return instance
                ?: throw IllegalStateException("BuzzAdBenefitBase is not initialized")
        }

        @JvmStatic
        fun init(buzzAdBenefitBaseComponent: BuzzAdBenefitBaseComponent) {
            // Only the first call creates the instance; later calls are ignored even when they
            // pass a different component.
            if (instance == null) {
                instance = BuzzAdBenefitBase(buzzAdBenefitBaseComponent)
            }
        }
    }
}
