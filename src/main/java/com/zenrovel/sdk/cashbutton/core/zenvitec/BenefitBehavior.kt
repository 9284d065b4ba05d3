/*
 * Connects the partner app to the BuzzAdBenefit ad SDK and its floating BuzzAdPop feature. It
 * builds feed and pop configurations, initializes the SDK, sets or syncs the user profile, and
 * starts or stops the pop service. initialize is the entry point: it takes one of two paths
 * depending on CashButtonSetting.useBuzzProfile and buzzUser, and reports through a callback
 * whether a usable setup was reached. Most decisions read flags from PrefRepository, so
 * PrefRepository.makeInstance is attempted before they are read. The permission helpers send the
 * user to the system overlay settings screen when drawing over other apps is not allowed.
 */
package com.zenrovel.sdk.cashbutton.core.zenvitec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenrovel.sdk.cashbutton.launcher.entity.ZenvitecUser
import com.zenrovel.sdk.cashbutton.support.CommonExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.feed.CustomArticleAdapter
import com.zenrovel.sdk.cashbutton.ui.common.feed.CustomFeedHeaderViewAdapter
import com.zenrovel.sdk.cashbutton.ui.common.feed.adapter.FeedCpsCustomAdsAdapter
import com.zenrovel.sdk.cashbutton.ui.common.feed.adapter.FeedCustomAdsAdapter
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopAdMessageView
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopBottomUtilityLayoutHandler
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopFeedHeaderViewAdapter
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop.CashPopToolBarHolder
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

internal object BenefitBehavior {

    private const val SourceName = "BenefitBehavior"

    /**
     * Request code passed to startActivityForResult when requestCashPopOverlayPermission opens the
     * overlay permission screen, so the activity's result handler can tell that result apart.
     */
    internal const val REQUEST_CODE_SHOW_POP = 3900

    /**
     * Returns an unbuilt builder so callers can swap adapter or toolbar classes before build().
     * The default unit ID is PrefRepository.BuzzBenefit.feedUnitID; the pop path passes popUnitID
     * instead.
     */
    fun createCashButtonFeedConfig(unitID: String = PrefRepository.BuzzBenefit.feedUnitID): FeedConfig.Builder {
        return FeedConfig.Builder(unitID)
            .feedHeaderViewAdapterClass(CustomFeedHeaderViewAdapter::class.java)
            .optInAndShowPopButtonHandlerClass(null)
            .adsAdapterClass(FeedCustomAdsAdapter::class.java)
            .cpsAdsAdapterClass(FeedCpsCustomAdsAdapter::class.java)
            .articlesAdapterClass(CustomArticleAdapter::class.java)
            .profileBannerEnabled(false)
            .imageTypeEnabled(true)
    }

    /**
     * Returns null whenever usePopPopBox is false, and initialize treats that as "no pop", so
     * neither setPopConfig nor the service start runs. Consent is granted here as a side effect,
     * before the SDK may be initialized.
     */
    private fun createCashButtonPopConfig(context: Context): PopConfig.Builder? {
        return if (usePopPopBox) {
            BuzzAdBenefit.getPrivacyPolicyManager()?.grantConsent()
            // Starts from the regular feed builder and then replaces the toolbar and header
            // adapter with the pop variants. The pop feed therefore differs from the main feed
            // only in those two classes and its unit ID.
            val feedConfig = createCashButtonFeedConfig(PrefRepository.BuzzBenefit.popUnitID).apply {
                feedToolbarHolderClass(CashPopToolBarHolder::class.java)
                feedHeaderViewAdapterClass(CashPopFeedHeaderViewAdapter::class.java)
            }.build()
            PopConfig.Builder(feedConfig).apply {
                initialSidePosition(SidePosition(SidePosition.Side.RIGHT, 0.6f))
                // 1000 * 60 * 60 * 24 / 12 = 86,400,000 / 12 = 7,200,000 ms, i.e. two hours
                // between previews.
                previewIntervalInMillis(1000 * 60 * 60 * 24 / 12)
                popAdMessageViewClass(CashPopAdMessageView::class.java)
                controlService(CashPopControlService::class.java)
                // The pop's notification uses NotifyHelper.serviceNotifyID, the same ID
                // NotifyHelper holds for its service notification.
                popNotificationConfig(
                    PopNotificationConfig.Builder(context)
                        .notificationId(NotifyHelper.serviceNotifyID)
                        .build()
                )
                popUtilityLayoutHandlerClass(CashPopBottomUtilityLayoutHandler::class.java)
            }
        } else {
            null
        }
    }

