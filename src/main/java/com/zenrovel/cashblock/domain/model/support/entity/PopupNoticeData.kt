/*
 * A popup's id, image URL and landing URL, each empty by default.
 */
package com.zenrovel.cashblock.domain.model.support.entity

data class PopupNoticeData(
    val popupID: String = "",
    val imageURL: String = "",
    val landingURL: String = "",
)
