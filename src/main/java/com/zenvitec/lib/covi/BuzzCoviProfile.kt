/*
 * Public targeting data. Gender matches LoadVideoAdParams.Gender.
 */
package com.zenvitec.lib.covi

/**
 * The user targeted by a loadAd.
 */
class BuzzCoviProfile(
    val adId: String,
    val gender: Gender,
    val age: Int,
) {
    enum class Gender {
        MALE, FEMALE
    }
}
