/*
 * Carries three ad-unit options as plain values. The internal constructor copies them from
 * AdOptions, so expiredTime arrives already in milliseconds.
 */
package com.kakao.adfit.config

import com.kakao.adfit.a.AdOptions

/** The ad options of a response's "ext": expiry (ms), the "done today" button, exposures a day. */
class AdExtras(
    val displayDismissToday: Boolean?,
    val expiredTime: Long?,
    val exposureFrequency: Long?
) {
    internal constructor(ext: AdOptions) : this(ext.getDisplayDismissToday(), ext.getExpiredTimeMillis(), ext.getExposureFrequency())
}
