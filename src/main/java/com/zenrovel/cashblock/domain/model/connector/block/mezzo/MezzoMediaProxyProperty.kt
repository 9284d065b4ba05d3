/*
 * Groups the app details, the host ViewGroup and the publisher, media and section codes for a
 * Mezzo banner.
 */
package com.zenrovel.cashblock.domain.model.connector.block.mezzo

import android.graphics.Point
import android.view.ViewGroup

/**
 * Defaults apply when omitted: banner id "main_view_banner", type "0" and size 320 by 50.
 */
internal data class MezzoMediaProxyProperty(
    val appName: String,
    val appStoreUrl: String,
    val appPackageName: String,
    val bannerId: String = "main_view_banner",
    val bannerType: String = "0",
    val bannerSize: Point = Point(320, 50),
    val bannerViewGroup: ViewGroup,
    val publisherCode: Int,
    val mediaCode: Int,
    val sectionCode: Int
)
