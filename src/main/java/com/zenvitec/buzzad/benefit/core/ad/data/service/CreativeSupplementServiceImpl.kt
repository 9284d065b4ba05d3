/*
 * Fills in video creatives before they are shown: Covi SDK creatives are loaded through the SDK
 * and given the returned ad's text, VAST and direct video creatives are rejected, and others pass
 * through unchanged. update picks the path, and for Covi it builds a random key, an SDK config
 * from the creative and a profile from the session's user profile. A Covi timeout sets a shared
 * flag that makes later Covi requests fail at once, and only init clears it.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.service

import com.zenvitec.buzzad.benefit.core.ad.domain.service.CreativeSupplementService
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeDirectVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.utils.RandomUtils
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.covi.BuzzCovi
import com.zenvitec.lib.covi.BuzzCoviConfig
import com.zenvitec.lib.covi.BuzzCoviProfile
import com.zenvitec.lib.covi.BuzzCoviVideoAd
import com.zenvitec.lib.covi.BuzzCoviVideoAdError
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Calendar
import javax.inject.Inject

internal class CreativeSupplementServiceImpl @Inject constructor(
    private val buzzCoviAgent: BuzzCoviAgent,
    private val buzzAdSessionRepository: BuzzAdSessionRepository
) : CreativeSupplementService {
    companion object {
        private const val LOG_TAG = "CreativeSupplementServiceImpl"

        /**
         * Length of the random alphanumeric key that tags each Covi load and is written to the
         * creative on success.
         */
        private const val VIDEO_AD_KEY_LENGTH = 32
    }

    private val randomUtils = RandomUtils()

    // Set once a Covi SDK request times out; further Covi line items are rejected until init() is called
    var isCoviRestricted = false

    override fun init() {
        isCoviRestricted = false
    }

    /**
     * The Covi check comes first, so a creative with the Covi type but another class skips it,
     * then goes through the deprecation check and, if not deprecated, is returned as is.
     */
    override fun update(creative: Creative): Single<Creative> {
        return if (isVideoSdkCovi(creative)) {
            // A fresh key is made for each call, before loading, so every request carries its own
            // key.
            val videoAdKey = createVideoAdKey(VIDEO_AD_KEY_LENGTH)
            loadCoviAd(videoAdKey, creative as CreativeVideoSdkCovi)
        } else if (isDeprecated(creative)) {
            Single.error(Exception("Creative is deprecated: type: ${creative.type}"))
        } else {
            Single.just(creative)
        }
    }

    /**
     * Matches on either the type field or the concrete class, so a creative is rejected if either
     * one marks it as VAST or direct video.
     */
    private fun isDeprecated(creative: Creative): Boolean =
        creative.type == Creative.Type.VAST ||
            creative is CreativeVastVideo ||
            creative.type == Creative.Type.VIDEO ||
            creative is CreativeDirectVideo

    private fun isVideoSdkCovi(creative: Creative): Boolean =
        creative.type == Creative.Type.VIDEO_SDK_COVI && creative is CreativeVideoSdkCovi

    private fun loadCoviAd(videoAdKey: String, creative: CreativeVideoSdkCovi): Single<Creative> {
        // Both checks run when update is called, not on subscription, so the returned Single fails
        // at once without touching the SDK.
        if (!buzzCoviAgent.isIntegrated()) {
            return Single.error(Exception("BuzzCovi is not integrated."))
        } else if (isCoviRestricted) {
            return Single.error(Exception("Covi lineitem is restricted."))
        }

        return Single.create { emitter: SingleEmitter<Creative> ->
            val buzzCovi = buzzCoviAgent.get()
            val buzzCoviConfig = with(creative) {
                BuzzCoviConfig(
                    toAutoPlay(AutoplayType.valueOf(autoplay)),
                    pcode,
                    category
                )
            }

            val coviUserProfile = toCoviProfile(buzzAdSessionRepository.getUserProfile())
            buzzCovi.loadAd(videoAdKey, buzzCoviConfig, coviUserProfile, object : BuzzCovi.BuzzCoviAdLoadListener {
                override fun onError(buzzCoviVideoAdError: BuzzCoviVideoAdError) {
                    // Only a timeout sets the restriction; other errors fail this load but leave
                    // later Covi requests allowed.
                    if (buzzCoviVideoAdError.type == BuzzCoviVideoAdError.ErrorType.TIMEOUT) {
                        BuzzLog.e(LOG_TAG, "Covi SDK is timed out. Rest Covi lineitems are not requested")
                        isCoviRestricted = true
                    }

                    emitter.tryOnError(
                        Exception("An Error occurred while loading Covi ad: ${buzzCoviVideoAdError.type} - ${buzzCoviVideoAdError.message}")
                    )
                }

                override fun onLoaded(buzzCoviVideoAd: BuzzCoviVideoAd) {
                    // The same creative object is updated in place and then emitted, so callers
                    // holding it also see the filled fields.
                    creative.videoAdKey = videoAdKey
                    creative.title = buzzCoviVideoAd.title
                    creative.description = buzzCoviVideoAd.description
                    creative.iconUrl = buzzCoviVideoAd.iconUrl
                    creative.callToAction = buzzCoviVideoAd.cta
                    emitter.onSuccess(creative)
                }
            })
        }
    }

    private fun createVideoAdKey(length: Int) = randomUtils.generateRandomAlphanumericString(length)

    private fun toAutoPlay(autoPlayType: AutoplayType): BuzzCoviConfig.AutoPlay {
        return when (autoPlayType) {
            AutoplayType.ENABLED -> BuzzCoviConfig.AutoPlay.ENABLED
            AutoplayType.DISABLED -> BuzzCoviConfig.AutoPlay.DISABLED
            AutoplayType.ON_WIFI -> BuzzCoviConfig.AutoPlay.ON_WIFI
        }
    }

    private fun toCoviProfile(userProfile: UserProfile): BuzzCoviProfile {
        val mappedGender = when (userProfile.gender) {
            "M" -> BuzzCoviProfile.Gender.MALE
            "F" -> BuzzCoviProfile.Gender.FEMALE
            else -> BuzzCoviProfile.Gender.FEMALE
        }

        val now = Calendar.getInstance()
        val age = now.get(Calendar.YEAR) - userProfile.birthYear

        return BuzzCoviProfile(userProfile.adId, mappedGender, age)
    }
}
