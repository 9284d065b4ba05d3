/*
 * Maps each network's host-supplied layout and view ids onto an SSP view binder. Every mapping
 * goes through one private helper, which first checks that the layout id resolves to a resource.
 * The per-network functions differ only in the binder type they accept and, for AdPopcorn, in
 * which ids they pass. It also converts a banner size to the connector's size by enum name.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.tools

import android.content.Context
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.zenrovel.cashblock.ad.plus.basement.IADPlusConnect
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.NamNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.PangleNativeViewBinder
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize

/**
 * Turns the host's layouts into the SSP's view binders; a binder whose layout is missing yields
 * null.
 */
internal object NativeAdTools {

    /**
     * getResourceName throws for an id the app does not have, such as 0, and runCatching turns
     * that into null. Only the layout id is checked, not the view id.
     */
    private fun binder(context: Context, layoutId: Int, viewId: Int): AdPopcornSSPViewBinder? =
        if (runCatching { context.resources.getResourceName(layoutId) }.isSuccess) AdPopcornSSPViewBinder.Builder(layoutId, viewId).build() else null

    fun makeAdFitViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makeAdMobViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makeAppLovinMaxViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makeBizBoardViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makeFacebookViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makeGAMViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makeMobonViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makeNamViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: NamNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    fun makePangleViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: PangleNativeViewBinder) = binder(context, builder.nativeAdLayoutId, builder.nativeAdViewId)
    /**
     * The AdPopcorn binder supplies its layout as resourceId and its ad view as containerViewId.
     */
    fun makeAdPopcornViewBinder(context: Context, ssp: AdPopcornSSPNativeAd, builder: AdPopcornNativeViewBinder) = binder(context, builder.resourceId, builder.containerViewId)

    /**
     * Matches constants by name, so BannerUnitSize and IADPlusConnect.Size must use the same
     * names; valueOf throws IllegalArgumentException for a name the latter lacks.
     */
    fun bannerBinderSize(size: BannerUnitSize): IADPlusConnect.Size = IADPlusConnect.Size.valueOf(size.name)
}
