/*
 * Groups advertising request objects into four holders: RewardCPC, AdUnit, Ofw and Banner. Each
 * holder takes one BehaviorContext and exposes properties that build their request object on first
 * access, all sharing that same context. Callers create a holder once and then invoke its
 * properties, such as retrieveAdsUnit, to send requests. No call order is imposed here.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.adunit.RetrieveAdsUnit
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner.PostDirectReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner.RetrieveDirectReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostClick
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostClose
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostConversion
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostImpression
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveAvailableReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveList
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveTabs
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.PostParticipate
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.PutComplete
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.RetrieveCampaign

internal object AdvertisingBehavior {
    /**
     * Holds the campaign retrieval, participation and completion requests; the holder does not
     * order them, so any required sequence is left to callers.
     */
    class RewardCPC(private val behaviorContext: BehaviorContext) {
        val retrieveCampaign by lazy { RetrieveCampaign(behaviorContext) }
        val postParticipate by lazy { PostParticipate(behaviorContext) }
        val putComplete by lazy { PutComplete(behaviorContext) }
    }

    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first access still creates only
     * one RetrieveAdsUnit per holder.
     */
    class AdUnit(private val behaviorContext: BehaviorContext) {
        val retrieveAdsUnit by lazy { RetrieveAdsUnit(behaviorContext) }
    }

    /**
     * Click, close, conversion and impression posts sit beside the tab, list and available-reward
     * lookups, each built at most once per holder instance.
     */
    class Ofw(private val behaviorContext: BehaviorContext) {
        val postClick by lazy { PostClick(behaviorContext) }
        val postClose by lazy { PostClose(behaviorContext) }
        val postConversion by lazy { PostConversion(behaviorContext) }
        val postImpression by lazy { PostImpression(behaviorContext) }
        val retrieveTabs by lazy { RetrieveTabs(behaviorContext) }
        val retrieveList by lazy { RetrieveList(behaviorContext) }
        val retrieveAvailableReward by lazy { RetrieveAvailableReward(behaviorContext) }
    }

    /**
     * Reads and posts direct rewards; as with the other holders, separate Banner instances build
     * separate request objects.
     */
    class Banner(private val behaviorContext: BehaviorContext) {
        val retrieveDirectReward by lazy { RetrieveDirectReward(behaviorContext) }
        val postDirectReward by lazy { PostDirectReward(behaviorContext) }
    }
}
