/*
 * Immutable popup record; displayType is typed as PopupNoticeType, while imageUrl and both landing
 * fields stay plain strings.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType

internal data class PopupItemEntity(
    val popupID: String,
    val title: String,
    val imageUrl: String,
    val landing: String,
    val landingDetail: String,
    val displayType: PopupNoticeType,
)