    /**
     * Reports whether the initialized SDK holds a PopConfig for popUnitId. A null or empty ID
     * gives false without touching the SDK. Any exception from getInstance or getUnitConfig, for
     * example before init, is swallowed as false.
     */
    private fun existsCashButtonPopConfig(context: Context, popUnitId: String?): Boolean {
        return if (popUnitId.isNullOrEmpty()) {
            false
        } else {
            try {
                BuzzAdBenefit.getInstance().config.getUnitConfig(popUnitId, PopConfig::class.java) != null
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Wraps BuzzAdPop.getInstance so callers can use ?. instead of handling exceptions. A failure
     * is logged and becomes null, which turns the later show, setTheme, activate and deactivate
     * calls into no-ops.
     */
    private fun getPopInstance(): BuzzAdPop? {
        return try {
            BuzzAdPop.getInstance()
        } catch (e: Exception) {
            LogTracer.e { "BenefitBehavior -> popInstance::exception ${e.message}" }
            null
        }
    }

    /**
     * The callback gets false only for a null context, or when the profile path finds no usable
     * profile. The SDK-own path reports true even if init did not succeed. On the profile path the
     * callback may run later, after the server sync answers.
     */
    fun initialize(context: Context?, callback: (accepted: Boolean) -> Unit = {}) {
        LogTracer.e { "BenefitBehavior -> benefitInitialize" }
        if (context == null) {
            callback(false)
            return
        }
        // A failure here is only logged, so the PrefRepository reads below still run on whatever
        // state makeInstance managed to set up.
        try {
            PrefRepository.makeInstance(context = context)
        } catch (e: Throwable) {
            LogTracer.e { "BenefitBehavior -> benefitInitialize::exception # ${e.message} #" }
        }
        with(CashButtonSetting) {
            // The SDK's own profile is set up only when the host has not asked for a Buzz profile
            // and no ZenvitecUser was supplied; otherwise the profile is built from stored or
            // supplied user data and synced to the server.
            if (this.useBuzzProfile.not() && buzzUser == null) {
                val popConfig = createCashButtonPopConfig(context)?.build()
                val benefitConfig = BuzzAdBenefitConfig.Builder(context).apply {
                    popConfig?.let { config -> setPopConfig(config) }
                }
                // init is attempted once; isInitialized is then read again rather than assumed, so
                // theme, profile and pop service are touched only when init actually succeeded.
                if (BuzzAdBenefit.isInitialized().not()) {
                    BuzzAdBenefit.init(context, benefitConfig.build())
                }
                if (BuzzAdBenefit.isInitialized()) {
                    BuzzAdBenefit.getPrivacyPolicyManager()?.grantConsent()
                    val benefitTheme = BuzzAdTheme.getGlobalTheme().colorPrimary(R.color.avtcb_clr_azure)
                    BuzzAdTheme.setGlobalTheme(benefitTheme)
                    setBenefitProfile()
                    // A non-null popConfig means usePopPopBox was true when the config was built.
                    // The service additionally needs canStartPopService and the user's stored
                    // notification-bar opt-in.
                    if (popConfig != null) {
                        if (canStartPopService(context) && PrefRepository.Account.allowCashPopNotificationBar) {
                            startCashPopService(context)
                        }
                    }
                }
                callback(true)
            } else {
                // Takes the stored profile first, then buzzUser, then an SDK profile not bound to
                // this app.
                val profile = makeBenefitProfile(context, buzzUser)
                LogTracer.e {
                    """
                        BenefitBehavior -> initialize {
                        |   useBuzzProfile: true,
                        |   benefitProfile: $profile
                        }
                        """.trimIndent()
                }
                if (profile != null && profile.isAvailable) {
                    // This isInitialized reads BuzzAdBenefit.isInitialized, so an SDK already
                    // running, possibly started inside makeBenefitProfile, keeps its existing
                    // config. Otherwise it is initialized with a plain config carrying no pop.
                    if (BenefitBehavior.isInitialized.not()) {
                        val config = BuzzAdBenefitConfig.Builder(context).build()
                        BuzzAdBenefit.init(context, config)
                    }
                    // Clearing the stored flag makes the usePopPopBox property false, so
                    // canStartPopService and hasCashPopOverlayPermission refuse pop work from then
                    // on.
                    PrefRepository.PopPopBox.usePopPopBox = false
                    // callback(true) runs whether the sync succeeds, fails or is skipped.
                    requestSyncBenefitProfile(context, profile) {
                        callback(true)
                    }
                } else {
                    callback(false)
                }
            }
        }
    }

    /**
     * True only when pop is in use, the platform overlay permission is granted and BuzzAdPop also
     * reports permission. Any earlier false short-circuits before BuzzAdPop is asked.
     */
    fun hasCashPopOverlayPermission(context: Context): Boolean {
        return if (usePopPopBox && checkDrawOverlayPermission(context)) {
            BuzzAdPop.hasPermission(context)
        } else {
            false
        }
    }

    /**
     * Multiplies by 4; for example, a reward of 25 becomes 100. Reached only through
     * getRewardExchangeCash.
     */
    private fun inverseCashPoint(pointValue: Int): Int {
        return pointValue * 4
    }

    /**
     * The callback receives (granted, requested). Below Android M the permission counts as
     * granted. Otherwise (false, true) is reported at once, before the dialog is shown, so the
     * real outcome arrives through onActivityResult with REQUEST_CODE_SHOW_POP, not through this
     * callback.
     */
    fun requestCashPopOverlayPermission(activity: Activity, callback: (granted: Boolean, requested: Boolean) -> Unit) {
        if (hasCashPopOverlayPermission(activity)) {
            callback(true, false)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback(true, false)
        } else {
            callback(false, true)
            // The message resource takes two format arguments, both filled with the same literal;
            // inAppPointName is applied to the template before formatting.
            MessageDialogHelper.determine(
                activity,
                String.format(
                    activity.getString(R.string.zenrovel_string_cashpop_draw_permission_message_in_popup).inAppPointName,
                    "캐시버튼",
                    "캐시버튼"
                ),
                R.string.zenrovel_string_button_permission_setting,
                R.string.zenrovel_string_button_cancel,
                {
                    // Targets the partner app package from CashButtonSetting, whereas
                    // requestOverlaySetting uses the activity's own packageName.
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${CashButtonSetting.partnerAppInfo.appPackageName}")
                    )
                    activity.startActivityForResult(intent, REQUEST_CODE_SHOW_POP)
                },
                {}
            ).show()
        }
    }

    /**
     * API 23 is Android M, where the runtime overlay permission begins; earlier versions are
     * treated as always allowed.
     */
    private fun checkDrawOverlayPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) Settings.canDrawOverlays(context) else true
    }

