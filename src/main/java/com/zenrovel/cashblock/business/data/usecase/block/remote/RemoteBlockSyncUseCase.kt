/*
 * Turns a remote settings response into stored block settings and reports whether the stored copy
 * is current. synchronization asks AppInteractor for settings, and when blockRemoteSetting says
 * the response's updateDateTime needs an update, it passes the JSON to requestFetch. requestFetch
 * builds a BlockSettingEntity from the appInfo, roulette and offerwall sub-objects through the
 * make helpers, saves it, and then records the version. Each helper reads one nested JSON object
 * and falls back to defaults when it is null, usually the fields of a default-constructed model.
 * The header, config and banner helpers are shared by the roulette and offerwall builders, so
 * those sub-objects are parsed the same way in both places.
 */
package com.zenrovel.cashblock.business.data.usecase.block.remote

import android.content.Context
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.app.AppInteractor
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.app.entity.SettingData
import com.zenrovel.cashblock.domain.model.remote.entity.BlockSettingEntity
import com.zenrovel.cashblock.domain.model.remote.entity.item.AdsProviderKey
import com.zenrovel.cashblock.domain.model.remote.entity.item.AppInfoSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.BannerViewSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.CashBoxSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.ConfigViewSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.HeaderViewSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.MissionSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.NotificationSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.OfferwallSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.RewardBannerSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.RouletteSetting
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONObjectValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder
import org.json.JSONObject

/**
 * The constructor is private, so callers get instances only through the companion, which receives
 * the constructor reference.
 */
