/*
 * Holds optional display settings for an interstitial, only a nullable background color.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

data class InterstitialOption(
    val backgroundColor: Int? = null
)
