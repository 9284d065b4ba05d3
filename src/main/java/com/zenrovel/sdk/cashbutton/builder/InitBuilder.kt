/*
 * Gathers SDK setup options through a chained Builder, resolves the app id and secret, and then
 * copies the collected options into the CashButtonSetting object. A caller sets options on a
 * Builder and calls build with a callback; on success the callback receives the same Builder with
 * appId and appSecret filled in. A concrete InitBuilder subclass wraps that Builder and supplies
 * the cash screen behavior, unit id and publisher flag through abstract properties. buildTask
 * starts the SDK on first use, skips the update calls for options left null, and ends with
 * onCreate. buildTask needs a prior successful build, or constructor credentials, because it
 * force-unwraps appId and appSecret.
 */
package com.zenrovel.sdk.cashbutton.builder

import android.app.Application
import android.app.NotificationManager
import androidx.annotation.DrawableRes
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.CashButtonStartUp
import com.zenrovel.sdk.cashbutton.CashScreenBehaviorBase
import com.zenrovel.sdk.cashbutton.ICashButtonLandingCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.CommonExtension.ifNullOrEmpty
import com.zenrovel.sdk.cashbutton.support.PlatformExtension
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

/**
 * The wrapped builder is the only source of options besides the three abstract properties at the
 * end. buildTask reads both when it runs, not when this object is constructed.
 */
abstract class InitBuilder<T>(private val builder: Builder) {
    data class PointThemeMark(
        @DrawableRes val markIconResId: Int,
        val name: String,
    )

    data class PointThemeCustom(
        @DrawableRes val strokeIconResId: Int,
        @DrawableRes val fillIconResId: Int,
        @DrawableRes val markIconResId: Int,
        val name: String,
    )

    /**
     * These defaults are the same drawables as the defaults of setNotificationBarResourceIcon, so
     * calling that setter with no arguments gives these icons.
     */
    data class NotificationBarResource(
        @DrawableRes val iconResId: Int = R.drawable.avtcb_vd_notify_app_name,
        @DrawableRes val grayScaleIconResId: Int = R.drawable.cash_button_notify_small_icon,
    )

    data class PopIconResource(
        @DrawableRes val iconResId: Int,
        @DrawableRes val rewardReadyIconResId: Int,
    )

    /**
     * Colors stay as strings and are passed unparsed to updateDashBoardGuideMessage, so a
     * malformed value is not caught here.
     */
    data class DashBoardGuideMessage(
        val message: String,
        val backgroundColor: String = "#ffffff",
        val textColor: String = "#000000",
    )

    /**
     * Each call to build invokes exactly one of these methods, synchronously, before build
     * returns.
     */
    interface IBuilderCallback {
        fun onBuildCompleted(builder: Builder)

        fun onBuildFailed(reason: String)
    }

    /**
     * Every option setter returns this same builder so calls can chain. All fields have private
     * setters, so they change only through these setters and build. JvmOverloads gives Java
     * callers constructors without credentials, leaving build to find them elsewhere.
     */
    class Builder @JvmOverloads constructor(val application: Application, appId: String? = null, appSecret: String? = null) {
        var appId: String? = appId
            private set
        var appSecret: String? = appSecret
            private set
        internal var useDebug: Boolean = false
            private set
        internal var useDeveloper: Boolean = false
            private set
        internal var apiEnvironment: String? = null
            private set
        internal var marketType: AppMarketType? = null
            private set
        internal var storeLandingComment: String? = null
            private set
        internal var inviteMessage: String? = null
            private set
        internal var dashboardMessage: DashBoardGuideMessage? = null
            private set
        internal var notificationBarResource: NotificationBarResource? = null
            private set
        /**
         * Unlike most optional fields, this one has a non-null default, so buildTask always passes
         * an importance even if the setter was never called.
         */
        internal var notificationImportance: Int = NotificationManager.IMPORTANCE_DEFAULT
            private set
        internal var popIconResource: PopIconResource? = null
            private set
        internal var pointThemeType: PointThemeType? = null
            private set
        internal var pointThemeMark: PointThemeMark? = null
            private set
        internal var pointThemeCustom: PointThemeCustom? = null
            private set
        internal var useBuzzProfile: Boolean = false
            private set
        internal var cashExchangeCallback: CashButtonExchangeConfig.IExchangeListener? = null
            private set
        internal var landingCallback: ICashButtonLandingCallback? = null
            private set
        /**
         * The nullable Boolean separates "not set" (null, so buildTask makes no update) from an
         * explicit false.
         */
        internal var useWaveDrawable: Boolean? = null
            private set

