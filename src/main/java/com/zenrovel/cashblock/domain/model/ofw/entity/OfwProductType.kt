/*
 * Product kind by text, ignoring case. from gives UNKNOWN for unmatched text, e.g. "CPA" gives
 * CPA.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

enum class OfwProductType(val value: String) {
    CPI(value = "cpi"),
    CPE(value = "cpe"),
    CPA(value = "cpa"),
    UNKNOWN(value = "");

    companion object {
        fun from(value: String): OfwProductType = entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
