/*
 * Sits behind CashBlockSDK as its internal facade: each method obtains
 * SessionUseCase.instance(context) and forwards the call to it. Profile values are converted
 * between the public Profile/Gender types and the domain UserProfile/UserGender types on the way
 * in and out. No state is held here apart from the lazily created pixel logger, which
 * CashBlockStartUp also uses.
 */
package com.zenrovel.cashblock.basement

import android.content.Context
import com.zenrovel.cashblock.basement.model.Gender
import com.zenrovel.cashblock.basement.model.Profile
import com.zenrovel.cashblock.business.data.usecase.block.session.SessionUseCase
import com.zenrovel.cashblock.domain.model.user.entity.UserGender
import com.zenrovel.cashblock.domain.model.user.entity.UserProfile
import com.zenrovel.cashblock.library.pixel.Pixelog

internal object Settings {
    val pixel by lazy { Pixelog("Product:Basement") }

    fun initialize(context: Context, appId: String, appSecret: String) {
        SessionUseCase.instance(context = context).updateBlock(
            blockAppId = appId,
            blockAppSecret = appSecret
        )
    }

    /**
     * This is true only when both stored values are non-empty, which matches the condition
     * CashBlockStartUp checks before initializing.
     */
    fun isInitialized(context: Context): Boolean = SessionUseCase.instance(context = context).run {
        blockConfig.blockAppId.isNotEmpty() && blockConfig.blockAppSecret.isNotEmpty()
    }

    fun sessionStart(context: Context) {
        SessionUseCase.instance(context = context).startSession()
    }

    fun sessionEnd(context: Context) {
        SessionUseCase.instance(context = context).endSession()
    }

    fun sessionClear(context: Context) {
        SessionUseCase.instance(context = context).sessionClear()
    }

    /**
     * The gender is passed through its value to UserGender.from.
     */
    fun setUserProfile(context: Context, profile: Profile) {
        SessionUseCase.instance(context = context).updateProfile(
            profile = UserProfile(
                userId = profile.userId,
                birthYear = profile.birthYear,
                gender = UserGender.from(profile.gender.value)
            )
        )
    }

    /**
     * Any gender other than FEMALE, including values UserGender.from could not match, comes back
     * as MALE.
     */
    fun getUserProfile(context: Context): Profile {
        val userProfile = SessionUseCase.instance(context = context).profile
        return Profile(
            userId = userProfile.userId,
            birthYear = userProfile.birthYear,
            gender = if (userProfile.gender == UserGender.FEMALE) Gender.FEMALE else Gender.MALE
        )
    }

    fun updateMetaData(context: Context, customData: String) {
        SessionUseCase.instance(context = context).updateMetaData(metaData = customData)
    }

    /**
     * The listener is called from the sessionClear callback, so it fires only when SessionUseCase
     * invokes that callback. sessionClear above passes no callback at all.
     */
    fun logout(context: Context, listener: IActionListener) {
        SessionUseCase.instance(context = context).sessionClear { listener.onComplete() }
    }
}
