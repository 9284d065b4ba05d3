/*
 * Keeps the SDK's settings, account data, theme and flags in one private SharedPreferences file.
 * They are grouped into nested objects whose keys carry the group name as a prefix, such as
 * account.userID. Each property reads or writes the file on every access through the companion's
 * helpers, which reach the file through the single instance. Writes use apply, so they return
 * before the disk is updated. Unset values read as an empty string, 0, 0L or false, except where a
 * getter names another default.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import android.content.Context
import android.content.SharedPreferences
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType

/**
 * The SDK's stored values, in one preference file; makeInstance must run before any of them is read.
 */
class PrefRepository private constructor(context: Context) {

    /**
     * Uses the application context, so the instance, which lives for the whole process, holds no
     * activity.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("zenrovel_cashbutton", Context.MODE_PRIVATE)

    /** Removes the signed-in account and the values kept for it. */
    fun clearAccounts() {
        Account.clear()
    }

    companion object {
        /**
         * Volatile, together with the second check inside synchronized, lets makeInstance run from
         * several threads and still create one instance; later calls with another context are
         * ignored.
         */
        @Volatile
        private var instance: PrefRepository? = null

        fun makeInstance(context: Context) {
            if (instance == null) synchronized(this) {
                if (instance == null) instance = PrefRepository(context)
            }
        }

        /**
         * Every stored property goes through here, so any read or write before makeInstance
         * throws.
         */
        fun getInstance(): PrefRepository = instance ?: throw IllegalStateException("PrefRepository.makeInstance is not called")

        private val prefs: SharedPreferences
            get() = getInstance().preferences

        /**
         * The default and orEmpty make a missing string read as empty, never null.
         */
        private fun string(key: String) = prefs.getString(key, "").orEmpty()
        private fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
        private fun int(key: String) = prefs.getInt(key, 0)
        private fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
        private fun long(key: String) = prefs.getLong(key, 0L)
        private fun boolean(key: String, default: Boolean = false) = prefs.getBoolean(key, default)
        private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    }

    object App {
        var appID: String
            get() = string("app.appID")
            set(value) = putString("app.appID", value)
        var appSecret: String
            get() = string("app.appSecret")
            set(value) = putString("app.appSecret", value)
    }

    object AppInfo {
        /** The product the app keys belong to; the cash button unless the server says otherwise. */
        var sdkType: String
            get() = prefs.getString("appInfo.sdkType", SDKType.BUTTON.name).orEmpty()
            set(value) = putString("appInfo.sdkType", value)
    }

    object Account {
        /**
         * clear removes exactly these keys, each with the account. prefix added.
         */
        private val KEYS = listOf("userID", "accessToken", "partnerUserID", "allowNotificationBar", "allowCashPopNotificationBar")

        var userID: String
            get() = string("account.userID")
            set(value) = putString("account.userID", value)
        var accessToken: String
            get() = string("account.accessToken")
            set(value) = putString("account.accessToken", value)
        var partnerUserID: String
            get() = string("account.partnerUserID")
            set(value) = putString("account.partnerUserID", value)
        /**
         * Reads true until it is set, unlike the other flags.
         */
        var allowNotificationBar: Boolean
            get() = boolean("account.allowNotificationBar", true)
            set(value) = putBoolean("account.allowNotificationBar", value)
        var allowCashPopNotificationBar: Boolean
            get() = boolean("account.allowCashPopNotificationBar")
            set(value) = putBoolean("account.allowCashPopNotificationBar", value)

        /** Age check, gender and birth year come with the account from the service (not rebuilt here). */
        val ageVerified: Boolean
            get() = boolean("account.ageVerified")
        /**
         * Matches the stored text against the enum names; an empty or unknown value gives null.
         */
        val gender: UserGenderType?
            get() = UserGenderType.entries.firstOrNull { it.name == string("account.gender") }
        val birthYear: String
            get() = string("account.birthYear")

        fun clear() {
            // All removals go into one editor and are applied together.
            prefs.edit().apply { KEYS.forEach { remove("account.$it") } }.apply()
        }
    }

    object CashScreen {
        var isOn: Boolean
            get() = boolean("cashScreen.isOn")
            set(value) = putBoolean("cashScreen.isOn", value)
    }

    /** The benefit SDK's units and switch, set by the service (not rebuilt here). */
    object BuzzBenefit {
        val popUnitID: String
            get() = string("buzzBenefit.popUnitID")
        val feedUnitID: String
            get() = string("buzzBenefit.feedUnitID")
        val use: Boolean
            get() = boolean("buzzBenefit.use")
    }

    object PopPopBox {
        var usePopPopBox: Boolean
            get() = boolean("popPopBox.usePopPopBox")
            set(value) = putBoolean("popPopBox.usePopPopBox", value)
    }

    object Snooze {
        val snoozeExpireDate: Long
            get() = long("snooze.expireDate")
        val isInfinityMode: Boolean
            get() = boolean("snooze.isInfinityMode")
    }

    object Invite {
        var customMessage: String
            get() = string("invite.customMessage")
            set(value) = putString("invite.customMessage", value)
    }

    object DashBoard {
        var guideMessage: String
            get() = string("dashBoard.guideMessage")
            set(value) = putString("dashBoard.guideMessage", value)
        var guideBackgroundColor: String
            get() = string("dashBoard.guideBackgroundColor")
            set(value) = putString("dashBoard.guideBackgroundColor", value)
        var guideTextColor: String
            get() = string("dashBoard.guideTextColor")
            set(value) = putString("dashBoard.guideTextColor", value)
    }

    object PointTheme {
        /**
         * 0 means unset; PointExtension then uses the SDK's own coin drawables, and the same holds
         * for the other icon ids below.
         */
        var strokeIconResId: Int
            get() = int("pointTheme.strokeIconResId")
            set(value) = putInt("pointTheme.strokeIconResId", value)
        var fillIconResId: Int
            get() = int("pointTheme.fillIconResId")
            set(value) = putInt("pointTheme.fillIconResId", value)
        var markIconResId: Int
            get() = int("pointTheme.markIconResId")
            set(value) = putInt("pointTheme.markIconResId", value)
        /**
         * Empty until set; point text then keeps the word 캐시.
         */
        var unitName: String
            get() = string("pointTheme.unitName")
            set(value) = putString("pointTheme.unitName", value)
        var popIconResId: Int
            get() = int("pointTheme.popIconResId")
            set(value) = putInt("pointTheme.popIconResId", value)
        var popRewardReadyIconResId: Int
            get() = int("pointTheme.popRewardReadyIconResId")
            set(value) = putInt("pointTheme.popRewardReadyIconResId", value)
    }

    object Popup {
        var batteryOptimizationShowDate: String
            get() = string("popup.batteryOptimizationShowDate")
            set(value) = putString("popup.batteryOptimizationShowDate", value)
    }
}
