/*
 * Internal texts and icon of a loaded ad. The autoPlay value lives separately.
 */
package com.zenvitec.lib.covi.internal.domain.model

internal class VideoAd(
    val title: String,
    val description: String,
    val cta: String,
    val iconUrl: String,
)
