/*
 * Loads a Five custom-layout banner and later places it into an app-supplied container. load
 * initializes the Five SDK if needed, creates a FiveAdCustomLayout for the placement, and emits it
 * through a Single once its state is LOADED, keeping it in bannerView. bind reads that stored
 * view, so it must follow a successful load. bind also replaces the loading listener with one that
 * forwards load, click and error events to the binder's listener. onDestroy and any reported error
 * clear the stored banner.
 */
package com.zenvitec.adnadloader.five

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState
import io.reactivex.Single
import java.util.EnumSet

internal class FiveBannerProvider(
    private val adnAdLoadData: AdnAdLoadData
): SdkBannerProvider {

    /**
     * Set only when a load reaches LOADED; null means no banner is ready, which bind reports as a
     * "No fill" failure.
     */
    private var bannerView: FiveAdCustomLayout?=null

    private fun initSdk(context: Context) {
        val config = FiveAdConfig(adnAdLoadData.publisherId).apply {
            formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT)
            isTest = false
        }
        // Runs only when FiveAd.isInitialized() is false, so a later provider with a different
        // publisherId does not initialize the SDK again.
        FiveAd.initialize(context, config)
    }

    override fun bind(
        context: Context,
        viewBinder: AdnBannerViewBinder
    ) {
        // Local copy, so the null check smart-casts and the listener keeps using this banner even
        // if the field is cleared later.
        val bannerView = bannerView
        if (bannerView == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }
        // Taken out first so hiding the container's views leaves the banner and its views shown.
        detachFromParent(bannerView)
        makeAncestorsVisible(viewBinder)
        // Attaches the banner and reports onAdLoaded at once; the listener below repeats both if
        // the SDK reports another load for this view.
        attachToMediaContainer(bannerView, viewBinder)
        bannerView.listener = object : FiveAdListener{
            override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                attachToMediaContainer(bannerView, viewBinder)
            }

            override fun onFiveAdError(
                fiveAdInterface: FiveAdInterface,
                errorCode: FiveAdListener.ErrorCode
            ) {
                // Cleared so that a later bind reports "No fill" instead of showing a banner that
                // failed.
                this@FiveBannerProvider.bannerView = null
                viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
            }

            override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

            override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {}

            override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {}
        }
    }

    override fun load(context: Context): Single<View> {
        if (!FiveAd.isInitialized()) {
            initSdk(context)
        }
        // The layout is created and its load started only on subscribe, so each subscription makes
        // a new layout and a new request.
        return Single.create { emitter ->

            val adCustomLayout = FiveAdCustomLayout(context, adnAdLoadData.placementId)
            adCustomLayout.listener = object: FiveAdListener {
                override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                    // A load callback can arrive in a state other than LOADED; only LOADED stores
                    // and emits the view, and any other state fails the Single.
                    if(fiveAdInterface.state == FiveAdState.LOADED) {
                        bannerView = adCustomLayout
                        emitter.onSuccess(adCustomLayout)
                    } else {
                        BuzzLog.e(TAG, "AD not loaded: ${fiveAdInterface.state}")
                        emitter.tryOnError(IllegalStateException("$TAG AD not loaded: ${fiveAdInterface.state}"))
                    }
                }

                override fun onFiveAdError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                    BuzzLog.d(TAG, errorCode.name)
                    bannerView = null
                    emitter.tryOnError(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
                }

                override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {}

                override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {}

            }
            adCustomLayout.loadAdAsync()
        }
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {
        // Only drops the reference; the view stays in whatever container bind put it into.
        bannerView = null
    }

    private fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    // Hides everything in the container, then reveals the path from the media container upwards.
    private fun makeAncestorsVisible(viewBinder: AdnBannerViewBinder) {
        hideChildViews(viewBinder.containerView)
        // Walks from mediaViewContainer up through each View parent, undoing hideChildViews along
        // that path. For example, with container > wrapper > media, the wrapper and media were set
        // GONE and are set VISIBLE here.
        var parentView: View? = viewBinder.mediaViewContainer
        while (null != parentView) {
            parentView.visibility = View.VISIBLE
            val p = parentView.parent
            // Stops at the first parent that is not a View, such as the view root.
            parentView = if (p is View) p else null
        }
    }

    /**
     * Sets every descendant GONE, depth-first; the container passed in keeps its own visibility.
     */
    private fun hideChildViews(viewGroup: ViewGroup) {
        val count = viewGroup.childCount

        if (count > 0) {
            for (i in 0 until count) {
                val childView = viewGroup.getChildAt(i)
                childView.visibility = View.GONE
                if (childView is ViewGroup) {
                    hideChildViews(childView)
                }
            }
        }
    }

    private fun attachToMediaContainer(
        view: View,
        viewBinder: AdnBannerViewBinder
    ) {
        // Removes the view from any earlier parent first, since addView throws for a view that
        // already has one; the container is then emptied so it holds only this banner.
        detachFromParent(view)

        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(view)
        viewBinder.bannerAdEventListener?.onAdLoaded()
    }

    companion object {
        private const val TAG = "FiveBannerProvider"
    }
}
