/*
 * Receives a banner loader's outcome: onLoaded with the view and the network that filled it,
 * onFailed with an AdsviserError, and onClicked on taps.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit

interface BannerLoaderCallback {
    fun onClicked()
    fun onFailed(error: AdsviserError)
    fun onLoaded(view: View, networkUnit: AdsviserNetworkUnit)
}
