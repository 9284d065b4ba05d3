package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The reward boxes a BoxAnimator animates.
 */
enum class BoxViewType { CASH_BOX, POP_POP_BOX, ATTENDANCE_BOX }
