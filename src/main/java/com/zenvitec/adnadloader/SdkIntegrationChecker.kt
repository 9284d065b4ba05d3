/*
 * Decides at runtime whether each ad-network SDK can be used in this build. A check passes only
 * when the network's name is in the fixed integratedSdkNames set and two classes load through
 * Class.forName: the mediation module's BuildConfig and the SDK's ad class. Any Throwable on the
 * way is logged at debug level and turned into false. SdkBannerProviderFactory and
 * SdkRendererFactory call these checks before they build a provider or renderer.
 */
package com.zenvitec.adnadloader

import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAdCustomLayout
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdView

class SdkIntegrationChecker {

    /**
     * The class literals and Class.forName calls all sit inside the try. A class missing from the
     * classpath therefore surfaces as a Throwable such as NoClassDefFoundError or
     * ClassNotFoundException and gives false instead of a crash.
     */
    fun hasAdFitBannerIntegrated(): Boolean {
        return try {
            val sdkClass = com.zenvitec.mediation.adfit.BuildConfig::class.java
            if (integratedSdkNames.contains(ADFIT_NATIVE)) {
                Class.forName(sdkClass.name)
                val adClass = BannerAdView::class.java
                Class.forName(adClass.name)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            BuzzLog.d(TAG, "ADFIT is not integrated.")
            false
        }
    }

    /**
     * Same pattern for the native ad view: true only when the name is listed and both classes
     * resolve.
     */
    fun hasAdFitIntegrated(): Boolean {
        return try {
            val sdkClass = com.zenvitec.mediation.adfit.BuildConfig::class.java
            if (integratedSdkNames.contains(ADFIT_NATIVE)) {
                Class.forName(sdkClass.name)
                val adClass = AdFitNativeAdView::class.java
                Class.forName(adClass.name)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            BuzzLog.d(TAG, "ADFIT_NATIVE is not integrated.")
            false
        }
    }

    /**
     * Here both class literals are taken before the set lookup, but still inside the try, so a
     * missing class still gives false.
     */
    fun hasFiveBannerIntegrated(): Boolean {
        return try {
            val sdkClass = com.zenvitec.mediation.five.BuildConfig::class.java
            val adClass = FiveAdCustomLayout::class.java
            if (integratedSdkNames.contains(FIVE_BANNER)) {
                Class.forName(sdkClass.name)
                Class.forName(adClass.name)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            BuzzLog.d(TAG, "FIVE is not integrated.")
            false
        }
    }

    fun hasIgaworksBannerIntegrated(): Boolean {
        return try {
            val sdkClass = com.zenvitec.mediation.igaworks.BuildConfig::class.java
            if (integratedSdkNames.contains(IGAWORKS_BANNER)) {
                Class.forName(sdkClass.name)
                Class.forName(AdPopcornSSPBannerAd::class.java.name)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            BuzzLog.d(TAG, "IGAW_BANNER is not integrated.")
            false
        }
    }

    /**
     * Shares the igaworks BuildConfig class with the banner check but needs the IGAW_NATIVE entry
     * and the native ad class.
     */
    fun hasIgaworksNativeIntegrated(): Boolean {
        return try {
            val sdkClass = com.zenvitec.mediation.igaworks.BuildConfig::class.java
            if (integratedSdkNames.contains(IGAWORKS_NATIVE_BANNER)) {
                Class.forName(sdkClass.name)
                Class.forName(AdPopcornSSPNativeAd::class.java.name)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            BuzzLog.d(TAG, "IGAW_NATIVE is not integrated.")
            false
        }
    }

    companion object {
        private const val TAG = "SdkIntegrationChecker"
        const val ADFIT_NATIVE = "ADFIT_NATIVE"
        const val ADFIT_BANNER = "ADFIT"
        const val FIVE_BANNER = "FIVE"
        const val IGAWORKS_NATIVE_BANNER = "IGAW_NATIVE"
        const val IGAWORKS_BANNER = "IGAW_BANNER"
        const val COVI_VIDEO = "COVI_SDK"

        /**
         * Returns the same set instance as integratedSdkNames, so callers see the names in
         * insertion order.
         */
        val POSSIBLE_SDK_FOR_BUILD_VERSION: Set<String>
            get() = integratedSdkNames

        /**
         * Built once when the companion object is first used; a LinkedHashSet keeps the order in
         * which names are added.
         */
        private val integratedSdkNames: Set<String> = LinkedHashSet<String>().apply {
            add(ADFIT_NATIVE)
            add(ADFIT_BANNER)
            add(FIVE_BANNER)
            add(IGAWORKS_NATIVE_BANNER)
            add(IGAWORKS_BANNER)
        }

    }
}
