/*
 * Wraps an internal NativeAd and exposes its text fields and reward. A null description, revenue
 * type or title is returned as an empty string, so callers never get null.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

data class NativeAd2 internal constructor(internal val nativeAd: com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd) {
    fun getDescription(): String = nativeAd.description ?: ""

    fun getRevenueType(): String = nativeAd.revenueType ?: ""

    /**
     * Returns the reward of the underlying ad.
     */
    fun getReward(): Int = nativeAd.reward

    fun getTitle(): String = nativeAd.title ?: ""
}