        fun build(builderCallback: IBuilderCallback) {
            // The credential fallback below reads PrefRepository.App, so the repository is created
            // first.
            PrefRepository.makeInstance(application)
            this.apiEnvironment = PlatformExtension.metaValue(application, "zenrovel_api")
            // The meta value matches "true" ignoring case, so "TRUE" also enables it; a missing
            // key or any other value gives false.
            this.useDeveloper = PlatformExtension.metaValue(application, "zenrovel_mode_developer")?.equals("true", true) ?: false
            // missing credentials fall back to the stored preferences, then to the manifest meta-data
            val buttonAppId: String = appId.ifNullOrEmpty {
                (PrefRepository.App.appID.takeIf { it.isNotEmpty() } ?: PlatformExtension.metaValue(application, "zenrovel_appid").orEmpty())
            }
            // The same fallback order as the app id applies: the constructor argument, then the
            // stored preference if non-empty, then the "zenrovel_appsecret" meta-data, ending as an
            // empty string when none is set.
            val buttonAppSecret = appSecret.ifNullOrEmpty {
                (PrefRepository.App.appSecret.takeIf { it.isNotEmpty() } ?: PlatformExtension.metaValue(application, "zenrovel_appsecret").orEmpty())
            }
            // Both values must be non-empty. For example, appId "abc" from the constructor with no
            // secret anywhere resolves the secret to "", so the failure callback runs and the
            // fields stay as they were.
            if (buttonAppId.isNotEmpty() && buttonAppSecret.isNotEmpty()) {
                // Resolved values are written back only on success, which is what lets the
                // force-unwraps in buildTask pass.
                this.appId = buttonAppId
                this.appSecret = buttonAppSecret
                builderCallback.onBuildCompleted(this)
            } else {
                builderCallback.onBuildFailed("Button AppId or AppSecret is null or empty(AppId & AppSecret must be not null !!)")
            }
        }

        fun setCashExchangeCallback(callback: CashButtonExchangeConfig.IExchangeListener): Builder {
            this.cashExchangeCallback = callback
            return this
        }

        fun setLandingCallback(callback: ICashButtonLandingCallback): Builder {
            this.landingCallback = callback
            return this
        }

        fun setUseDebug(use: Boolean): Builder {
            this.useDebug = use
            return this
        }

        fun setMarketType(marketType: AppMarketType): Builder {
            this.marketType = marketType
            return this
        }

        /**
         * The value is not checked against the NotificationManager importance constants; buildTask
         * hands it to updateNotificationImportance as is.
         */
        fun setNotificationImportance(importance: Int): Builder {
            this.notificationImportance = importance
            return this
        }

        /**
         * Each setter call replaces the whole resource object, so passing only the first argument
         * resets the grayscale icon to its default.
         */
        @JvmOverloads
        fun setNotificationBarResourceIcon(
            @DrawableRes appIconResourceID: Int = R.drawable.avtcb_vd_notify_app_name,
            @DrawableRes appGrayScaleIconResourceID: Int = R.drawable.cash_button_notify_small_icon,
        ): Builder {
            this.notificationBarResource =
                NotificationBarResource(
                    iconResId = appIconResourceID,
                    grayScaleIconResId = appGrayScaleIconResourceID,
                )
            return this
        }

        fun setUseBuzzProfile(use: Boolean): Builder {
            this.useBuzzProfile = use
            return this
        }

        fun setUseWaveDrawable(use: Boolean): Builder {
            this.useWaveDrawable = use
            return this
        }

        /**
         * The colors default to a white background and black text when only a message is given.
         */
        @JvmOverloads
        fun setDashBoardGuideMessage(
            message: String,
            backgroundColor: String = "#ffffff",
            textColor: String = "#000000",
        ): Builder {
            this.dashboardMessage =
                DashBoardGuideMessage(
                    message,
                    backgroundColor,
                    textColor,
                )
            return this
        }

        fun setInviteMessage(message: String): Builder {
            this.inviteMessage = message
            return this
        }

        fun setStoreLandingComment(comment: String): Builder {
            this.storeLandingComment = comment
            return this
        }

        fun setPopIconResource(
            @DrawableRes iconResId: Int,
            @DrawableRes rewardReadyIconResId: Int,
        ): Builder {
            this.popIconResource = PopIconResource(iconResId, rewardReadyIconResId)
            return this
        }

        fun setPointThemeType(pointThemeType: PointThemeType): Builder {
            this.pointThemeType = pointThemeType
            return this
        }

        fun setPointThemeMark(
            markIconResId: Int,
            name: String,
        ): Builder {
            this.pointThemeMark = PointThemeMark(markIconResId, name)
            return this
        }

