/*
 * Holds a period in seconds and a ticket count, both with defaults.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class NotificationSetting(
    val inducePeriodSec: Int = 2592000,
    val induceTicketCount: Int = 5
)
