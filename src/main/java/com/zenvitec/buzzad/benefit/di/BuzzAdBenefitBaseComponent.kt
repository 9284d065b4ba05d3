/*
 * Dependency graph contract for the SDK base: it injects BuzzAdBenefitBase, exposes the privacy,
 * unit and base reward managers, and through its two parent interfaces hands out push and feed
 * subgraphs.
 */
package com.zenvitec.buzzad.benefit.di

import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager

interface BuzzAdBenefitBaseComponent : PushComponentProvider, FeedComponentProvider {
    fun inject(buzzAdBenefitBase: BuzzAdBenefitBase)
    fun privacyPolicyManager(): PrivacyPolicyManager
    fun unitManager(): UnitManager
    fun baseRewardManager(): BaseRewardManager
}
