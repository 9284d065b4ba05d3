/*
 * Holds a header close type and three menu flags, defaulting to DEFAULT and false.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class HeaderViewSetting(
    val mainViewCloseType: CloseType = CloseType.DEFAULT,
    val allowMenuHelp: Boolean = false,
    val allowMenuSupport: Boolean = false,
    val allowMenuMore: Boolean = false,
) {
    enum class CloseType(val value: Int) {
        DEFAULT(value = 0),
        ARROW(value = 1);

        companion object {
            /**
             * Unmatched ints, e.g. 7, fall back to DEFAULT instead of throwing.
             */
            fun from(value: Int): CloseType {
                return CloseType.values().firstOrNull { it.value == value } ?: DEFAULT
            }
        }
    }
}
