package com.zenvitec.buzzad.benefit.core.unit.model

/**
 * A unit's settings from the SDK's server; the defaults show no banners.
 */
data class BenefitSettings(
    val isBannerActive: Boolean = false,
    private val bannerFirstPosition: Int = 0,
    private val bannerRatio: Int = 0,
) {
    fun getBannerFirstPosition(): Int = bannerFirstPosition

    fun getBannerRatio(): Int = bannerRatio
}
