package com.zenrovel.cashblock.basement

import android.content.Context
import com.zenrovel.cashblock.basement.model.Profile

/**
 * CashBlockSDK
 */
object CashBlockSDK {
    /**
     * 솔루션을 초기화 합니다.
     */
    @JvmStatic
    fun initialize(context: Context, appId: String, appSecret: String) {
        // Stores the block credentials for this context; this is the same call the startup
        // provider makes from manifest meta-data.
        Settings.initialize(context, appId, appSecret)
    }

    /**
     * 솔루션의 초기화 여부를 반환합니다.
     */
    @JvmStatic
    fun isInitialized(context: Context): Boolean = Settings.isInitialized(context)

    /**
     * 사용자의 세션을 시작합니다.
     */
    @JvmStatic
    fun sessionStart(context: Context) {
        Settings.sessionStart(context)
    }

    /**
     * 사용자의 세션을 종료합니다.
     */
    @JvmStatic
    fun sessionEnd(context: Context) {
        Settings.sessionEnd(context)
    }

    /**
     * 사용자의 프로필 정보를 업데이트 합니다.
     */
    @JvmStatic
    fun setUserProfile(context: Context, profile: Profile) {
        Settings.setUserProfile(context, profile)
    }

    /**
     * 사용자의 프로필 정보를 반환합니다.
     */
    @JvmStatic
    fun getUserProfile(context: Context): Profile = Settings.getUserProfile(context)

    /**
     * 사용자의 커스텀 정보를 업데이트 합니다.
     */
    @JvmStatic
    fun setCustomData(context: Context, customData: String) {
        // The custom string is stored as the session's meta data.
        Settings.updateMetaData(context, customData)
    }

    /**
     * 사용자의 로그아웃 처리를 수행합니다.
     */
    @JvmStatic
    fun logout(context: Context, listener: IActionListener) {
        // The listener fires only after the session has been cleared.
        Settings.logout(context, listener)
    }
}
