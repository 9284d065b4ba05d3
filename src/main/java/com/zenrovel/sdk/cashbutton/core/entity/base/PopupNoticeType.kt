package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How a popup notice is shown: as an image, or as text.
 */
enum class PopupNoticeType { IMAGE, TEXT }