    /**
     * Opens the overlay settings for the calling activity's own package. Below Android M no intent
     * is built and nothing happens.
     */
    fun requestOverlaySetting(activity: Activity) {
        val uri = Uri.fromParts("package", activity.packageName, null)
        val buzzAdIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
        } else {
            null
        }
        if (buzzAdIntent != null) {
            activity.startActivityForResult(buzzAdIntent, 11111)
        }
    }

    /**
     * Every one of the seven conditions must hold. It also returns false once
     * CashPopControlService reports itself initialized. The log block calls getPopInstance, which
     * may log its own exception.
     */
    private fun canStartPopService(context: Context): Boolean {
        val benefit = PrefRepository.BuzzBenefit
        val popConfig = existsCashButtonPopConfig(context, benefit.popUnitID)
        LogTracer.i {
            """
                BenefitBehavior -> canStartPopService {
                |   usePopPopBox: $usePopPopBox
                |   isBenefitInitialized: $isInitialized,
                |   hasPopConfig: $popConfig,
                |   ageVerified: ${PrefRepository.Account.ageVerified},
                |   popUnitID: ${PrefRepository.BuzzBenefit.popUnitID},
                |   allowCashPopNotificationBar: ${PrefRepository.Account.allowCashPopNotificationBar},
                |   overlayPermission: ${checkDrawOverlayPermission(context)},
                |   popInstance: ${getPopInstance()}
                }
                """.trimIndent()
        }
        return (
            usePopPopBox &&
                isInitialized &&
                popConfig &&
                CashPopControlService.isInitialized().not() &&
                PrefRepository.Account.ageVerified &&
                benefit.popUnitID.isNotEmpty() &&
                checkDrawOverlayPermission(context)
            )
    }

    /**
     * Returns the stored profile when it is available. Otherwise it builds one from zenvitecUser
     * or, with no user, from the SDK's current profile. The result is null when none of these
     * yields a profile, and may be a profile that is not available, so callers check isAvailable.
     */
    fun makeBenefitProfile(context: Context, zenvitecUser: ZenvitecUser?): BenefitProfile? {
        try {
            PrefRepository.makeInstance(context)
        } catch (e: Throwable) {
            LogTracer.e { "BenefitBehavior -> makeBenefitProfile::exception: ${e.message}" }
        }
        var profile: BenefitProfile? = BenefitProfile.from(context)
        if (profile?.isAvailable != true) {
            var innerProfile: BenefitProfile? = null
            if (zenvitecUser != null) {
                innerProfile = BenefitProfile(
                    userId = zenvitecUser.userId,
                    gender = zenvitecUser.gender,
                    birthYear = zenvitecUser.birthYear,
                    region = zenvitecUser.region
                )
            } else {
                // The SDK may already be running when this returns, so initialize's profile branch
                // then skips its own init.
                if (BuzzAdBenefit.isInitialized().not()) {
                    BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
                }
                BuzzAdBenefit.getUserProfile()?.let { zenvitecProfile ->
                    try {
                        val userId = zenvitecProfile.userId
                        // profiles already bound to this app are not reused
                        if (userId.contains(CashButtonSetting.appID).not()) {
                            // Any exception while reading or converting the SDK profile is
                            // ignored, which leaves innerProfile null.
                            innerProfile = BenefitProfile.of(zenvitecProfile)
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
            LogTracer.e { "BenefitBehavior -> makeBenefitProfile::getProfile { innerProfile: ${innerProfile?.userId} }" }
            profile = innerProfile
        }
        return profile
    }

    /**
     * The callback runs exactly once on every path. It is skipped for unavailable or app-bound IDs
     * and when the stored profile already has this userId; otherwise it runs after the server
     * call. The profile is saved locally only after a successful post, so a failed sync leaves the
     * stored profile unchanged.
     */
    private fun requestSyncBenefitProfile(context: Context, benefitProfile: BenefitProfile, callback: () -> Unit) {
        if (benefitProfile.isAvailable.not()) {
            LogTracer.i { "BenefitBehavior -> syncBuzzProfile 'buzzUserId isEmpty'" }
            callback()
            return
        }
        if (benefitProfile.userId.contains(CashButtonSetting.appID)) {
            LogTracer.i { "BenefitBehavior -> syncBuzzProfile 'buzzUserId contains(appId)'" }
            callback()
            return
        }
        val profile = BenefitProfile.from(context)
        // Example: if the stored userId already equals the incoming userId, no network call is
        // made.
        if (profile.isAvailable && profile.userId == benefitProfile.userId) {
            callback()
        } else {
            ApiAccount.postUserZenvitec(
                benefitProfile.userId,
                object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        LogTracer.i { "BenefitBehavior -> syncBuzzProfile::onSuccess ${benefitProfile.toString()}" }
                        benefitProfile.save(context)
                        callback()
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "BenefitBehavior -> syncBuzzProfile::onFailure ${failure.toString()}" }
                        callback()
                    }
                }
            )
        }
    }

    /**
     * Icons come from PrefRepository.PointTheme. The theme is applied only if a pop instance can
     * be obtained; otherwise it is silently skipped.
     */
    fun setCashPopTheme() {
        val popTheme = BuzzAdPopTheme.getDefault()
        PrefRepository.PointTheme.let { pointTheme ->
            val customTheme = popTheme
                .iconResId(pointTheme.popIconResId)
                .rewardReadyIconResId(pointTheme.popRewardReadyIconResId)
                .popFeedCloseIconResId(R.drawable.avtcb_vd_close_white)
                .colorPrimary(R.color.avtcb_clr_azure)
            getPopInstance()?.setTheme(customTheme)
        }
    }

    private fun setBenefitProfile() {
        // Joins appID and the account user ID with a colon. makeBenefitProfile and
        // requestSyncBenefitProfile detect this app-bound form with contains(appID).
        val buzzUserId = "${CashButtonSetting.appID}:${AppConstants.Account.userID}"
        val account = PrefRepository.Account
        val userGender = account.gender
        val userBirthYear = account.birthYear

        val userProfileBuilder = UserProfile.Builder(BuzzAdBenefit.getUserProfile())
        userProfileBuilder.userId(buzzUserId)
        // Only FEMALE and MALE are mapped; any other value leaves the builder's gender as it was.
        when (userGender) {
            UserGenderType.FEMALE -> userProfileBuilder.gender(UserProfile.Gender.FEMALE)
            UserGenderType.MALE -> userProfileBuilder.gender(UserProfile.Gender.MALE)
            else -> null
        }
        // A non-numeric birth year makes toInt throw; the error is ignored and the year is left
        // unset.
        if (userBirthYear.isNotEmpty()) {
            try {
                userProfileBuilder.birthYear(userBirthYear.toInt())
            } catch (e: Throwable) {
            }
        }

        BuzzAdBenefit.setUserProfile(userProfileBuilder.build())
    }

    /**
     * Consent is granted only after the SDK is initialized; before that, the call does nothing.
     */
    fun setGrantConsent() {
        if (BuzzAdBenefit.isInitialized()) {
            BuzzAdBenefit.getPrivacyPolicyManager()?.grantConsent()
        }
    }

    /**
     * Uses the feed unit ID from AppConstants, not PrefRepository.BuzzBenefit.feedUnitID, and does
     * nothing before the SDK is initialized.
     */
    fun showInquiryPage(context: Context) {
        if (isInitialized) {
            BuzzAdBenefit.getInstance().showInquiryPage(context, AppConstants.Setting.Advertise.network.zenvitec.feedUnitID)
        }
    }

    /**
     * canStartPopService is checked again here because callers other than initialize reach this
     * method directly. On activation the pop is shown and the notification-bar opt-in is stored as
     * true, which lets the next initialize start it again. Activation failures are only logged.
     */
    fun startCashPopService(context: Context) {
        try {
            if (canStartPopService(context)) {
                getPopInstance()?.activate(
                    object : BuzzAdPop.PopActivateListener {
                        override fun onActivated() {
                            LogTracer.i { "BenefitBehavior -> startCashPopService -> active::onActivated" }
                            getPopInstance()?.show()
                            PrefRepository.Account.allowCashPopNotificationBar = true
                            NotifyHelper.updateServiceNotification(context)
                            FlowerBroadcast.updatedReceivableBalance()
                        }

                        override fun onActivationFailed(error: Throwable) {
                            LogTracer.e {
                                "BenefitBehavior -> startCashPopService -> active::onActivationFailed { error: ${error.message} }"
                            }
                        }
                    }
                )
            }
        } catch (e: Throwable) {
            LogTracer.e { "BenefitBehavior -> startCashPopService::onFailure { error: ${e.message} }" }
        }
    }

    /**
     * Does nothing for a null context. It requires an initialized SDK with a pop config, then
     * clears the opt-in flag so initialize will not restart the pop. Finally it refreshes the
     * notification and broadcasts the balance update.
     */
    fun stopCashPopService(context: Context?) {
        if (context != null) {
            val popConfig = existsCashButtonPopConfig(context, PrefRepository.BuzzBenefit.popUnitID)
            LogTracer.i { "BenefitBehavior -> stopCashPopService { initialized: $isInitialized, popConfig: $popConfig }" }
            if (isInitialized && popConfig) {
                try {
                    getPopInstance()?.deactivate(context)
                    PrefRepository.Account.allowCashPopNotificationBar = false
                    NotifyHelper.updateServiceNotification(context)
                    FlowerBroadcast.updatedReceivableBalance()
                } catch (e: Throwable) {
                    LogTracer.e { "BenefitBehavior -> stopCashPopService::exception { error: $e }" }
                }
            }
        }
    }

    fun getRewardExchangeCash(reward: Int): Int {
        return inverseCashPoint(pointValue = reward)
    }

    /**
     * Example: a reward of 25 becomes 100, formatted by CommonExtension's toLocale.
     */
    fun getRewardExchangeCashToString(reward: Int): String {
        return with(CommonExtension) { getRewardExchangeCash(reward).toLocale }
    }

    val useBenefit: Boolean
        get() = PrefRepository.BuzzBenefit.use

    val isInitialized: Boolean
        get() = BuzzAdBenefit.isInitialized()

    /**
     * All four must hold: not in publisher mode, benefit enabled, the stored pop flag on, and a
     * pop unit ID present. The profile path of initialize clears the stored flag, which makes this
     * false.
     */
    val usePopPopBox: Boolean
        get() = (
            CashButtonSetting.usePublisher.not() &&
                useBenefit &&
                PrefRepository.PopPopBox.usePopPopBox &&
                PrefRepository.BuzzBenefit.popUnitID.isNotEmpty()
            )

    /**
     * True when the SDK is initialized and has a feed config; an exception from getInstance counts
     * as false.
     */
    val hasConfig: Boolean
        get() {
            return try {
                BuzzAdBenefit.isInitialized() && (BuzzAdBenefit.getInstance().config.feedConfig != null)
            } catch (e: Exception) {
                false
            }
        }

    val isPopEnable: Boolean
        get() {
            // False in publisher mode or when no pop instance can be obtained.
            return CashButtonSetting.usePublisher.not() && (getPopInstance()?.isPopEnabled == true)
        }
}
