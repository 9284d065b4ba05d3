/*
 * Shows one banner ad at a time in a popup overlay and reports load, click and failure through
 * three optional callbacks. loadAd releases any previous loader, stores the caller's callback
 * string and placement ID, then builds, configures and starts a new BannerAdLoader with this view
 * as its listener. When the ad arrives, onLoaded puts the ad view into the content container.
 * showPopup lays out the container and close button from a NativePositionEntity and makes the
 * overlay visible. The pause, resume and destroy methods pass through to the current loader.
 */
package com.zenrovel.pointhome.advertise.controller

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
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
import com.zenrovel.pointhome.advertise.entity.NativePositionEntity
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.databinding.PhPopupAdViewBinding
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.view.base.BaseFrameLayout

internal class NativeADController : BaseFrameLayout<PhPopupAdViewBinding>, BannerAdLoader.BannerListener {
    companion object {
        private const val TAG = "[PopupADView]"
        const val DEFAULT_SIZE_MULTIPLIER = 16
    }

    /**
     * Set by loadAd and passed to onAdLoaded and onAdFailed, while pid is the value passed to
     * onAdClicked.
     */
    private var callBack = ""
    private var pid = ""

    var onAdLoaded: ((String) -> Unit)? = null
    var onAdClicked: ((String) -> Unit)? = null
    var onAdFailed: ((String) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The close button only clears and hides the popup; the loader is kept
        binding.phPopupBannerClose.setOnClickListener {
            LogTracer.d { "$TAG closeNative() called" }
            binding.popupBannerContent.removeAllViews()
            // INVISIBLE keeps the overlay's layout space, unlike closeNative, which uses GONE.
            binding.root.visibility = View.INVISIBLE
        }
    }

    /**
     * At most one loader is held. It is null before the first loadAd and after closeNative or
     * onDestroy, and then onPause and onResume do nothing.
     */
    private var bannerLoader: BannerAdLoader? = null

    internal fun loadAd(
        sectionID: ADLoadEntity,
        serviceData: PointHomeServiceData,
        callback: String,
    ) {
        LogTracer.d { "$TAG loadAd() called with placementID=${sectionID.placementID}" }

        try {
            // The old loader is destroyed before the field is replaced, so a reload never leaves
            // an earlier loader running.
            bannerLoader?.onDestroy()
            bannerLoader = null

            // These are stored before the request, so the listener callbacks for this load report
            // this call's values.
            callBack = callback
            pid = sectionID.placementID

            bannerLoader =
                BannerAdLoader(
                    context,
                    sectionID.placementID,
                    sectionID.adSize,
                    this,
                )

            // Set external store URL
            serviceData.appSettingData?.app?.storeUrl?.let { externalStoreUrl ->
                bannerLoader?.externalStoreUrl(externalStoreUrl)
                LogTracer.d { "$TAG externalStoreUrl set: $externalStoreUrl" }
            }

            // Set app key setting
            bannerLoader?.setAppKeySetting(
                AppKeySetting(serviceData.appID, serviceData.appSecret, true),
            )

            // Request ad
            bannerLoader?.requestAd()
            LogTracer.d { "$TAG Banner ad requested" }
        } catch (e: Exception) {
            // The failure callback gets the parameter rather than the field, because an exception
            // from the old loader's onDestroy would leave callBack holding the previous value.
            LogTracer.e { "$TAG loadAd() Exception: ${e.message}" }
            onAdFailed?.invoke(callback)
        }
    }

