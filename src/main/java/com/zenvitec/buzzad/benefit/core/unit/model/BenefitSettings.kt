/*
 * Gson-parsed unit settings whose constructor defaults are false and zero; position and ratio are
 * private fields exposed only through explicit getters.
 */
package com.zenvitec.buzzad.benefit.core.unit.model

import com.google.gson.annotations.SerializedName

/**
 * A unit's settings from the SDK's server; the defaults show no banners.
 */
data class BenefitSettings(
    @SerializedName("banner_active") val isBannerActive: Boolean = false,
    @SerializedName("banner_first_position") private val bannerFirstPosition: Int = 0,
    @SerializedName("banner_ratio") private val bannerRatio: Int = 0,
) {
    fun getBannerFirstPosition(): Int = bannerFirstPosition

    fun getBannerRatio(): Int = bannerRatio
}
