/*
 * An immutable value built only through Builder, because the constructor is private. A Builder
 * seeded with a profile copies every field, so one setter yields a copy differing in one field, as
 * onSession does with the session key. Seeded with null, it starts from empty ids, zero device id
 * and birth year, and null gender and session key.
 */
package com.zenvitec.buzzad.benefit.core.models

/**
 * The signed-in user as the host describes it; gender travels as "M" / "F".
 */
class UserProfile private constructor(
    val userId: String,
    val adId: String,
    val userDeviceId: Int,
    val gender: String?,
    val birthYear: Int,
    val sessionKey: String?,
) {
    enum class Gender(val code: String) {
        MALE("M"),
        FEMALE("F"),
    }

    class Builder(profile: UserProfile?) {
        private var userId = profile?.userId ?: ""
        private var adId = profile?.adId ?: ""
        private var userDeviceId = profile?.userDeviceId ?: 0
        private var gender = profile?.gender
        private var birthYear = profile?.birthYear ?: 0
        private var sessionKey = profile?.sessionKey

        fun userId(userId: String) = apply { this.userId = userId }
        fun adId(adId: String) = apply { this.adId = adId }
        fun userDeviceId(userDeviceId: Int) = apply { this.userDeviceId = userDeviceId }
        /**
         * Stores only the letter code, never the enum itself.
         */
        fun gender(gender: Gender) = apply { this.gender = gender.code }
        fun birthYear(birthYear: Int) = apply { this.birthYear = birthYear }
        fun sessionKey(sessionKey: String?) = apply { this.sessionKey = sessionKey }
        fun build() = UserProfile(userId, adId, userDeviceId, gender, birthYear, sessionKey)
    }
}
