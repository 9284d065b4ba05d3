/*
 * Stores and reads four profile fields in one private SharedPreferences file opened through the
 * application context, and maps UserProfile into the same shape. of leaves region empty and turns
 * an unknown gender code into null; from reads missing keys as an empty id, null gender, year 0
 * and an empty region.
 */
package com.zenrovel.sdk.cashbutton.core.zenvitec

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * The benefit SDK's user as the cash button last synced it to its server; kept in its own
 * preference file.
 */
internal data class BenefitProfile(
    val userId: String,
    val gender: UserGenderType? = null,
    val birthYear: Int = 0,
    val region: String = ""
) {
    /**
     * An empty userId, which is what from reads when nothing is stored, marks the profile as
     * unavailable.
     */
    val isAvailable: Boolean
        get() = userId.isNotEmpty()

    fun save(context: Context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a from call right after save sees the new values.
        preferences(context).edit()
            .putString(USER_ID, userId)
            .putString(GENDER, gender?.name)
            .putInt(BIRTH_YEAR, birthYear)
            .putString(REGION, region)
            .apply()
    }

    companion object {
        private const val USER_ID = "userId"
        private const val GENDER = "gender"
        private const val BIRTH_YEAR = "birthYear"
        private const val REGION = "region"

        private fun preferences(context: Context) =
            context.applicationContext.getSharedPreferences("zenrovel_cashbutton_benefit", Context.MODE_PRIVATE)

        /** The stored profile; with none stored, an unavailable one. */
        fun from(context: Context): BenefitProfile = preferences(context).let { prefs ->
            BenefitProfile(
                userId = prefs.getString(USER_ID, "").orEmpty(),
                gender = UserGenderType.entries.firstOrNull { it.name == prefs.getString(GENDER, null) },
                birthYear = prefs.getInt(BIRTH_YEAR, 0),
                region = prefs.getString(REGION, "").orEmpty()
            )
        }

        fun of(profile: UserProfile): BenefitProfile = BenefitProfile(
            userId = profile.userId,
            gender = when (profile.gender) {
                UserProfile.Gender.MALE.code -> UserGenderType.MALE
                UserProfile.Gender.FEMALE.code -> UserGenderType.FEMALE
                else -> null
            },
            birthYear = profile.birthYear
        )
    }
}
