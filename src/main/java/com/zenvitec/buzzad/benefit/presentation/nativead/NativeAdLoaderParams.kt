package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * What a load asks for; every creative type is on unless turned off, and a null count leaves the
 * number of ads to the server.
 */
class NativeAdLoaderParams private constructor(
    val count: Int?,
    val imageTypesEnabled: Boolean,
    val sdkTypeEnabled: Boolean,
    val sdkBannerLargeTypeEnabled: Boolean,
    val refresh: Boolean,
) {
    class Builder {
        private var count: Int? = null
        private var imageTypesEnabled = true
        private var sdkTypeEnabled = true
        private var sdkBannerLargeTypeEnabled = true
        private var refresh = false

        fun count(count: Int?) = apply { this.count = count }
        fun imageTypesEnabled(enabled: Boolean) = apply { imageTypesEnabled = enabled }
        fun sdkTypeEnabled(enabled: Boolean) = apply { sdkTypeEnabled = enabled }
        fun sdkBannerLargeTypeEnabled(enabled: Boolean) = apply { sdkBannerLargeTypeEnabled = enabled }
        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }

        fun build() = NativeAdLoaderParams(count, imageTypesEnabled, sdkTypeEnabled, sdkBannerLargeTypeEnabled, refresh)
    }
}
