package com.zenrovel.cashblock.domain.model.remote.entity.item

/**
 * Remote settings of the roulette block; stored as JSON (Gson), so the field names are the stored
 * keys.
 */
data class RouletteSetting internal constructor(
    val name: String = "",
    val campaign: String = "",
    val pointName: String = "",
    val tooltipMessage: String = "",
    val allowTicketBox: Boolean = false,
    val allowOfferwall: Boolean = false,
    val allowChannelTalk: Boolean = false,
    internal val cashBoxItem: CashBoxSetting = CashBoxSetting(),
    val missionItem: MissionSetting = MissionSetting(),
    internal val adsProviderKeyItem: AdsProviderKey = AdsProviderKey(),
    val headerView: HeaderViewSetting = HeaderViewSetting(),
    val configView: ConfigViewSetting = ConfigViewSetting(),
    val bannerView: BannerViewSetting = BannerViewSetting(),
    val notificationItem: NotificationSetting = NotificationSetting(),
    val rewardBannerItem: RewardBannerSetting = RewardBannerSetting(),
    val offerwall: OfferwallSetting = OfferwallSetting(),
)
