/*
 * Groups the offerwall's display names, point image URL and its header, config and banner view
 * settings, each with a default.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class OfferwallSetting(
    val name: String = "포인트 충전소",
    val pointName: String = "포인트",
    val pointImageUrl: String = "",
    val headerView: HeaderViewSetting = HeaderViewSetting(),
    val configView: ConfigViewSetting = ConfigViewSetting(),
    val bannerView: BannerViewSetting = BannerViewSetting()
)
