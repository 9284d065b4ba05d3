/*
 * Reuses the video loader for a rewarded video. Its interval of 0 lets any request at or after the
 * last show pass the time check. Overriding rewarded makes requestLoad create the SSP video in
 * rewarded mode, under this loader's own name and unit.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import android.app.Activity
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit

/**
 * AdPopcorn SSP rewarded video: closing it after the end reports completion (the reward).
 */
internal class InterstitialRewardVideoLoader(
    ownerActivity: Activity,
    placementAppKey: String,
    placementID: String,
    loaderCallback: InterstitialLoaderCallback,
) : InterstitialVideoLoader(ownerActivity, placementAppKey, placementID, 0L, loaderCallback) {

    override val loaderName: String = "InterstitialRewardVideoLoader"
    override val interstitialUnit: InterstitialUnit = InterstitialUnit.INTERSTITIAL_REWARD_VIDEO
    override val rewarded: Boolean = true
}
