package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

/**
 * A day tab of the cash history.
 */
data class HistoryDayEntity(val year: Int, val month: Int, val date: Int, val day: String)
