/*
 * Configures the bottom banners of the main and sub views; each banner carries its own ad switch
 * and ID.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class BannerViewSetting(
    val mainViewBottomBanner: BannerProperty = BannerProperty(),
    val subViewBottomBanner: BannerProperty = BannerProperty()
) {
    companion object {
        const val AllowAd: Boolean = false
    }

    data class BannerProperty(
        val apid: String = "",
        val allowAd: Boolean = false,
    ) {
        /**
         * True only when ads are allowed and apid is non-empty; for example, allowAd true with an
         * empty apid gives false.
         */
        val isAvailable: Boolean
            get() = when {
                !allowAd || apid.isEmpty() -> false
                else -> true
            }

    }

}