        /**
         * All four values are stored together; buildTask applies them in a single
         * updatePointThemeCustom call.
         */
        fun setPointThemeCustom(
            strokeIconResId: Int,
            fillIconResId: Int,
            markIconResId: Int,
            name: String,
        ): Builder {
            this.pointThemeCustom =
                PointThemeCustom(
                    strokeIconResId = strokeIconResId,
                    fillIconResId = fillIconResId,
                    markIconResId = markIconResId,
                    name = name,
                )
            return this
        }
    }

    /**
     * Logs once for every InitBuilder instance constructed.
     */
    init {
        LogTracer.i("InitBuilder") { "InitBuilder Created" }
    }

    fun buildTask() {
        val instance = CashButtonSetting
        // Startup and preference creation run only while the settings object reports it is not
        // initialized. Later calls skip them and only refresh the values below.
        if (instance.isInitialized.not()) {
            CashButtonStartUp.init(application = builder.application)
            PrefRepository.makeInstance(context = builder.application)
        }
        // The debug and developer flags are written unconditionally, so a later buildTask
        // overwrites them with this builder's values, including false.
        instance.updateAllowDebug(builder.useDebug)
        instance.updateAllowDeveloper(builder.useDeveloper)
        builder.apiEnvironment?.let {
            instance.updateApiEnvironment(it)
        }
        // without an explicit market type, the manifest meta-data decides
        builder.marketType?.let {
            instance.updateAppMarketType(it)
        } ?: PlatformExtension.verifyMetaValue(builder.application, "zenrovel_market") {
            // A present but empty meta value leaves the market type unchanged.
            if (it.isNotEmpty()) {
                instance.updateAppMarketType(AppMarketType.from(it))
            }
        }
        builder.storeLandingComment?.let {
            instance.updateStoreLandingComment(it)
        }
        builder.inviteMessage?.let {
            instance.updateInviteMessage(it)
        }
        builder.dashboardMessage?.let {
            instance.updateDashBoardGuideMessage(it.message, it.backgroundColor, it.textColor)
        }
        builder.notificationBarResource?.let {
            instance.updateNotificationBarResourceIcon(it.iconResId, it.grayScaleIconResId)
        }
        // Always written, using IMPORTANCE_DEFAULT when no importance was set on the builder.
        instance.updateNotificationImportance(builder.notificationImportance)
        builder.popIconResource?.let {
            instance.updatePopIconResource(it.iconResId, it.rewardReadyIconResId)
        }
        // The preset theme type, the mark and the custom theme are applied one after another in
        // this order whenever they are set.
        builder.pointThemeType?.let {
            LogTracer.i("InitBuilder") { "set point theme: $it" }
            instance.updatePointTheme(it)
        }
        builder.pointThemeMark?.let {
            instance.updatePointThemeMark(it.markIconResId, it.name)
        }
        builder.pointThemeCustom?.let {
            instance.updatePointThemeCustom(it.strokeIconResId, it.fillIconResId, it.markIconResId, it.name)
        }
        // The exchange listener goes to CashButtonExchangeConfig instead of the settings object.
        builder.cashExchangeCallback?.let {
            CashButtonExchangeConfig.init(it)
        }
        builder.landingCallback?.let {
            instance.updateLandingCallback(it)
        }
        builder.useWaveDrawable?.let {
            instance.updateUseCashButtonWaveDrawable(it)
        }
        // This and the next two values come from the subclass rather than the builder.
        cashScreenBehavior?.let {
            instance.updateCashScreenBehavior(it)
        }
        // An empty unit id is treated like null and causes no update.
        screenConfigUnitId?.takeIf { it.isNotEmpty() }?.let {
            instance.updateCashScreenUnitId(it)
        }
        // The publisher flag and the profile flag are written on every call, even when left at
        // false.
        instance.updateUsePublisher(usePublisher)
        instance.updateUseBuzzProfile(builder.useBuzzProfile)

        // onCreate runs last so that every update above is applied before it starts. If build
        // never succeeded and the constructor got no credentials, the !! operators throw
        // NullPointerException.
        instance.onCreate(
            application = builder.application,
            appId = builder.appId!!,
            appSecret = builder.appSecret!!,
        )
    }

    /**
     * Subclasses supply these three values, which are read only inside buildTask. A null behavior
     * or a null or empty unit id means no update is made.
     */
    abstract val cashScreenBehavior: CashScreenBehaviorBase?
    abstract val screenConfigUnitId: String?
    abstract val usePublisher: Boolean
}
