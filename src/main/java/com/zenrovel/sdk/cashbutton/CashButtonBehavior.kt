/*
 * Writes the settings the host supplies into the PrefRepository stores, grouped by area: app keys,
 * dashboard guide, point theme and pop icons. Each save method only assigns fields, so the last
 * call wins and later readers see its values. makePartnerAppInfo reads the host's package name and
 * version from the Application through platform extensions instead of storing anything.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Application
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.partnerAppPackageName
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.partnerAppVersionCode
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.partnerAppVersionName

/**
 * What CashButtonSetting stores: the app keys, the partner app, the point theme and pop icons.
 */
internal object CashButtonBehavior {

    /**
     * Builds a new value on every call, and stores nothing.
     */
    fun makePartnerAppInfo(application: Application): PartnerAppInfo = PartnerAppInfo(
        appPackageName = application.partnerAppPackageName(),
        appVersionName = application.partnerAppVersionName(),
        appVersionCode = application.partnerAppVersionCode()
    )

    /**
     * Both keys are written together, and a later call overwrites both.
     */
    fun saveAppKey(appID: String, appSecret: String) {
        PrefRepository.App.appID = appID
        PrefRepository.App.appSecret = appSecret
    }

    object DashBoard {
        fun saveDashBoardGuideMessage(message: String, backgroundColor: String, textColor: String) {
            PrefRepository.DashBoard.guideMessage = message
            PrefRepository.DashBoard.guideBackgroundColor = backgroundColor
            PrefRepository.DashBoard.guideTextColor = textColor
        }
    }

    object Theme {
        fun savePointTheme(coinStrokeIconResId: Int, coinFillIconResId: Int, coinMarkIconResId: Int, unitName: String) {
            PrefRepository.PointTheme.strokeIconResId = coinStrokeIconResId
            PrefRepository.PointTheme.fillIconResId = coinFillIconResId
            PrefRepository.PointTheme.markIconResId = coinMarkIconResId
            PrefRepository.PointTheme.unitName = unitName
        }
    }

    object Pop {
        fun savePopIconResource(iconResId: Int, rewardReadyIconResId: Int) {
            // Pop icons are kept in the PointTheme store, next to the theme icons, not in a store
            // of their own.
            PrefRepository.PointTheme.popIconResId = iconResId
            PrefRepository.PointTheme.popRewardReadyIconResId = rewardReadyIconResId
        }
    }
}
