/*
 * Holds the SDK's process-wide configuration in one singleton. The host app calls onCreate with
 * its keys, then the update methods. Each update method logs through LogTracer with a message
 * object and then writes a field, a PrefRepository entry or a CashButtonBehavior store. Several
 * getters read PrefRepository on every access instead of caching, so their results follow whatever
 * is stored at that moment. Setters on inspecting, loginVerified, externalAppData and the
 * notification fields add side effects or fallbacks. CashScreen work goes through a replaceable
 * CashScreenBehaviorBase whose default only logs.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.CashButtonLifecycleStore
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.launcher.entity.ZenvitecUser
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.facebook.ads.AdSettings

object CashButtonSetting {

    /**
     * Compile-time constants, so their values are inlined into calling code; changing them needs
     * callers rebuilt.
     */
    const val versionName = "2.1.0.229"
    const val versionCode = 229
    const val SDK_NAME = "캐시버튼"

    /**
     * Written only by updateIsPermitAccess; clear() resets it to false when the partner user
     * changes.
     */
    var isPermitAccess: Boolean = false
        private set

    /**
     * Derived on each read, not stored: allowDebug false with allowDeveloper true gives true; only
     * both false gives false.
     */
    val allowLogging: Boolean
        get() = (allowDebug || allowDeveloper)

    var partnerAppInfo: PartnerAppInfo = PartnerAppInfo()
        private set
    /**
     * Stays null until updateApiEnvironment runs; that method's default argument sets it back to
     * null.
     */
    var appApiName: String? = null
        private set

    /**
     * appID: 캐시버튼에 등록된 AppId (저장된 값이 있으면 그 값을 사용)
     */
    var appID: String = ""
        get() {
            // A nonempty stored ID wins over the field, so the assignment in onCreate only shows
            // when the stored value is empty.
            return PrefRepository.App.appID.ifEmpty { field }
        }
        private set
    /**
     * appSecret: 캐시버튼에 등록된 SecretKey (저장된 값이 있으면 그 값을 사용)
     */
    var appSecret: String = ""
        get() = PrefRepository.App.appSecret.ifEmpty { field }
        /**
         * Same rule as appID: the stored secret wins and the field written by onCreate is the
         * fallback.
         */
        private set
    var appMarketType: AppMarketType? = null
        private set
    var allowDebug: Boolean = false
        private set
    var allowDeveloper: Boolean = false
        private set

    /**
     * Unlike the notification icons below, this setter is public and keeps any value, including
     * zero, with no fallback.
     */
    var appBarIconResID = R.drawable.avtcb_vd_cashbutton_logo
    var appNotificationIconResID: Int = R.drawable.avtcb_vd_notify_app_name
        set(value) {
            // Non-positive IDs fall back to the default: assigning 0 or -1 stores
            // avtcb_vd_notify_app_name, while a positive resource ID is kept.
            field = value.takeIf { it > 0 } ?: R.drawable.avtcb_vd_notify_app_name
        }
    var appNotificationGrayScaleIconResID: Int = R.drawable.cash_button_notify_small_icon
        set(value) {
            // Same fallback rule: assigning 0 stores cash_button_notify_small_icon.
            field = value.takeIf { it > 0 } ?: R.drawable.cash_button_notify_small_icon
        }

    /**
     * These callbacks have public setters, so assigning them directly skips the logging done by
     * the matching update methods; only the landing callback has a private setter.
     */
    var cashButtonCallback: ICashButtonCallback? = null
    var cashButtonChannelingCallback: ICashButtonChannelingCallback? = null
    var cashButtonLandingCallback: ICashButtonLandingCallback? = null
        private set
    var cashButtonReleaseCallback: ICashButtonReleaseCallback? = null

    var channelingUserProfile: ZenrovelUserData? = null
        private set

    var screenUnitId: String? = null
        private set
    var usePublisher: Boolean = false
        private set
    /**
     * Default behavior, used until updateCashScreenBehavior replaces it. Apart from isOn, each
     * operation only logs, writes the on flag or invokes its callback.
     */
    var cashScreenBehavior: CashScreenBehaviorBase =
        object : CashScreenBehaviorBase() {
            override val screenAvailable: Boolean = false
            override val screenUnitId: String = ""

            // Invokes the callback at once, so the onCreate chain still reaches the session check
            // without a real CashScreen.
            override fun initialize(application: Application, unitID: String, callback: () -> Unit) {
                LogTracer.i(message = { "${SourceName}@initialize" })
                callback()
            }

            override fun checkCashScreenSession(context: Context, callback: () -> Unit) {
                LogTracer.i(message = { "${SourceName}@checkCashScreenSession" })
                callback()
            }

            override fun isOn(): Boolean {
                // Always false here because screenAvailable is false, whatever
                // PrefRepository.CashScreen.isOn holds.
                return (screenAvailable && PrefRepository.CashScreen.isOn)
            }

            override fun setOn(value: Boolean) {
                // Still persists the flag even though isOn reports false for this behavior.
                PrefRepository.CashScreen.isOn = value
            }

            override fun startCashScreenService(context: Context) {
                LogTracer.i(message = { "${SourceName}@startCashScreenService" })
            }

            override fun stopCashScreenService(context: Context) {
                LogTracer.i(message = { "${SourceName}@stopCashScreenService" })
            }

            override fun launch(activity: Activity) {
                LogTracer.i(message = { "${SourceName}@launch" })
            }

            override fun logoutCashScreen(context: Context) {
                LogTracer.i(message = { "${SourceName}@logoutCashScreen" })
            }
        }
        private set

    // 점검 상태
    var inspecting: Boolean = false
        /**
         * Private setter, reached through updateInspectingStatus; it logs on every assignment,
         * including ones that repeat the current value.
         */
        private set(value) {
            // Flower.inspection() fires only on a real change: setting true twice triggers it
            // once, and the second call only logs.
            if (field != value) {
                field = value
                Flower.inspection()
            }
            LogTracer.i(message = { "${SourceName}@inspecting($inspecting)" })
        }
    var inspectionSetting: InspectionSetting? = null
        private set

    // 런처제어 설정
    var useCashButtonWaveDrawable: Boolean = false
        private set
    var useCashButtonChannelingCloseButton: Boolean = false
        private set
    var useCustomCashButton: Boolean = false
        private set
    var socialLoginClickListener: View.OnClickListener? = null
    var cashButtonStoreLandingComment: String? = null

    var isHaruWeatherApp: Boolean = false

    // 버즈빌 프로필
    var buzzUser: ZenvitecUser? = null
        private set
    var useBuzzProfile: Boolean = false
        private set

    /**
     * Set to false by externalAppData's setter and by clear(), and otherwise only through
     * updateLoginVerified; every write is logged.
     */
    var loginVerified = false
        private set(value) {
            field = value
            LogTracer.i(message = { "${SourceName}@loginVerified($loginVerified)" })
        }
    var loginStatus = FlowLogin.FlowLoginStatusType.LOGIN
        private set
    var loginType: LoginType = LoginType.NONE
        get() = field.takeIf { isCashButton.not() } ?: LoginType.NONE
    var externalAppData: ZenrovelAppData = ZenrovelAppData()
        /**
         * Order matters: loginType is copied from the new data and loginVerified is reset to false
         * before the field is replaced, so each new app data starts unverified.
         */
        private set(value) {
            loginType = value.loginType
            loginVerified = false
            field = value
        }

    /**
     * Stored as given with no range check; the setter only adds a log line.
     */
    var notificationImportance: Int = NotificationManager.IMPORTANCE_DEFAULT
        private set(value) {
            field = value
            LogTracer.i(message = { "${SourceName}@notificationImportance($value)" })
        }

    /**
     * Recomputed on every read from the SDK type saved in PrefRepository, so it changes when that
     * preference is rewritten.
     */
    val isCashButton: Boolean
        get() = (this.sdkLinkType == SDKType.BUTTON)
    val sdkLinkType: SDKType
        get() = SDKType.from(sdkType = PrefRepository.AppInfo.sdkType)

    val isInitialized: Boolean
        get() = CashButtonStartUp.isInitialized()

    val appContext: Context?
        get() = CashButtonStartUp.applicationContext

    val cashButtonUserID: String
        get() = AppConstants.Account.userID

    const val SourceName = "CashButtonSetting"

    /**
     * Startup and PrefRepository creation run only on the first call, but the keys, partner info
     * and saved keys are refreshed on every call. CashScreen setup runs only if a nonempty unit ID
     * was set beforehand, and it uses whatever behavior is installed at that moment.
     */
    fun onCreate(application: Application, appId: String, appSecret: String) {
        //--#CashButton
        if (isInitialized.not()) {
            CashButtonStartUp.init(application = application)
            // Config 설정 후 PrefRepository 초기화
            PrefRepository.makeInstance(context = application)
        }

        // CB 초기화
        CashButtonSetting.appID = appId
        CashButtonSetting.appSecret = appSecret
        // Rebuilt from the application on every call, replacing any value set earlier through
        // updatePartnerInfo.
        CashButtonSetting.partnerAppInfo = CashButtonBehavior.makePartnerAppInfo(application = application)
        CashButtonBehavior.saveAppKey(appID = appId, appSecret = appSecret)
        // A new CashButtonLifecycleStore is registered on every onCreate call.
        CashButtonLifecycleStore().also {
            application.registerActivityLifecycleCallbacks(it)
        }

        //--#CashScreen
        CashButtonSetting.screenUnitId?.let {
            // A null or empty unit ID skips CashScreen setup entirely, so the session check also
            // never runs.
            if (it.isNotEmpty()) {
                // Starts the chain initialize → CashScreenSessionCheck → checkCashScreenSession →
                // CashScreenSessionDone, which ends by logging; each step runs only when the
                // behavior invokes its callback.
                cashScreenBehavior.initialize(
                    application = application,
                    unitID = it,
                    callback = CashScreenSessionCheck(application = application)::invoke
                )
            }
        }

        //--#Meta
        AdSettings.addTestDevice("105f8148-b1ed-43cf-8325-fe469e11e1e2")
        // Together with the line above, registers two fixed device IDs as test devices with the
        // AdSettings ad library on every onCreate call.
        AdSettings.addTestDevice("e08338ed-f416-44d0-86a3-5dfd6a6945be")
    }

    /**
     * Called when the partner user ID changes. Drops login verification and access permission in
     * memory, then clears the stored accounts.
     */
    private fun clear() {
        LogTracer.i(message = { "${SourceName}@clear" })

        this.updateLoginVerified(isVerify = false)
        this.updateIsPermitAccess(isPermit = false)

        PrefRepository.getInstance().clearAccounts()
    }

    /**
     * Picks the source by SDK type: the BUTTON type reads AppConstants settings, and any other
     * type reads AppDataStore.CashMore.
     */
    fun getAllowCashUse(): Boolean {
        return if (isCashButton) {
            AppConstants.Setting.AppInfo.useCashButtonCashUse
        } else {
            AppDataStore.CashMore.useCashUse
        }
    }

    fun getAllowNotificationBar(): Boolean = PrefRepository.Account.allowNotificationBar
    /**
     * True only while no channeling profile is set: passing a profile to updateChannelingProfile
     * makes it false, and passing null makes it true again.
     */
    fun getUseModifyProfile(): Boolean {
        return this.channelingUserProfile == null
    }

    val cashButtonStatus: Boolean
        get() {
            LogTracer.i(message = CashButtonStatusMessage)
            // True only when initialized and the snooze expiry is exactly 0L; any stored expiry,
            // even a past one, yields false. Each read logs through CashButtonStatusMessage.
            return (isInitialized && PrefRepository.Snooze.snoozeExpireDate == 0L)
        }

    fun updateAllowDebug(isDebug: Boolean) {
        LogTracer.i(message = AllowDebugMessage(isDebug))
        allowDebug = isDebug
    }

    fun updateAllowDeveloper(isDeveloper: Boolean) {
        LogTracer.i(message = AllowDeveloperMessage(isDeveloper))
        allowDeveloper = isDeveloper
    }

    fun updateApiEnvironment(apiName: String? = null) {
        LogTracer.i(message = ApiEnvironmentMessage(apiName))
        appApiName = apiName
    }

    fun updateAppMarketType(marketType: AppMarketType) {
        LogTracer.i(message = AppMarketTypeMessage(marketType))
        CashButtonSetting.appMarketType = marketType
    }

    fun updateAppbarIconResId(resId: Int) {
        LogTracer.i(message = AppbarIconMessage)
        appBarIconResID = resId
    }

    /**
     * Passing null, the default, removes the callback.
     */
    fun updateCashButtonCallback(callback: ICashButtonCallback? = null) {
        LogTracer.i(message = CashButtonCallbackMessage)
        cashButtonCallback = callback
    }

    fun updateCashButtonChannelingCallback(callback: ICashButtonChannelingCallback? = null) {
        LogTracer.i(message = ChannelingCallbackMessage)
        cashButtonChannelingCallback = callback
    }

    fun updateLandingCallback(callback: ICashButtonLandingCallback?) {
        LogTracer.i(message = LandingCallbackMessage)
        cashButtonLandingCallback = callback
    }

    fun updateCashButtonReleaseCallback(callback: ICashButtonReleaseCallback? = null) {
        LogTracer.i(message = ReleaseCallbackMessage)
        cashButtonReleaseCallback = callback
    }

    /**
     * Sets loginType, compares the partner user ID with the stored one and clears accounts on a
     * mismatch, then stores the new ID and profile.
     */
    fun updateChannelingProfile(profile: ZenrovelUserData?) {
        LogTracer.i(message = ChannelingProfileMessage(profile))
        // * 연동 로그인 종류
        loginType = profile?.loginType ?: LoginType.LOGIN_TYPE3

        //--#파트너 아이디
        val newUserID = profile?.userID ?: ""
        val prefUserID = PrefRepository.Account.partnerUserID

        // Clears only when both IDs are nonempty and differ: stored "a" with new "b" clears, an
        // empty stored ID with new "b" does not, and a null profile never clears.
        if (newUserID.isNotEmpty() && prefUserID.isNotEmpty() && newUserID != prefUserID) {
            this.clear()
            LogTracer.e(message = ChannelingProfileClearedMessage)
        }
        // Runs after the clear, so the new ID is written after clearAccounts; a null profile
        // stores an empty ID.
        PrefRepository.Account.partnerUserID = newUserID
        channelingUserProfile = profile

    }

    fun updateZenvitecUser(zenvitecUser: ZenvitecUser) {
        LogTracer.i(message = ZenvitecUserMessage(zenvitecUser))
        buzzUser = zenvitecUser
    }

    fun updateUseBuzzProfile(use: Boolean) {
        LogTracer.i(message = UseBuzzProfileMessage(use))
        useBuzzProfile = use
    }

    fun updateCashScreenUnitId(unitId: String) {
        LogTracer.i(message = CashScreenUnitIdMessage(unitId))
        screenUnitId = unitId
    }

    fun updateUsePublisher(use: Boolean) {
        LogTracer.i(message = UsePublisherMessage(use))
        usePublisher = use
    }

    fun updateCashScreenBehavior(behavior: CashScreenBehaviorBase) {
        LogTracer.i(message = CashScreenBehaviorMessage)
        cashScreenBehavior = behavior
    }

    fun updateInspectingStatus(inspecting: Boolean, inspectionSetting: InspectionSetting?) {
        LogTracer.i(
            message = InspectingStatusMessage(
                inspecting = inspecting,
                inspectionSetting = inspectionSetting
            )
        )
        // The flag is assigned first and may fire Flower.inspection() from its setter while
        // inspectionSetting still holds the previous value.
        this.inspecting = inspecting
        this.inspectionSetting = inspectionSetting
    }

    fun updateUseCashButtonWaveDrawable(use: Boolean) {
        LogTracer.i(message = UseWaveDrawableMessage(use))
        useCashButtonWaveDrawable = use
    }

    fun updateUseCashButtonChannelingCloseButton(use: Boolean) {
        LogTracer.i(message = UseChannelingCloseButtonMessage(use))
        useCashButtonChannelingCloseButton = use
    }

    fun updateUseCustomCashButton(use: Boolean) {
        LogTracer.i(message = UseCustomCashButtonMessage(use))
        useCustomCashButton = use
    }

    fun updateExternalAppData(appData: ZenrovelAppData) {
        LogTracer.i(message = ExternalAppDataMessage(appData))
        // Goes through the private setter, which also overwrites loginType and resets
        // loginVerified to false.
        externalAppData = appData
    }

    fun updateDashBoardGuideMessage(
        message: String,
        backgroundColor: String,
        textColor: String
    ) {
        LogTracer.i(
            message = DashBoardGuideMessage(
                message = message,
                backgroundColor = backgroundColor,
                textColor = textColor
            )
        )
        CashButtonBehavior.DashBoard.saveDashBoardGuideMessage(
            message = message,
            backgroundColor = backgroundColor,
            textColor = textColor
        )
    }

    fun updatePointTheme(type: PointThemeType) {
        LogTracer.i(message = PointThemeMessage(type))
        // Only MILEAGE and POINT change anything. Both use the same stroke and fill icons but
        // differ in mark icon, unit name and pop icon; other types only log.
        when (type) {
            PointThemeType.MILEAGE -> {
                // The same drawable serves as both the normal and the reward-ready pop icon.
                val icon = R.drawable.avtcb_pop_bt_icon_m
                CashButtonBehavior.Theme.savePointTheme(
                    coinStrokeIconResId = R.drawable.avtcb_coin_stroke_unit,
                    coinFillIconResId = R.drawable.avtcb_coin_fill_unit,
                    coinMarkIconResId = R.drawable.avtcb_coin_mark_m_unit,
                    unitName = "마일리지"
                )
                CashButtonSetting.updatePopIconResource(
                    iconResId = icon,
                    rewardReadyIconResId = icon
                )
            }

            PointThemeType.POINT -> {
                CashButtonBehavior.Theme.savePointTheme(
                    coinStrokeIconResId = R.drawable.avtcb_coin_stroke_unit,
                    coinFillIconResId = R.drawable.avtcb_coin_fill_unit,
                    coinMarkIconResId = R.drawable.avtcb_coin_mark_p_unit,
                    unitName = "포인트"
                )
                CashButtonSetting.updatePopIconResource(
                    iconResId = R.drawable.avtcb_pop_bt_icon_p,
                    rewardReadyIconResId = R.drawable.avtcb_pop_bt_icon_p
                )
            }

            else -> {}
        }
    }

    /**
     * Keeps the default stroke and fill icons and replaces only the mark icon and unit name; the
     * pop icon is left unchanged.
     */
    fun updatePointThemeMark(markIconResId: Int, name: String) {
        LogTracer.i(message = PointThemeMarkMessage(name))
        CashButtonBehavior.Theme.savePointTheme(
            coinStrokeIconResId = R.drawable.avtcb_coin_stroke_unit,
            coinFillIconResId = R.drawable.avtcb_coin_fill_unit,
            coinMarkIconResId = markIconResId,
            unitName = name
        )
    }

    /**
     * Every icon of the theme comes from the caller; none is checked for being a valid resource
     * ID.
     */
    fun updatePointThemeCustom(
        strokeIconResId: Int,
        fillIconResId: Int,
        markIconResId: Int,
        name: String
    ) {
        LogTracer.i(message = PointThemeCustomMessage(name))
        CashButtonBehavior.Theme.savePointTheme(
            coinStrokeIconResId = strokeIconResId,
            coinFillIconResId = fillIconResId,
            coinMarkIconResId = markIconResId,
            unitName = name
        )
    }

    fun updatePopIconResource(iconResId: Int, rewardReadyIconResId: Int) {
        LogTracer.i(message = PopIconResourceMessage)
        CashButtonBehavior.Pop.savePopIconResource(
            iconResId = iconResId,
            rewardReadyIconResId = rewardReadyIconResId
        )
    }

    fun updateInviteMessage(message: String) {
        LogTracer.i(message = InviteMessage(message))
        // Written straight to PrefRepository.Invite; this object keeps no copy of the message.
        PrefRepository.Invite.customMessage = message
    }

    fun updateHaruWeatherApp(isHaruWeatherApp: Boolean) {
        LogTracer.i(message = HaruWeatherAppMessage(isHaruWeatherApp))
        this.isHaruWeatherApp = isHaruWeatherApp
    }

    fun updateSocialLoginClickListener(callback: View.OnClickListener? = null) {
        LogTracer.i(message = SocialLoginClickListenerMessage)
        socialLoginClickListener = callback
    }

    fun updateStoreLandingComment(comment: String?) {
        LogTracer.i(message = StoreLandingCommentMessage(comment))
        cashButtonStoreLandingComment = comment
    }

    /**
     * Also called by clear() with false when the partner user changes.
     */
    fun updateIsPermitAccess(isPermit: Boolean) {
        LogTracer.i(message = IsPermitAccessMessage(isPermit = isPermit))
        this.isPermitAccess = isPermit
    }

    fun updatePartnerInfo(partner: PartnerAppInfo) {
        LogTracer.i(message = PartnerInfoMessage(partner))
        this.partnerAppInfo = partner
    }

    fun updateLoginStatus(status: FlowLogin.FlowLoginStatusType) {
        LogTracer.i(message = LoginStatusMessage(status))
        this.loginStatus = status
    }

    fun updateLoginVerified(isVerify: Boolean) {
        LogTracer.i(message = LoginVerifiedUpdateMessage(isVerify))
        this.loginVerified = isVerify
    }

    /**
     * The defaults restore both icons, and each value passes through the setters' non-positive
     * fallback, so passing 0 has the same effect as the default.
     */
    fun updateNotificationBarResourceIcon(
        appIconResourceID: Int = R.drawable.avtcb_vd_notify_app_name,
        appGrayScaleIconResourceID: Int = R.drawable.cash_button_notify_small_icon
    ) {
        LogTracer.i(message = NotificationBarIconMessage)
        this.appNotificationIconResID = appIconResourceID
        this.appNotificationGrayScaleIconResID = appGrayScaleIconResourceID
    }

    fun updateNotificationImportance(importance: Int) {
        LogTracer.i(message = NotificationImportanceUpdateMessage(importance))
        this.notificationImportance = importance
    }
}
