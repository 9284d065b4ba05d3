/*
 * Loads a house interstitial image with Glide, binds it into an inflated 320x480 layout and shows
 * it through InterstitialViewer. requestLoad preloads imageUrl with requestListener attached; on
 * success bindHouseBannerView sets the drawable, makes a tap open landingUrl, marks the loader
 * loaded and reports onLoaded, while a failure reports onFailed. show only displays after that
 * success and otherwise answers false through its block callback. The lifecycle overrides only
 * log.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.loader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialViewer
import com.zenrovel.cashblock.library.component.adsvise.databinding.AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.lang.ref.WeakReference

internal class InterstitialHouseLoader(
    private val activity: Activity,
    private val imageUrl: String,
    private val landingUrl: String,
    private val option: InterstitialLoaderOption? = null,
    private val callback: InterstitialLoaderCallback
) : InterstitialLoaderBase() {

    private val sourceName = "InterstitialHouseLoader"
    /**
     * Checked before loading, binding and showing; when it is cleared, each of these becomes a
     * failure report or a false result.
     */
    private val weakActivity = WeakReference(activity)
    /**
     * Inflated lazily, on first use in bindHouseBannerView or show, so nothing is inflated for a
     * load that fails.
     */
    private val vb by lazy {
        AcbLibraryComponentAdsviseContainerInterstitialHouse320x480Binding.inflate(
            LayoutInflater.from(activity)
        )
    }
    /**
     * Set true only in bindHouseBannerView after a drawable is bound; isLoaded returns it
     * directly.
     */
    private var isResourceLoaded: Boolean = false

    override val loaderName: String
        get() = "InterstitialHouseLoader"
    override val interstitialUnit: InterstitialUnit = InterstitialUnit.INTERSTITIAL_HOUSE
    override val networkUnitNum: Int
        get() = AdsviserNetworkUnit.HOUSE.value

    override fun isLoaded(): Boolean = isResourceLoaded

    @SuppressLint("CheckResult")
    override fun requestLoad() {
        AdsviseSettings.pixel.info(source = sourceName) { "requestLoad" }
        // With no activity, no request starts and onFailed reports EXCEPTION_CONTEXT_IS_NULL at
        // once.
        this.weakActivity.get()?.let { weakActivity ->
            val glideRequest = Glide.with(weakActivity).load(this.imageUrl).listener(requestListener)
            // Preload fetches the image with no view target, so the result arrives only through
            // requestListener.
            glideRequest.preload()
        } ?: run {
            this.callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.EXCEPTION_CONTEXT_IS_NULL, this.networkUnit))
        }
    }

    override fun onResume() {
        AdsviseSettings.pixel.info(source = sourceName) { "onResume" }
    }

    override fun onPause() {
        AdsviseSettings.pixel.info(source = sourceName) { "onPause" }
    }

    override fun onDestroy() {
        AdsviseSettings.pixel.info(source = sourceName) { "onDestroy" }
    }

    override fun show(blockCallback: ((Boolean) -> Unit)) {
        AdsviseSettings.pixel.info(source = sourceName) { "show" }
        // Needs both a bound image and a live activity; if either is missing, blockCallback gets
        // false and no viewer is created.
        if (isLoaded() && weakActivity.get() != null) {
            InterstitialViewer.create(this.activity, this.vb.root, object : InterstitialViewer.DismissActionCallback {
                // Dismissing the viewer reports onClosed(true) to the loader callback.
                override fun onDismiss() {
                    callback.onClosed(true)
                }
            }).show(
                notificationBarVisible = false
            ) { opened ->
                when (opened) {
                    // onOpened fires only for a true result, but blockCallback below receives the
                    // value in both cases.
                    true -> callback.onOpened()
                    else -> {}
                }
                blockCallback(opened)
            }
        } else {
            blockCallback(false)
        }
    }

    private val requestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            isResourceLoaded = false
            requestErrorCallback()
            // Returning false leaves Glide's own failure handling for the target in place.
            return false
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // A drawable goes to binding; the other branch reports the same failure as
            // onLoadFailed.
            resource?.let {
                bindHouseBannerView(it)
            } ?: run {
                isResourceLoaded = false
                requestErrorCallback()
            }
            return false
        }
    }

    private fun bindHouseBannerView(resource: Drawable) {
        if (weakActivity.get() != null) {
            val houseAdLayout = vb.interstitialHouseContent
            houseAdLayout.setImageDrawable(resource)
            // A tap tries to open landingUrl with an ACTION_VIEW intent from the image view's
            // context.
            houseAdLayout.setOnClickListener {
                try {
                    with(houseAdLayout.context) {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(landingUrl)
                        })
                    }
                } catch (ex: Exception) {
                    // Errors from parsing the URL or starting the intent are logged, not rethrown.
                    AdsviseSettings.pixel.error(ex, sourceName) { "onClicked" }
                } finally {
                    // Runs whether or not the intent started, so every tap reports onClicked.
                    callback.onClicked()
                }
            }
            // Set before onLoaded so a callback that calls show straight away sees the loader as
            // loaded.
            isResourceLoaded = true
            callback.onLoaded(interstitialUnit, this.networkUnit)
        } else {
            // If the activity is gone when the image arrives, the result is INVALID_HOUSE_AD
            // rather than the context error used in requestLoad.
            isResourceLoaded = false
            this.callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.INVALID_HOUSE_AD, this.networkUnit))
        }
    }

    private fun requestErrorCallback() {
        // Shared by a Glide load failure and a missing resource, so both report the same error
        // unit.
        callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.INVALID_HOUSE_AD, networkUnit))
    }

}
