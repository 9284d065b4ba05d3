/*
 * Declares what a native loader reports upward: the loaded view and its network, failure,
 * impression and click, with no age-verification event as NativeCallback has.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader

import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit

interface NativeLoaderCallback {
    fun onClicked()
    fun onFailed(adsviserError: AdsviserError)
    fun onImpression()
    fun onLoaded(view: View, networkUnit: AdsviserNetworkUnit)
}
