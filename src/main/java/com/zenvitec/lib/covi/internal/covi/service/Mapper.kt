/*
 * Converts between domain values and the ad SDK's types: autoplay and gender become request
 * strings, a loaded VastAd becomes a VideoAd, and a load error becomes a typed exception.
 */
package com.zenvitec.lib.covi.internal.covi.service

import com.zenvitec.lib.covi.internal.domain.model.AutoPlay
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import com.zenvitec.lib.covi.internal.domain.model.VideoAd
import com.zenvitec.lib.covi.internal.domain.model.VideoAdInvalidParameterException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdNoFillException
import com.zenvitec.lib.covi.internal.domain.model.VideoAdUnknownException

import kr.co.dorlaro.coviad.vast.model.VastAd
import kr.co.dorlaro.coviad.vast.model.VastAdError

internal class Mapper {
    /**
     * DISABLED falls to the else branch and gets the same string as ON_WIFI.
     */
    fun map(autoPlay: AutoPlay): String = when (autoPlay) {
        AutoPlay.ENABLED -> "atp"
        AutoPlay.ON_WIFI -> "ctp"
        else -> "ctp"
    }

    fun map(gender: LoadVideoAdParams.Gender): String = when (gender) {
        LoadVideoAdParams.Gender.MALE -> "M"
        LoadVideoAdParams.Gender.FEMALE -> "F"
    }

    /**
     * Only the native item's title, body copy, landing title and logo are carried over, in that
     * constructor order.
     */
    fun map(vastAd: VastAd): VideoAd {
        return VideoAd(
            vastAd.nativeItem.title,
            vastAd.nativeItem.bodyCopy,
            vastAd.nativeItem.landingTitle,
            vastAd.nativeItem.logo
        )
    }

    fun map(adError: VastAdError): Throwable {
        val errorCode = adError.errorCode
        // The message keeps the code as a prefix; for example, code E100 becomes
        // VideoAdNoFillException with message "E100: " plus the SDK message, and any unlisted code
        // becomes VideoAdUnknownException.
        val errorMessage = "${adError.errorCode}: ${adError.errorMessage}"
        return when (errorCode) {
            "E001",
            "E002",
            "E003",
            "E004" -> VideoAdInvalidParameterException(errorMessage)
            "E100" -> VideoAdNoFillException(errorMessage)
            else -> VideoAdUnknownException(errorMessage)
        }
    }
}
