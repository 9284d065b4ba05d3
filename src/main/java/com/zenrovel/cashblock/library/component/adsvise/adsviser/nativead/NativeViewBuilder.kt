/*
 * Collects one optional view binder per ad network through a chained Builder and fixes them into
 * read-only properties on build. Most networks share the NamNativeViewBinder type, while AdPopcorn
 * and Pangle have their own binder types. A network left unset stays null.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.NamNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.PangleNativeViewBinder

/**
 * The host's native layouts per network; AdFit, AdMob, AppLovin MAX, BizBoard, Facebook, GAM and
 * Mobon bind only a layout and its ad view.
 */
class NativeViewBuilder private constructor(builder: Builder) {
    /**
     * Each value is read from the builder once, at construction, so later setter calls on the same
     * builder do not change an instance already built.
     */
    val adfitNativeViewBinder: NamNativeViewBinder? = builder.adfit
    val admobNativeViewBinder: NamNativeViewBinder? = builder.admob
    val adPopcornNativeViewBinder: AdPopcornNativeViewBinder? = builder.adPopcorn
    val appLovinMaxNativeViewBinder: NamNativeViewBinder? = builder.appLovinMax
    val bizBoardNativeViewBinder: NamNativeViewBinder? = builder.bizBoard
    val facebookNativeViewBinder: NamNativeViewBinder? = builder.facebook
    val gamNativeViewBinder: NamNativeViewBinder? = builder.gam
    val mobonNativeViewBinder: NamNativeViewBinder? = builder.mobon
    val namNativeViewBinder: NamNativeViewBinder? = builder.nam
    val pangleNativeViewBinder: PangleNativeViewBinder? = builder.pangle

    /**
     * No setter is required; building with none set gives an instance whose binders are all null.
     */
    class Builder {
        /**
         * Internal, so code outside this module fills them only through the setters below.
         */
        internal var adfit: NamNativeViewBinder? = null
        internal var admob: NamNativeViewBinder? = null
        internal var adPopcorn: AdPopcornNativeViewBinder? = null
        internal var appLovinMax: NamNativeViewBinder? = null
        internal var bizBoard: NamNativeViewBinder? = null
        internal var facebook: NamNativeViewBinder? = null
        internal var gam: NamNativeViewBinder? = null
        internal var mobon: NamNativeViewBinder? = null
        internal var nam: NamNativeViewBinder? = null
        internal var pangle: PangleNativeViewBinder? = null

        /**
         * Each setter returns the builder for chaining; calling one twice keeps the last binder.
         */
        fun setAdFitNativeViewBinder(binder: NamNativeViewBinder) = apply { adfit = binder }
        fun setAdmobNativeViewBinder(binder: NamNativeViewBinder) = apply { admob = binder }
        fun setAdPopcornNativeViewBinder(binder: AdPopcornNativeViewBinder) = apply { adPopcorn = binder }
        fun setAppLovinMaxNativeViewBinder(binder: NamNativeViewBinder) = apply { appLovinMax = binder }
        fun setBizBoardNativeViewBinder(binder: NamNativeViewBinder) = apply { bizBoard = binder }
        fun setFacebookNativeViewBinder(binder: NamNativeViewBinder) = apply { facebook = binder }
        fun setGAMNativeViewBinder(binder: NamNativeViewBinder) = apply { gam = binder }
        fun setMobonNativeViewBinder(binder: NamNativeViewBinder) = apply { mobon = binder }
        fun setNamNativeViewBinder(binder: NamNativeViewBinder) = apply { nam = binder }
        fun setPangleNativeViewBinder(binder: PangleNativeViewBinder) = apply { pangle = binder }
        /**
         * A builder may be built more than once, each result holding the binders set so far.
         */
        fun build(): NativeViewBuilder = NativeViewBuilder(this)
    }
}
