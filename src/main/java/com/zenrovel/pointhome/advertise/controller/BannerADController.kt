/*
 * Requests a banner ad through BannerAdLoader, puts the returned ad view into bannerContent, and
 * reports load, failure and click events to optional callbacks. loadAd tears down any previous
 * loader, sizes the content area from the requested ad size, then configures and starts a new
 * loader, which answers through the BannerListener overrides. showBanner separately positions the
 * whole view inside its parent, using gravity and margins given in dp. Lifecycle calls are
 * forwarded to the current loader, and onDestroy also clears the callbacks so no later event
 * reaches them.
 */
package com.zenrovel.pointhome.advertise.controller

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.adcash.AdError
import com.zenrovel.adcash.AppKeySetting
import com.zenrovel.adcash.BannerAdSize
import com.zenrovel.adcash.loader.BannerAdLoader
import com.zenrovel.pointhome.advertise.entity.ADLoadEntity
import com.zenrovel.pointhome.advertise.entity.BannerPositionEntity
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.databinding.PhBannerAdViewBinding
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.view.base.BaseFrameLayout

class BannerADController(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseFrameLayout<PhBannerAdViewBinding>(context, attrs), BannerAdLoader.BannerListener {

    /**
     * Null until loadAd creates one, and null again after closeBanner or onDestroy; every
     * forwarding call uses a safe call, so it does nothing while this is null.
     */
    private var bannerLoader: BannerAdLoader? = null
    /**
     * Token stored by loadAd and passed back to onAdLoaded and onAdFailed when the loader answers;
     * each new loadAd overwrites it.
     */
    private var callBack: String = ""
    /**
     * Placement ID of the last request; onAdClicked receives this rather than the callback token.
     */
    private var pid: String = ""

    var onAdLoaded: ((String) -> Unit)? = null
    var onAdFailed: ((String) -> Unit)? = null
    var onAdClicked: ((String) -> Unit)? = null

    /**
     * Any exception during setup is caught and reported through onAdFailed with the callback
     * argument, so the caller gets a failure event instead of a thrown error.
     */
    internal fun loadAd(sectionID: ADLoadEntity, serviceData: PointHomeServiceData, callback: String) {
        LogTracer.d { "$TAG loadAd() called with placementID=${sectionID.placementID}, adSize=${sectionID.adSize}" }
        try {
            // Destroying the old loader first keeps an earlier request from delivering its ad into
            // this view after a new request starts.
            bannerLoader?.onDestroy()
            bannerLoader = null
            callBack = callback
            pid = sectionID.placementID

            val density = resources.displayMetrics.density
            // Sizes are in dp. DYNAMIC gives null for both, so the content area wraps its child.
            val (widthDp, heightDp) = when (sectionID.adSize) {
                BannerAdSize.W320XH50 -> 320f to 50f
                BannerAdSize.W320XH100 -> 320f to 100f
                BannerAdSize.W300XH250 -> 320f to 250f
                BannerAdSize.DYNAMIC -> null to null
            }

            // Convert sizes to pixels if defined, otherwise WRAP_CONTENT
            val widthPx = widthDp?.times(density)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT
            // Example: W320XH50 on a density-2 screen gives 640 by 100 pixels.
            val heightPx = heightDp?.times(density)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT

            // Apply to bannerContent
            val params: ViewGroup.LayoutParams = binding.bannerContent.layoutParams ?: ViewGroup.LayoutParams(widthPx, heightPx)
            params.width = widthPx
            params.height = heightPx
            binding.bannerContent.layoutParams = params

            bannerLoader = BannerAdLoader(context, sectionID.placementID, sectionID.adSize, this)
            // The store URL is passed only when the app settings, the app and the URL are all
            // present.
            serviceData.appSettingData?.app?.storeUrl?.let {
                bannerLoader?.externalStoreUrl(it)
                LogTracer.d { "$TAG externalStoreUrl set: $it" }
            }
            bannerLoader?.setAppKeySetting(AppKeySetting(serviceData.appID, serviceData.appSecret, true))
            bannerLoader?.requestAd()
            LogTracer.d { "$TAG Banner ad requested" }
        } catch (e: Exception) {
            LogTracer.e { "$TAG loadAd() Exception: ${e.message}" }
            onAdFailed?.invoke(callback)
        }
    }

    /**
     * Unlike hideBanner, this empties the ad, collapses the view with GONE and drops the loader,
     * so another loadAd is needed before a new ad can show.
     */
    internal fun closeBanner() {
        LogTracer.d { "$TAG closeBanner() called" }
        binding.bannerContent.removeAllViews()
        binding.root.visibility = View.GONE
        bannerLoader?.onDestroy()
        bannerLoader = null
    }

    internal fun hideBanner() {
        LogTracer.d { "$TAG hideBanner() called" }
        // INVISIBLE keeps the view's space in the layout and leaves the loader and the ad view in
        // place, so the banner can be shown again without reloading.
        binding.root.visibility = View.INVISIBLE
    }

    internal fun onResume() {
        LogTracer.d { "$TAG onResume() called" }
        bannerLoader?.onResume()
    }

    internal fun onPause() {
        LogTracer.d { "$TAG onPause() called" }
        bannerLoader?.onPause()
    }

    internal fun onDestroy() {
        LogTracer.d { "$TAG onDestroy() called" }
        binding.root.visibility = View.GONE
        bannerLoader?.onDestroy()
        bannerLoader = null
        onAdLoaded = null
        onAdClicked = null
        onAdFailed = null
    }

    /**
     * A position of -1 means centre on that axis; any other value is a dp distance from the end or
     * bottom edge. A width or height of 0 means wrap content.
     */
    internal fun showBanner(bannerPositionEntity: BannerPositionEntity) {
        LogTracer.d {
            """
            |$TAG showBanner() called with 
            |position: (${bannerPositionEntity.positionX}, ${bannerPositionEntity.positionY}), 
            |size: (${bannerPositionEntity.width}x${bannerPositionEntity.height})""".trimMargin()
        }
        val density = resources.displayMetrics.density

        // Build new FrameLayout.LayoutParams
        val cardParams = FrameLayout.LayoutParams(
            if (bannerPositionEntity.width != 0) (bannerPositionEntity.width * density).toInt() else FrameLayout.LayoutParams.WRAP_CONTENT,
            if (bannerPositionEntity.height != 0) (bannerPositionEntity.height * density).toInt() else FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Determine gravity for FrameLayout
        cardParams.gravity = when {
            bannerPositionEntity.positionX == -1 && bannerPositionEntity.positionY == -1 -> Gravity.CENTER
            bannerPositionEntity.positionX == -1 -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            // Example: positionX 16 with positionY -1 gives a view centred vertically and aligned
            // to the end, with a 16 dp end margin.
            bannerPositionEntity.positionY == -1 -> Gravity.CENTER_VERTICAL or Gravity.END
            else -> Gravity.END or Gravity.BOTTOM
        }

        // Apply margins
        if (bannerPositionEntity.positionX != -1) {
            cardParams.marginEnd = (bannerPositionEntity.positionX * density).toInt()
        }
        if (bannerPositionEntity.positionY != -1) {
            cardParams.bottomMargin = (bannerPositionEntity.positionY * density).toInt()
        }

        // Apply updated layout params
        binding.root.layoutParams = cardParams

        // Show the frame and set its background color
        binding.bannerFrame.visibility = View.VISIBLE
        binding.bannerFrame.setBackgroundColor(parseColorOrDefault(bannerPositionEntity.bgColor))
        LogTracer.d { "$TAG Banner shown" }
    }

    /**
     * An empty string and an unparseable one both fall back to fully transparent white, since
     * Color.parseColor throws IllegalArgumentException for unknown formats.
     */
    private fun parseColorOrDefault(colorRes: String): Int {
        return try {
            if (colorRes.isNotEmpty()) {
                Color.parseColor(colorRes)
            } else {
                Color.parseColor("#00FFFFFF")
            }
        } catch (e: IllegalArgumentException) {
            LogTracer.e { "$TAG Invalid color format: $colorRes. Using transparent color. :: ${e.message}" }
            Color.parseColor("#00FFFFFF") // Default to transparent white
        }
    }

    override fun onLoaded(adView: View, size: BannerAdSize) {
        LogTracer.i { "$TAG Ad loaded successfully" }
        // Clearing first makes sure only the newest ad view is shown.
        binding.bannerContent.removeAllViews()
        binding.bannerContent.addView(adView)
        onAdLoaded?.invoke(callBack)
    }

    override fun onFailed(error: AdError) {
        LogTracer.e { "$TAG Ad loading failed: $error" }
        onAdFailed?.invoke(callBack)
    }

    override fun onClicked() {
        LogTracer.i { "$TAG Banner clicked" }
        // Clicks report the placement ID, not the callback token.
        onAdClicked?.invoke(pid)
    }

    companion object {
        private const val TAG = "[BannerAdView]"
    }
}