    internal fun showPopup(nativePositionEntity: NativePositionEntity) {
        LogTracer.d { "$TAG showPopup() called with positionX=${nativePositionEntity.positionX}, positionY=${nativePositionEntity.positionY}" }

        val density = resources.displayMetrics.density

        // Calculate close button size and margin scaled by (density + 0.5)
        val closeButtonSize = (nativePositionEntity.closeButtonSize * (density + 0.5f)).toInt()
        val closeButtonMargin = (nativePositionEntity.closeMargin * (density + 0.5f)).toInt()

        // Apply size and margin to close button
        binding.phPopupBannerClose.layoutParams =
            (binding.phPopupBannerClose.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = closeButtonSize
                height = closeButtonSize
                bottomMargin = closeButtonMargin
            }

        // Set popup position
        binding.popupBannerContainer.apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                ).also {
                    // A value of -1 centres the popup on that axis. Otherwise the popup is
                    // anchored to the end edge for X and the bottom edge for Y.
                    it.gravity =
                        when {
                            nativePositionEntity.positionX == -1 &&
                                nativePositionEntity.positionY == -1 -> Gravity.CENTER
                            nativePositionEntity.positionX == -1 -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            nativePositionEntity.positionY == -1 -> Gravity.CENTER_VERTICAL or Gravity.END
                            else -> Gravity.END or Gravity.BOTTOM
                        }
                    if (nativePositionEntity.positionX != -1) {
                        // Positions are in dp and become margins in pixels. For example, positionX
                        // 20 at density 3.0 gives a 60 px right margin.
                        it.rightMargin = (nativePositionEntity.positionX * density).toInt()
                    }
                    if (nativePositionEntity.positionY != -1) {
                        it.bottomMargin = (nativePositionEntity.positionY * density).toInt()
                    }
                }
        }

        // Apply backdrop
        if (nativePositionEntity.backdrop) {
            binding.root.isClickable = true
        } else {
            binding.root.isClickable = false
            binding.root.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        }

        // Apply close button visibility with delay
        when {
            nativePositionEntity.closeButton -> {
                binding.phPopupBannerClose.visibility = View.VISIBLE
                binding.phPopupBannerClose.isClickable = false

                // closeDelay is in milliseconds. The button shows at once but stays unclickable
                // until onFinish, and each one-second tick only logs.
                object : CountDownTimer(nativePositionEntity.closeDelay, 1000) {
                    override fun onFinish() {
                        LogTracer.d { "$TAG PopUpCloseTimer : Finished" }
                        binding.phPopupBannerClose.isClickable = true
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        LogTracer.d { "$TAG PopUpCloseTimer : $millisUntilFinished ms remaining" }
                    }
                }.start()
            }

            else -> binding.phPopupBannerClose.visibility = View.GONE
        }

        // The overlay becomes visible here whether or not an ad has loaded yet.
        binding.root.visibility = View.VISIBLE
        LogTracer.d { "$TAG Popup shown" }
    }

    /**
     * Unlike the close button, this also destroys the loader, so loadAd must be called again
     * before another ad can appear.
     */
    internal fun closeNative() {
        LogTracer.d { "$TAG closeNative() called" }
        binding.popupBannerContent.removeAllViews()
        binding.root.visibility = View.GONE

        bannerLoader?.onDestroy()
        bannerLoader = null
    }

    /**
     * Hides the overlay but keeps the ad view and loader, so a later showPopup displays the same
     * ad again.
     */
    internal fun hideNative() {
        LogTracer.d { "$TAG hideNative() called" }
        binding.root.visibility = View.INVISIBLE
    }

    internal fun onPause() {
        LogTracer.d { "$TAG onPauseNative() called" }
        bannerLoader?.onPause()
    }

    internal fun onResume() {
        LogTracer.d { "$TAG onResumeNative() called" }
        bannerLoader?.onResume()
    }

    internal fun onDestroy() {
        LogTracer.d { "$TAG releaseNative() called" }
        bannerLoader?.onDestroy()
        bannerLoader = null

        // With the callbacks cleared, any listener event that arrives later reaches no caller.
        onAdLoaded = null
        onAdClicked = null
        onAdFailed = null
    }

    override fun onLoaded(adView: View, size: BannerAdSize) {
        // Replaces any earlier ad view, and the reported size is not used. Visibility is left
        // alone, because that is set by showPopup.
        binding.popupBannerContent.removeAllViews()
        binding.popupBannerContent.addView(adView)

        onAdLoaded?.invoke(callBack)
    }

    override fun onClicked() {
        // Clicks report the placement ID, while loads and failures report the callback string.
        onAdClicked?.invoke(pid)
    }

    override fun onFailed(error: AdError) {
        onAdFailed?.invoke(callBack)
    }
}