internal class RemoteBlockSyncUseCase private constructor(
    private val context: Context,
) {

    /**
     * SingletonContextHolder is handed ::RemoteBlockSyncUseCase so it can create the instance from
     * a Context.
     */
    companion object : SingletonContextHolder<RemoteBlockSyncUseCase>(::RemoteBlockSyncUseCase)

    private val sourceName: String = "RemoteBlockSyncUseCase"
    /**
     * The setting store is resolved only on first use, from this class's context. Every read and
     * write in this class goes through this one reference.
     */
    private val blockRemoteSetting: BlockRemoteSetting by lazy { BlockRemoteSetting.instance(context) }

    /**
     * Only the nested provider object is read. When the key object exists but lacks that child,
     * each of the three codes becomes 0.
     */
    private fun makeAdsProviderKey(item: JSONObject?): AdsProviderKey {
        return if (item != null) {
            val mezzoMedia = item.toJSONObjectValue("mezzoMedia")
            AdsProviderKey(
                AdsProviderKey.MezzoMedia(
                    mediaCode = mezzoMedia?.toIntValue("mediaCode", 0) ?: 0,
                    publisherCode = mezzoMedia?.toIntValue("publisherCode", 0) ?: 0,
                    rewardPID = mezzoMedia?.toIntValue("rewardPID", 0) ?: 0,
                )
            )
        } else {
            // With no JSON at all, the model's own constructor defaults are used, and these are
            // not necessarily the zeros used above.
            AdsProviderKey()
        }
    }

    /**
     * A default AppInfoSetting supplies each fallback. A null item yields exactly the default
     * values, and each key missing from a present item is passed its default as the lookup's
     * fallback argument.
     */
    private fun makeAppInfoSetting(item: JSONObject?): AppInfoSetting {
        val model = AppInfoSetting()
        val name = item?.toStringValue("appName", model.appName) ?: model.appName
        val appStoreUrl = item?.toStringValue("appStoreUrl", model.appStoreUrl) ?: model.appStoreUrl
        val allowAgeVerification = item?.toBooleanValue("allowAgeVerification", model.allowAgeVerification) ?: model.allowAgeVerification
        return AppInfoSetting(
            appName = name,
            appStoreUrl = appStoreUrl,
            allowAgeVerification = allowAgeVerification,
        )
    }

    /**
     * The main and sub banners are read from separate child objects. Either one can be missing on
     * its own, and it then gets an empty apid and allowAd false.
     */
    private fun makeBannerViewItem(item: JSONObject?): BannerViewSetting {
        return if (item != null) {
            val mainBanner = item.toJSONObjectValue("mainViewBottomBanner")
            val subBanner = item.toJSONObjectValue("subViewBottomBanner")
            BannerViewSetting(
                BannerViewSetting.BannerProperty(
                    apid = mainBanner?.toStringValue("apid", "") ?: "",
                    allowAd = mainBanner?.toBooleanValue("allowAd", false) ?: false,
                ),
                BannerViewSetting.BannerProperty(
                    apid = subBanner?.toStringValue("apid", "") ?: "",
                    allowAd = subBanner?.toBooleanValue("allowAd", false) ?: false,
                ),
            )
        } else {
            // A null bannerView object uses the BannerViewSetting constructor defaults instead of
            // the empty or false literals used when only a child is missing.
            BannerViewSetting()
        }
    }

    /**
     * These lookups pass no default, so an absent item or a null lookup result becomes an empty
     * string for each ticket id.
     */
    private fun makeCashBoxItem(item: JSONObject?): CashBoxSetting {
        return CashBoxSetting(
            ticketBoxID = item?.toStringValue("ticketBoxID") ?: "",
            touchTicketID = item?.toStringValue("touchTicketID") ?: "",
            videoTicketID = item?.toStringValue("videoTicketID") ?: "",
        )
    }

    /**
     * Each of the eight flags falls back to the matching field of a default ConfigViewSetting, so
     * a null item reproduces that default object.
     */
    private fun makeConfigViewSetting(item: JSONObject?): ConfigViewSetting {
        val model = ConfigViewSetting()
        return ConfigViewSetting(
            allowNotice = item?.toBooleanValue("allowNotice", model.allowNotice) ?: model.allowNotice,
            allowContact = item?.toBooleanValue("allowContact", model.allowContact) ?: model.allowContact,
            allowInquiry = item?.toBooleanValue("allowInquiry", model.allowInquiry) ?: model.allowInquiry,
            allowTerms = item?.toBooleanValue("allowTerms", model.allowTerms) ?: model.allowTerms,
            allowPersonalTerms = item?.toBooleanValue("allowPersonalTerms", model.allowPersonalTerms) ?: model.allowPersonalTerms,
            allowVersion = item?.toBooleanValue("allowVersion", model.allowVersion) ?: model.allowVersion,
            allowAlliance = item?.toBooleanValue("allowAlliance", model.allowAlliance) ?: model.allowAlliance,
            allowItemRecovery = item?.toBooleanValue("allowItemRecovery", model.allowItemRecovery) ?: model.allowItemRecovery,
        )
    }

    private fun makeHeaderViewSetting(item: JSONObject?): HeaderViewSetting {
        val model = HeaderViewSetting()
        // Unlike the menu flags, the close type falls back to the literal 0 rather than the
        // model's value before CloseType.from maps it. A missing headerView therefore gives
        // CloseType.from(0).
        return HeaderViewSetting(
            mainViewCloseType = HeaderViewSetting.CloseType.from(item?.toIntValue("mainViewCloseType", 0) ?: 0),
            allowMenuHelp = item?.toBooleanValue("allowMenuHelp", model.allowMenuHelp) ?: model.allowMenuHelp,
            allowMenuSupport = item?.toBooleanValue("allowMenuSupport", model.allowMenuSupport) ?: model.allowMenuSupport,
            allowMenuMore = item?.toBooleanValue("allowMenuMore", model.allowMenuMore) ?: model.allowMenuMore,
        )
    }

    /**
     * A null mission object or a null lookup gives an empty attendance string.
     */
    private fun makeMissionItem(item: JSONObject?): MissionSetting {
        return MissionSetting(
            attendance = item?.toStringValue("attendance") ?: "",
        )
    }

    /**
     * Both the period in seconds and the ticket count keep the default NotificationSetting values
     * when the object or the keys are absent.
     */
    private fun makeNotificationItem(item: JSONObject?): NotificationSetting {
        val model = NotificationSetting()
        return NotificationSetting(
            inducePeriodSec = item?.toIntValue("inducePeriodSec", model.inducePeriodSec) ?: model.inducePeriodSec,
            induceTicketCount = item?.toIntValue("induceTicketCount", model.induceTicketCount) ?: model.induceTicketCount,
        )
    }

    /**
     * Shared by the top-level offerwall entry and the offerwall nested inside roulette. Both pass
     * their own sub-object, so the two can differ.
     */
    private fun makeOfferwallSetting(item: JSONObject?): OfferwallSetting {
        val model = OfferwallSetting()

        val name = item?.toStringValue("name", model.name) ?: model.name
        val pointName = item?.toStringValue("pointName", model.pointName) ?: model.pointName
        val pointImageUrl = item?.toStringValue("pointImageUrl", model.pointImageUrl) ?: model.pointImageUrl

        // Nested views are parsed from this item's own children. When item is null, each helper
        // receives null and returns its defaults.
        return OfferwallSetting(
            name = name,
            pointName = pointName,
            pointImageUrl = pointImageUrl,
            headerView = makeHeaderViewSetting(item?.toJSONObjectValue("headerView")),
            configView = makeConfigViewSetting(item?.toJSONObjectValue("configView")),
            bannerView = makeBannerViewItem(item?.toJSONObjectValue("bannerView")),
        )
    }

    /**
     * Each provider block is parsed on its own, with fallbacks taken from the matching nested
     * default in a RewardBannerSetting model. A response that has only one provider keeps the
     * defaults for the other.
     */
    private fun makeRewardBannerItem(item: JSONObject?): RewardBannerSetting {
        val model = RewardBannerSetting()
        val manPlus = item?.toJSONObjectValue("manPlus")
        val quantumbit = item?.toJSONObjectValue("quantumbit")
        return RewardBannerSetting(
            manPlus = RewardBannerSetting.ManPlus(
                reward = manPlus?.toIntValue("reward", model.manPlus.reward) ?: model.manPlus.reward,
                allowAd = manPlus?.toBooleanValue("allowAd", model.manPlus.allowAd) ?: model.manPlus.allowAd,
                rewardDelayMillis = manPlus?.toIntValue("rewardDelayMillis", model.manPlus.rewardDelayMillis) ?: model.manPlus.rewardDelayMillis,
                rewardFrequencyMillis = manPlus?.toIntValue("rewardFrequencyMillis", model.manPlus.rewardFrequencyMillis)
                    ?: model.manPlus.rewardFrequencyMillis,
            ),
            quantumbit = RewardBannerSetting.Quantumbit(
                reward = quantumbit?.toIntValue("reward", model.quantumbit.reward) ?: model.quantumbit.reward,
                allowAd = quantumbit?.toBooleanValue("allowAd", model.quantumbit.allowAd) ?: model.quantumbit.allowAd,
                rewardDelayMillis = quantumbit?.toIntValue("rewardDelayMillis", model.quantumbit.rewardDelayMillis) ?: model.quantumbit.rewardDelayMillis,
                rewardFrequencyMillis = quantumbit?.toIntValue("rewardFrequencyMillis", model.quantumbit.rewardFrequencyMillis)
                    ?: model.quantumbit.rewardFrequencyMillis,
            )
        )
    }

    /**
     * This is the largest builder: seven scalar fields come from the roulette object, and the rest
     * is delegated to the sub-builders.
     */
    private fun makeRouletteSettings(item: JSONObject?): RouletteSetting {
        val model = RouletteSetting()
        val name = item?.toStringValue("name", model.name) ?: model.name
        val campaign = item?.toStringValue("campaign", model.campaign) ?: model.campaign
        val pointName = item?.toStringValue("pointName", model.pointName) ?: model.pointName
        val tooltipMessage = item?.toStringValue("tooltipMessage", model.tooltipMessage) ?: model.tooltipMessage
        val allowTicketBox = item?.toBooleanValue("allowTicketBox", model.allowTicketBox) ?: model.allowTicketBox
        val allowOfferwall = item?.toBooleanValue("allowOfferwall", model.allowOfferwall) ?: model.allowOfferwall
        val allowChannelTalk = item?.toBooleanValue("allowChannelTalk", model.allowChannelTalk) ?: model.allowChannelTalk

        // Each nested setting comes from a child object of the roulette JSON, so a missing child
        // affects only that field.
        return RouletteSetting(
            name = name,
            campaign = campaign,
            pointName = pointName,
            tooltipMessage = tooltipMessage,
            allowTicketBox = allowTicketBox,
            allowOfferwall = allowOfferwall,
            allowChannelTalk = allowChannelTalk,
            cashBoxItem = makeCashBoxItem(item?.toJSONObjectValue("cashBox")),
            missionItem = makeMissionItem(item?.toJSONObjectValue("mission")),
            adsProviderKeyItem = makeAdsProviderKey(item?.toJSONObjectValue("adsProviderKey")),
            headerView = makeHeaderViewSetting(item?.toJSONObjectValue("headerView")),
            configView = makeConfigViewSetting(item?.toJSONObjectValue("configView")),
            bannerView = makeBannerViewItem(item?.toJSONObjectValue("bannerView")),
            notificationItem = makeNotificationItem(item?.toJSONObjectValue("notification")),
            rewardBannerItem = makeRewardBannerItem(item?.toJSONObjectValue("rewardBanner")),
            offerwall = makeOfferwallSetting(item?.toJSONObjectValue("offerwall")),
        )
    }

    /**
     * Returns true when parsing and saving finish without throwing, and false when any step
     * throws. A null response skips both the update and the version sync, yet still returns true,
     * because runCatching fails only on a thrown exception.
     */
    private fun requestFetch(response: JSONObject?, updateDateTime: Long): Boolean {
        return runCatching {
            response?.let { json ->
                BlockSettingEntity()
                // The entity is fully built before update is called. An exception in any helper
                // therefore leaves the stored settings untouched.
                blockRemoteSetting.update(
                    BlockSettingEntity(
                        appInfoSetting = makeAppInfoSetting(json.toJSONObjectValue("appInfo")),
                        rouletteSetting = makeRouletteSettings(json.toJSONObjectValue("roulette")),
                        offerwallSetting = makeOfferwallSetting(json.toJSONObjectValue("offerwall")),
                    )
                )
                // The version is written only after update returns. If update throws, the stored
                // version is not advanced to updateDateTime.
                syncVersion(updateDateTime)
            }
        }.isSuccess
    }

    /**
     * Stores the response's updateDateTime as the version, together with the fixed second argument
     * to updateVersion.
     */
    private fun syncVersion(version: Long) {
        blockRemoteSetting.updateVersion(version, 230920)
    }

    // ---------------------------------------------------------------------------------------------
    // public method
    // ---------------------------------------------------------------------------------------------

    fun isSynced(): Boolean {
        // A stored version of 0 or less counts as never synced. Any successful requestFetch with a
        // positive updateDateTime makes this return true.
        return blockRemoteSetting.getVersion() > 0L
    }

    /**
     * The callback receives false when retrieval fails or requestFetch returns false. It receives
     * true when no update is needed or the fetch succeeds.
     */
    fun synchronization(blockConfig: IBlockConfig, synchronized: (Boolean) -> Unit) {
        AppInteractor.Settings(context, blockConfig).retrieveSettings { result: InteractDataResult<SettingData> ->
            when (result) {
                is InteractDataResult.Success -> {
                    // needUpdate compares against the response's updateDateTime. When it returns
                    // false, the settings payload is ignored and the result is reported as true
                    // without touching storage.
                    synchronized.invoke(when (blockRemoteSetting.needUpdate(result.contract.updateDateTime)) {
                        true -> requestFetch(result.contract.settings, result.contract.updateDateTime)
                        else -> true
                    })
                }

                is InteractDataResult.Failure -> {
                    // On a failed retrieval, the stored settings and version stay as they were.
                    synchronized.invoke(false)
                }
            }
        }
    }

}
