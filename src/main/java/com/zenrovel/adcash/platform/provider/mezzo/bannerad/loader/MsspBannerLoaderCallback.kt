/*
 * Receives a banner loader's outcome: either the loaded view with its network unit name, an error,
 * or a click.
 */
package com.zenrovel.adcash.platform.provider.mezzo.bannerad.loader

import android.view.View
import com.zenrovel.adcash.platform.provider.basement.AdsviserError

internal interface MsspBannerLoaderCallback {
    fun onLoaded(view: View, networkUnitName: String)
    fun onFailed(error: AdsviserError)
    fun onClicked()
}
