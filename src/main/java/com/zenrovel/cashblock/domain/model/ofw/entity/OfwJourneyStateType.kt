/*
 * Journey stage by integer code. from falls back to NONE for an unmatched code, e.g. 5 gives NONE.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

enum class OfwJourneyStateType(val value: Int) {
    NONE(value = 0),
    CLICKED(value = 1),
    COMPLETED(value = 2),
    COMPLETED_REWARDED(value = 3);

    companion object {
        fun from(value: Int): OfwJourneyStateType = entries.firstOrNull { it.value == value } ?: NONE
    }
}
