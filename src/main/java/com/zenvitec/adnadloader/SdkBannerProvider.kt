/*
 * A banner source for one network. load fetches the view, bind places it, and the lifecycle calls
 * follow the host.
 */
package com.zenvitec.adnadloader

import android.content.Context
import android.view.View
import io.reactivex.Single

interface SdkBannerProvider {
    fun load(context: Context): Single<View>
    fun bind(context: Context, viewBinder: AdnBannerViewBinder)
    fun onPause()
    fun onResume()
    fun onDestroy()
}
