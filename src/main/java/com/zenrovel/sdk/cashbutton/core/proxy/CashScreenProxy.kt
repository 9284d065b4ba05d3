/*
 * Gives one context-bound object that forwards reward conversion, permission and notification
 * checks, coin sync and screen settings to BenefitBehavior, CashButtonBehavior, AppDataStore,
 * NotifyHelper, CashButtonSetting and PrefRepository. It holds no state of its own beyond the
 * context. Its update methods write straight into preference or setting objects. The read-only
 * properties have custom getters with no backing field, so each read goes back to those objects
 * instead of to a cached copy.
 */
package com.zenrovel.sdk.cashbutton.core.proxy

import android.app.Activity
import android.content.Context
import androidx.core.app.NotificationCompat
import com.zenrovel.sdk.cashbutton.CashButtonBehavior
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.zenvitec.BenefitBehavior
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.SingletonContextHolder

/**
 * The constructor is private, so instances come only through the companion, which hands this
 * constructor to SingletonContextHolder.
 */
class CashScreenProxy private constructor(private val context: Context) {

    companion object : SingletonContextHolder<CashScreenProxy>(::CashScreenProxy)

    /**
     * This runs while the instance is built, so it comes before any member here reads or writes
     * PrefRepository.CashScreen or PrefRepository.Account.
     */
    init {
        PrefRepository.makeInstance(context)
    }

    fun getRewardExchangeCash(reward: Int): Int = BenefitBehavior.getRewardExchangeCash(reward)

    fun getRewardExchangeCashToString(reward: Int): String = BenefitBehavior.getRewardExchangeCashToString(reward)

    fun requestPermitAccess(activity: Activity, callback: (allow: Boolean) -> Unit) {
        CashButtonBehavior.Access.requestPermitAccess(activity, callback)
    }

    /**
     * The empty default callback lets a caller start a sync without handling the resulting Int.
     */
    fun coinSynchronization(callback: (Int) -> Unit = {}) {
        AppDataStore.Coin.synchronization(callback)
    }

    fun checkAllowNotificationToScreen(activity: Activity, callback: (allow: Boolean) -> Unit) {
        NotifyHelper.checkAllowNotificationToScreen(activity, callback)
    }

    /**
     * This uses the context passed in, not the one the proxy holds.
     */
    fun getServiceNotification(context: Context): NotificationCompat.Builder = NotifyHelper.getServiceNotification(context)

    fun updateServiceNotification(context: Context) {
        NotifyHelper.updateServiceNotification(context)
    }

    /**
     * A null profile and a profile whose isAvailable is false both give null, so a caller can't
     * tell the two cases apart. Only an available profile yields its userId.
     */
    fun makeBenefitUserId(): String? {
        val profile = BenefitBehavior.makeBenefitProfile(context, null)
        return if (profile == null || !profile.isAvailable) null else profile.userId
    }

    fun updateAllowScreenTipShow(allow: Boolean) {
        PrefRepository.CashScreen.isTipShow = allow
    }

    fun updateScreenAllow(allow: Boolean) {
        PrefRepository.CashScreen.isOn = allow
    }

    fun updateUseCustomCashButton(allow: Boolean) {
        CashButtonSetting.updateUseCustomCashButton(allow)
    }

    val buttonAppId: String
        get() = CashButtonSetting.appID

    val buttonUserId: String
        get() = AppConstants.Account.userID

    val screenAllow: Boolean
        get() = PrefRepository.CashScreen.isOn

    val allowScreenTipShow: Boolean
        get() = PrefRepository.CashScreen.isTipShow

    val allowNotificationBar: Boolean
        get() = PrefRepository.Account.allowNotificationBar

    val screenUnitId: String
        get() = PrefRepository.CashScreen.unitID

    val allowCashUse: Boolean
        get() = CashButtonSetting.allowCashUse

    val isCashButtonInitialized: Boolean get() = CashButtonSetting.isInitialized

    /**
     * This is true only while channelingUserProfile is non-null; the profile itself is never
     * exposed here.
     */
    val hasChannelingProfile: Boolean get() = CashButtonSetting.channelingUserProfile != null

    val isCashButton: Boolean get() = CashButtonSetting.isCashButton
}
