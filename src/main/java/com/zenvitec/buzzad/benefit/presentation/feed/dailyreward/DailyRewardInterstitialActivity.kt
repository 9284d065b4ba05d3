/*
 * Shows a full-screen interstitial for the native ad held in
 * DailyRewardForFeedViewModel.interstitialAd, with an optional banner underneath. onCreate
 * finishes at once when the activity is being restored or no ad is loaded. Otherwise it inflates
 * the binding, looks up an extauth provider manager, binds the ad and configures the banner. The
 * ad's event listener reads that manager only when events fire. CPS ads swap the icon, title and
 * description for a price layout. Because an early finish leaves the binding unset, the lifecycle
 * callbacks forward pause, resume and destroy to the banner only once the binding exists.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzvActivityFeedDailyRewardInterstitialBinding
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerConfig
import com.zenvitec.lib.BuzzLog
import java.util.Locale
import kotlin.math.roundToInt

internal class DailyRewardInterstitialActivity : AppCompatActivity() {

    /**
     * Stays uninitialized when onCreate finishes early, which is why every lifecycle hook checks
     * isInitialized first.
     */
    private lateinit var binding: BzvActivityFeedDailyRewardInterstitialBinding
    /**
     * Stays null when the feature config or its factory is absent; the ad listener then skips the
     * point history request.
     */
    private var extauthProviderManager: ExtauthProviderManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Don't restore this activity.
            finish()
            return
        }

        // The ad comes from a shared holder, not from the intent, so it has to be loaded before
        // this activity starts.
        val ad = DailyRewardForFeedViewModel.interstitialAd
        if (ad == null) {
            BuzzLog.d(TAG, "Interstitial Ad is not loaded. Finishing activity.")
            finish()
            return
        }

        initViews()
        initExtauthProviderManager()

        bindNativeAd(ad)
        setUpBanner()
    }

    override fun onDestroy() {
        // The same guard appears in onPause and onResume, because a finish inside onCreate can
        // still be followed by these callbacks.
        if (::binding.isInitialized) {
            binding.buzzBannerView.onDestroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (::binding.isInitialized) {
            binding.buzzBannerView.onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::binding.isInitialized) {
            binding.buzzBannerView.onResume()
        }
    }

    private fun initViews() {
        binding = BzvActivityFeedDailyRewardInterstitialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overridePendingTransition(R.anim.zenvitec_fade_in_short, R.anim.zenvitec_fade_out_short)

        // Tapping the dimmed background and tapping the close button both simply finish the
        // activity.
        binding.background.setOnClickListener { onBackgroundClick() }
        binding.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun bindNativeAd(nativeAd: NativeAd) {
        val adTickerView = binding.adTickerView
        val nativeAdView = binding.nativeAdView
        val adMediaView = binding.adMediaView
        val adIconImage = binding.adIconImage
        val adTitleText = binding.adTitleText
        val adDescriptionText = binding.adDescriptionText
        val cpsLayout = binding.cpsLayout
        val originalPriceText = binding.originalPriceText
        val discountedPriceText = binding.discountedPriceText
        val discountPercentageText = binding.discountPercentageText
        val comparePriceButton = binding.comparePriceButton
        val adCtaView = binding.adCtaView

        adTickerView.bind(nativeAdView, nativeAd)

        val ad = nativeAd.ad
        val adBuilder = NativeAdViewBinder.Builder(nativeAdView, adMediaView)

        // CPS ads leave the icon, title and description hidden and unregistered with the binder,
        // and show the price layout instead.
        if (ad.isCps) {
            adIconImage.visibility = View.GONE
            adTitleText.visibility = View.GONE
            adDescriptionText.visibility = View.GONE

            cpsLayout.visibility = View.VISIBLE

            // With a null product, the price layout is shown but its texts keep whatever the
            // layout inflates them with.
            ad.product?.let { product ->
                val discountedPrice = product.discountedPrice
                if (discountedPrice != null) {
                    // The strikethrough is set before the discount check, so it also applies when
                    // the text is cleared below.
                    originalPriceText.paintFlags =
                        originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    // Example: price 20000 and discountedPrice 15000 give (5000 / 20000 * 100) =
                    // 25, shown as "25%". When the price is not above the discounted price, the
                    // rate is 0, which keeps it from going negative.
                    val discountRate =
                        if (product.price > discountedPrice) {
                            ((product.price - discountedPrice) / product.price * 100).roundToInt()
                        } else {
                            0
                        }

                    // A rate that rounds to 0 (price 10000, discounted 9999 gives 0.01) is treated
                    // as no discount, so only the single price is shown.
                    if (discountRate > 0) {
                        discountedPriceText.text = formatPrice(discountedPrice.toLong())
                        originalPriceText.text = formatPrice(product.price.toLong())
                        discountPercentageText.text = String.format(Locale.ROOT, "%d%%", discountRate)
                        discountPercentageText.visibility = View.VISIBLE
                    } else {
                        discountedPriceText.text = formatPrice(product.price.toLong())
                        originalPriceText.text = ""
                        discountPercentageText.visibility = View.GONE
                    }
                } else {
                    discountedPriceText.text = formatPrice(product.price.toLong())
                    originalPriceText.text = ""
                    discountPercentageText.visibility = View.GONE
                }

                // TextUtils.isEmpty treats null as empty, so the compare button only appears when
                // there is a real URL.
                if (!TextUtils.isEmpty(product.priceCheckUrl)) {
                    comparePriceButton.visibility = View.VISIBLE
                    comparePriceButton.paintFlags = comparePriceButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    comparePriceButton.setOnClickListener { openPriceCheckUrl(product) }
                } else {
                    comparePriceButton.visibility = View.GONE
                }
            }

            // Registering the price texts as clickable lets taps on them count as ad clicks,
            // alongside the CTA.
            adBuilder
                .ctaView(adCtaView)
                .addClickableView(originalPriceText)
                .addClickableView(discountedPriceText)
                .addClickableView(discountPercentageText)
        } else {
            adBuilder
                .titleTextView(adTitleText)
                .descriptionTextView(adDescriptionText)
                .iconImageView(adIconImage)
                .ctaView(adCtaView)
        }

        // On participation, and on clicks for client action-type ads, this asks the manager for a
        // point history message anchored to the ad view.
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onParticipated(nativeAd: NativeAd) {
                extauthProviderManager?.requestPointHistoryMessage(nativeAdView, nativeAd.ad)
            }

            override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
            }

            override fun onClicked(nativeAd: NativeAd) {
                if (nativeAd.ad.isActionTypeForClient) {
                    extauthProviderManager?.requestPointHistoryMessage(nativeAdView, nativeAd.ad)
                }
            }

            override fun onImpressed(nativeAd: NativeAd) {
            }

            override fun onRewardRequested(nativeAd: NativeAd) {
            }
        })

        // The binder is built only after the views and listener are configured, and bind then
        // attaches the ad to those views.
        val adViewBinder = adBuilder.build()
        adViewBinder.bind(nativeAd)
    }

    private fun setUpBanner() {
        // Without the extra, the banner view is left unconfigured. getIntent omits the extra for
        // empty ids, so an empty string never arrives here.
        val bannerPlacementId = intent.getStringExtra(KEY_BANNER_PLACEMENT_ID) ?: return

        val config = BuzzBannerConfig.Builder()
            .bannerSize(BuzzBanner.BannerSize.W320XH100)
            .placementId(bannerPlacementId)
            .build()
        binding.buzzBannerView.setBuzzBannerConfig(config)
    }

    private fun onBackgroundClick() {
        finish()
    }

    private fun openPriceCheckUrl(product: Product) {
        // FLAG_ACTIVITY_NEW_TASK opens the browser in its own task rather than on top of this
        // interstitial.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(product.priceCheckUrl))

        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            BuzzLog.e(TAG, "comparePriceButton.setOnClickListener", e)
            Toast.makeText(this, getString(R.string.bz_launcher_error_browser), Toast.LENGTH_SHORT).show()
        }
    }

    private fun formatPrice(price: Long): String {
        // The string resource supplies the currency format. The price is passed as a Long, so
        // fractional amounts are dropped by the earlier toLong calls.
        return String.format(Locale.getDefault(), getString(R.string.bzv_cps_price_unit), price)
    }

    @Suppress("DEPRECATION")
    private fun initExtauthProviderManager() {
        // Each step is null-safe: a missing feature config or factory leaves the manager null. The
        // manager is given the application context and this activity's lifecycle.
        extauthProviderManager = BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
            ConfigurableFeature.EXTAUTH_PROVIDER,
            ExtauthProviderConfig::class.java
        )?.extauthProviderManagerFactory?.getProviderManager(applicationContext, lifecycle)
    }

    companion object {
        private const val TAG = "DailyRewardInterstitialActivity"
        private const val KEY_BANNER_PLACEMENT_ID =
            "com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.KEY_BANNER_PLACEMENT_ID"

        fun getIntent(context: Context, bannerPlacementId: String): Intent {
            return Intent(context, DailyRewardInterstitialActivity::class.java).apply {
                // An empty id adds no extra, which makes setUpBanner skip the banner.
                if (bannerPlacementId.isNotEmpty()) {
                    putExtra(KEY_BANNER_PLACEMENT_ID, bannerPlacementId)
                }
            }
        }
    }
}
