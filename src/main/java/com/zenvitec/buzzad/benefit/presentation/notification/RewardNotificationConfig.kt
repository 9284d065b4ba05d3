package com.zenvitec.buzzad.benefit.presentation.notification

import androidx.annotation.DrawableRes

/**
 * What the reward notification shows; [text] may hold one %d for the number of rewards.
 */
class RewardNotificationConfig(
    val title: String,
    val text: String,
    @DrawableRes val smallIconResId: Int,
    val notificationId: Int = 0x6275,
    val channelName: String = title,
)
