/*
 * Exercises the cash-button SDK's global settings object: onCreate with an application and keys, a
 * theme update and partner profile changes. State lives in the settings object and in the
 * preferences repository, and the assertions read both back directly. The second test shows that
 * the stored account is kept for the same partner user ID and cleared when the ID changes.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zenrovel.sdk.cashbutton.core.entity.LoginType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** CashButtonSetting.onCreate starts the SDK with the app's keys; its settings are stored. */
@RunWith(RobolectricTestRunner::class)
class CashButtonSettingTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun onCreateStartsTheSdkAndStoresTheKeys() {
        // Named arguments make clear which string is the ID and which is the secret that are read
        // back below.
        CashButtonSetting.onCreate(application = application, appId = "cb-app", appSecret = "cb-secret")

        assertTrue(CashButtonSetting.isInitialized)
        assertTrue(CashButtonSetting.cashButtonStatus)
        assertEquals("cb-app", PrefRepository.App.appID)
        assertEquals("cb-secret", CashButtonSetting.appSecret)
        assertEquals(application.packageName, CashButtonSetting.partnerAppInfo.appPackageName)

        CashButtonSetting.updatePointTheme(PointThemeType.MILEAGE)
        // The MILEAGE theme sets both the popup icon resource and the unit name shown next to
        // points.
        assertEquals(R.drawable.avtcb_pop_bt_icon_m, PrefRepository.PointTheme.popIconResId)
        assertEquals("마일리지", PrefRepository.PointTheme.unitName)
    }

    @Test
    fun aNewPartnerUserClearsTheStoredAccount() {
        CashButtonSetting.onCreate(application = application, appId = "cb-app", appSecret = "cb-secret")
        // The first update records user-1, so the token written after it belongs to that user.
        CashButtonSetting.updateChannelingProfile(ZenrovelUserData(LoginType.LOGIN_TYPE1, "user-1"))
        PrefRepository.Account.accessToken = "token-1"

        // Repeating the same login type and user ID must leave the token untouched.
        CashButtonSetting.updateChannelingProfile(ZenrovelUserData(LoginType.LOGIN_TYPE1, "user-1"))
        assertEquals("token-1", PrefRepository.Account.accessToken)

        CashButtonSetting.updateChannelingProfile(ZenrovelUserData(LoginType.LOGIN_TYPE1, "user-2"))
        // A different ID resets the token to an empty string and stores the new ID.
        assertEquals("", PrefRepository.Account.accessToken)
        assertEquals("user-2", PrefRepository.Account.partnerUserID)
    }
}
