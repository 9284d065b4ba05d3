/*
 * Chooses the native ad layout and the view ids inside it for each ad size this AdPopcorn
 * connector supports, and wraps them in the shared ADPlusNativeViewBinder. Callers learn which
 * mediation they hold from the mediation property, then ask for a binder per size. The class has
 * only a no-argument constructor, which matters because ADPlusConnectFactory creates connectors
 * through reflection with getConstructor().
 */
package com.zenrovel.cashblock.ad.plus.adpopcorn

import com.zenrovel.cashblock.ad.plus.basement.ADPlusNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.IADPlusConnect
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder

/**
 * Implements IADPlusConnect so shared ad code can use AdPopcorn without depending on it directly.
 */
class Connector : IADPlusConnect {

    private val sourceName = "Connector#ADPLUS#Mediation#AdPopcorn"

    /**
     * A fixed value that tells callers which mediation's binders this connector returns.
     */
    override val mediation: IADPlusConnect.Mediation
        get() = IADPlusConnect.Mediation.ADPOPCORN

    /**
     * Builds a fresh binder on every call. Nothing is cached, so repeated calls for one size
     * return separate objects.
     */
    override fun requestNativeViewBinder(size: IADPlusConnect.Size): ADPlusNativeViewBinder? {
        // The when is used as an expression and has no else branch, so it must cover every Size
        // value. Adding a new Size will not compile until a branch is added here.
        return when (size) {
            // The 320x50 layout has no main image view. It binds only the icon, title, body and
            // call-to-action.
            IADPlusConnect.Size.W320XH50 -> ADPlusNativeViewBinder.Builder().setAdPopcornNativeViewBinder(
                AdPopcornNativeViewBinder.Builder(
                    resourceId = R.layout.acb_ad_plus_layout_native_adpopcorn_320x50,
                    containerViewId = R.id.ad_plus_native_view_adpopcorn_container_320x50
                )
                    .setIconImageViewId(R.id.ad_plus_native_view_adpopcorn_icon_320x50)
                    .setTitleViewId(R.id.ad_plus_native_view_adpopcorn_title_320x50)
                    .setDescViewId(R.id.ad_plus_native_view_adpopcorn_body_320x50)
                    .setCallToActionId(R.id.ad_plus_native_view_adpopcorn_cta_320x50)
                    .build()
            ).build()

            // DYNAMIC reuses the 320x100 layout and its ids, so a dynamic request looks exactly
            // like a 320x100 one.
            IADPlusConnect.Size.W320XH100, IADPlusConnect.Size.DYNAMIC -> ADPlusNativeViewBinder.Builder().setAdPopcornNativeViewBinder(
                AdPopcornNativeViewBinder.Builder(
                    resourceId = R.layout.acb_ad_plus_layout_native_adpopcorn_320x100,
                    containerViewId = R.id.ad_plus_native_view_adpopcorn_container_320x100
                )
                    .setMainImageViewId(R.id.ad_plus_native_view_adpopcorn_image_320x100)
                    .setIconImageViewId(R.id.ad_plus_native_view_adpopcorn_icon_320x100)
                    .setTitleViewId(R.id.ad_plus_native_view_adpopcorn_title_320x100)
                    .setDescViewId(R.id.ad_plus_native_view_adpopcorn_body_320x100)
                    .setCallToActionId(R.id.ad_plus_native_view_adpopcorn_cta_320x100)
                    .build()
            ).build()

            // Uses the same five views as 320x100, with ids from the 300x250 layout.
            IADPlusConnect.Size.W300XH250 -> ADPlusNativeViewBinder.Builder().setAdPopcornNativeViewBinder(
                AdPopcornNativeViewBinder.Builder(
                    resourceId = R.layout.acb_ad_plus_layout_native_adpopcorn_300x250,
                    containerViewId = R.id.ad_plus_native_view_adpopcorn_container_300x250
                )
                    .setMainImageViewId(R.id.ad_plus_native_view_adpopcorn_image_300x250)
                    .setIconImageViewId(R.id.ad_plus_native_view_adpopcorn_icon_300x250)
                    .setTitleViewId(R.id.ad_plus_native_view_adpopcorn_title_300x250)
                    .setDescViewId(R.id.ad_plus_native_view_adpopcorn_body_300x250)
                    .setCallToActionId(R.id.ad_plus_native_view_adpopcorn_cta_300x250)
                    .build()
            ).build()

            // Uses the same five views again, with ids from the 320x480 layout.
            IADPlusConnect.Size.W320XH480 -> ADPlusNativeViewBinder.Builder().setAdPopcornNativeViewBinder(
                AdPopcornNativeViewBinder.Builder(
                    resourceId = R.layout.acb_ad_plus_layout_native_adpopcorn_320x480,
                    containerViewId = R.id.ad_plus_native_view_adpopcorn_container_320x480
                )
                    .setMainImageViewId(R.id.ad_plus_native_view_adpopcorn_image_320x480)
                    .setIconImageViewId(R.id.ad_plus_native_view_adpopcorn_icon_320x480)
                    .setTitleViewId(R.id.ad_plus_native_view_adpopcorn_title_320x480)
                    .setDescViewId(R.id.ad_plus_native_view_adpopcorn_body_320x480)
                    .setCallToActionId(R.id.ad_plus_native_view_adpopcorn_cta_320x480)
                    .build()
            ).build()
        }
    }
}
