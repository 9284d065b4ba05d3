/*
 * Checks the SDK core's profile: a null gender or a birth year of 0 or less counts as missing.
 */
package com.zenvitec.buzzad.benefit.profile.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/**
 * Whether the signed-in user's profile still lacks the gender or birth year that ads target.
 */
class BuzzUserProfileUtil {
    fun needMoreInformation(): Boolean {
        val profile = BuzzAdBenefitBase.getInstance().core.userProfile
        return profile.gender == null || profile.birthYear <= 0
    }
}
