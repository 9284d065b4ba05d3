/*
 * Holds the placement id that identifies one native ad placement.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

data class NativeProperty(
    val placementId: String
)
