/*
 * Groups four interactors, each an InteractDataContract built from a Context and an IBlockConfig,
 * that expose advertising calls for ad units, banners, the offerwall and reward CPC campaigns.
 * Every public method forwards its arguments to the matching AdvertisingBehavior call and, when
 * that call reports back through its callback, hands the result and the caller's callback to
 * sendResponse. Ofw and RewardCPC hold an InteractServiceType given at construction and pass its
 * value as the first argument of most calls, while ADUnit always passes ADCASH. Apart from the
 * lazily built behavior, no state is held between calls.
 */
package com.zenrovel.cashblock.business.data.interact.service.advertising

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.advertising.AdvertisingBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractServiceType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitData
import com.zenrovel.cashblock.domain.model.banner.entity.BannerDirectRewardData
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCCampaignData
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCParticipateData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwAvailableRewardData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwClickData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwImpressionItemData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwListData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData

internal object AdvertisingInteractor {

    class ADUnit(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Built on first use rather than at construction, so behaviorContext from
         * InteractDataContract is read only when the first request is made; later calls reuse the
         * same AdvertisingBehavior.AdUnit instance.
         */
        private val behavior by lazy {
            AdvertisingBehavior.AdUnit(behaviorContext = this.behaviorContext)
        }

        /**
         * The service type is fixed to ADCASH here, unlike Ofw and RewardCPC, so only placementId
         * varies between requests.
         */
        fun retrieveADUnit(placementId: String, response: (InteractDataResult<AdsUnitData>) -> Unit) {

            this.behavior.retrieveAdsUnit(
                InteractServiceType.ADCASH.value,
                placementId
            ) {
                // The behavior's result goes through sendResponse rather than straight to
                // response, the same path every method in this file uses.
                sendResponse(it, response)
            }
        }
    }

    class Banner(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        private val behavior by lazy {
            AdvertisingBehavior.Banner(behaviorContext = this.behaviorContext)
        }

        /**
         * Neither banner call passes a service type or any argument of its own, only the callback.
         */
        fun postDirectReward(response: (InteractDataResult<Unit>) -> Unit) {
            this.behavior.postDirectReward {
                sendResponse(it, response)
            }
        }

        fun retrieveDirectReward(response: (InteractDataResult<BannerDirectRewardData>) -> Unit) {
            this.behavior.retrieveDirectReward {
                sendResponse(it, response)
            }
        }
    }

    /**
     * interactorServiceType is fixed per instance, so one Ofw sends a single service type value; a
     * different type needs another instance.
     */
    class Ofw(context: Context, blockConfig: IBlockConfig, private val interactorServiceType: InteractServiceType) : InteractDataContract(context, blockConfig) {
        
        private val behavior by lazy { 
            AdvertisingBehavior.Ofw(behaviorContext = this.behaviorContext)
        }

        /**
         * Only deviceAdid, advertiseId, impressionId and the callback are required; the five
         * device fields default to null and are forwarded unchanged, positionally after the
         * service type value, so reordering parameters here or in the behavior can silently swap
         * these same-typed strings.
         */
        fun postClick(
            deviceAdid: String,
            advertiseId: String,
            impressionId: String,
            deviceId: String? = null,
            deviceModel: String? = null,
            deviceNetwork: String? = null,
            deviceOS: String? = null,
            deviceCarrier: String? = null,
            response: (InteractDataResult<OfwClickData>) -> Unit
        ) {
            this.behavior.postClick(
                this.interactorServiceType.value,
                deviceAdid,
                advertiseId,
                impressionId,
                deviceId,
                deviceModel,
                deviceNetwork,
                deviceOS,
                deviceCarrier
            ) {
                sendResponse(it, response)
            }
        }

        /**
         * Unlike the other Ofw post calls, this one sends no service type, only advertiseId.
         */
        fun postClose(advertiseId: String, response: (InteractDataResult<Unit>) -> Unit) {
            this.behavior.postClose(advertiseId) {
                sendResponse(it, response)
            }
        }

        /**
         * Identified by clickId rather than impressionId; only deviceId and deviceNetwork are
         * optional, both defaulting to null.
         */
        fun postConversion(
            deviceAdid: String,
            advertiseId: String,
            clickId: String,
            deviceId: String? = null,
            deviceNetwork: String? = null,
            response: (InteractDataResult<Unit>) -> Unit
        ) {
            this.behavior.postConversion(
                this.interactorServiceType.value,
                deviceAdid,
                advertiseId,
                clickId,
                deviceId,
                deviceNetwork
            ) {
                sendResponse(it, response)
            }
        }

        fun postImpression(advertiseId: String, response: (InteractDataResult<OfwImpressionItemData>) -> Unit) {
            this.behavior.postImpression(
                this.interactorServiceType.value,
                advertiseId
            ) {
                sendResponse(it, response)
            }
        }

        fun retrieveAvailableReward(deviceAdid: String, response: (InteractDataResult<OfwAvailableRewardData>) -> Unit) {
            this.behavior.retrieveAvailableReward(
                this.interactorServiceType.value,
                deviceAdid
            ) {
                sendResponse(it, response)
            }
        }

        /**
         * A null tabId, the default, is forwarded as null, so the choice of list for that case is
         * left to the behavior.
         */
        fun retrieveList(tabId: String? = null, response: (InteractDataResult<OfwListData>) -> Unit) {
            this.behavior.retrieveList(
                this.interactorServiceType.value,
                tabId
            ) {
                sendResponse(it, response)
            }
        }

        /**
         * Like postClose, sends no service type, so tabs are requested the same way whatever
         * interactorServiceType this instance holds.
         */
        fun retrieveTabs(response: (InteractDataResult<List<OfwTabData>>) -> Unit) {
            this.behavior.retrieveTabs {
                sendResponse(it, response)
            }
        }
    }

    /**
     * Follows the same pattern as Ofw: the service type is set at construction and sent as the
     * first argument of each call.
     */
    class RewardCPC(context: Context, blockConfig: IBlockConfig, private val interactorServiceType: InteractServiceType) : InteractDataContract(context, blockConfig) {

        private val behavior by lazy {
            AdvertisingBehavior.RewardCPC(behaviorContext = this.behaviorContext)
        }

        /**
         * Method names here differ from the behavior's: postRewardParticipate calls
         * postParticipate, putRewardComplete calls putComplete and retrieveRewardCampaign calls
         * retrieveCampaign.
         */
        fun postRewardParticipate(deviceAdid: String, cpcId: String, response: (InteractDataResult<RewardCPCParticipateData>) -> Unit) {

            this.behavior.postParticipate(
                this.interactorServiceType.value,
                deviceAdid,
                cpcId
            ) {
                sendResponse(it, response)
            }
        }

        /**
         * Needs only clickId besides the service type; the value is passed as given.
         */
        fun putRewardComplete(clickId: String, response: (InteractDataResult<Unit>) -> Unit) {

            this.behavior.putComplete(
                this.interactorServiceType.value,
                clickId
            ) {
                sendResponse(it, response)
            }
        }

        fun retrieveRewardCampaign(deviceAdid: String, response: (InteractDataResult<RewardCPCCampaignData>) -> Unit) {
            this.behavior.retrieveCampaign(
                this.interactorServiceType.value,
                deviceAdid
            ) {
                sendResponse(it, response)
            }
        }
    }
}
