/*
 * Parses a history type ignoring case; unknown or empty text gives NONE, the first entry.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * What a cash history row records.
 */
enum class CashHistoryType {
    NONE, ACCUMULATE, USE, CANCEL;

    companion object {
        fun from(value: String): CashHistoryType = entries.firstOrNull { it.name.equals(value, true) } ?: NONE
    }
}
