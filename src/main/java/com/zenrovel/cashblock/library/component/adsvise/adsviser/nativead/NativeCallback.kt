/*
 * Declares what a native ad reports to its host: loaded with the ad view and network, failure,
 * impression, click, and a need for age verification.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit

interface NativeCallback {
    fun onClicked()
    fun onFailed(error: AdsviserError)
    fun onImpression()
    fun onLoaded(adView: View, networkUnit: AdsviserNetworkUnit)
    fun onNeedAgeVerification()
}
