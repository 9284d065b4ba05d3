/*
 * Checks that InitBuilder.Builder reads the app keys, developer mode and market from the manifest
 * meta-data, and that a subclass's buildTask then starts the SDK with them. build turns the
 * callback into a string so each outcome can be compared, which relies on the callback running
 * before build returns. The stored keys are blanked first, so the failure can only come from the
 * empty manifest.
 */
package com.zenrovel.sdk.cashbutton.builder

import android.app.Application
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.CashScreenBehaviorBase
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The builder takes the keys and the market from the manifest meta-data and starts the SDK. */
@RunWith(RobolectricTestRunner::class)
class InitBuilderTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    /**
     * The smallest possible subclass: no cash screen behaviour, no unit ID and no publisher, so
     * buildTask only starts the SDK.
     */
    private class AppInitBuilder(builder: Builder) : InitBuilder<Unit>(builder) {
        override val cashScreenBehavior: CashScreenBehaviorBase? = null
        override val screenConfigUnitId: String? = null
        override val usePublisher: Boolean = false
    }

    /**
     * Replaces the whole meta-data Bundle, so each call drops the keys set by the one before.
     */
    private fun metaData(vararg values: Pair<String, String>) {
        val info = shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName)
        info.applicationInfo!!.metaData = Bundle().apply { values.forEach { putString(it.first, it.second) } }
    }

    private fun build(builder: InitBuilder.Builder): String {
        // Stays empty if neither callback runs synchronously, which makes both assertions fail.
        var result = ""
        builder.build(object : InitBuilder.IBuilderCallback {
            override fun onBuildCompleted(builder: InitBuilder.Builder) { result = "completed" }
            override fun onBuildFailed(reason: String) { result = "failed" }
        })
        return result
    }

    @Test
    fun buildReadsTheKeysFromTheManifestMetaData() {
        // The repository is created before its fields are written.
        PrefRepository.makeInstance(application)
        PrefRepository.App.appID = ""
        PrefRepository.App.appSecret = ""
        assertEquals("failed", build(InitBuilder.Builder(application)))

        // The market value onestore is expected to become ONE_STORE, and the developer flag TRUE
        // to become allowDeveloper.
        metaData("zenrovel_appid" to "meta-app", "zenrovel_appsecret" to "meta-secret",
            "zenrovel_mode_developer" to "TRUE", "zenrovel_market" to "onestore")
        val builder = InitBuilder.Builder(application).setUseDebug(true)
        assertEquals("completed", build(builder))

        // buildTask takes the builder that already succeeded, so the keys it read reach
        // CashButtonSetting.
        AppInitBuilder(builder).buildTask()
        assertTrue(CashButtonSetting.isInitialized)
        assertTrue(CashButtonSetting.allowDeveloper)
        assertEquals(AppMarketType.ONE_STORE, CashButtonSetting.appMarketType)
        assertEquals("meta-app", CashButtonSetting.appID)
        assertEquals("meta-secret", CashButtonSetting.appSecret)
    }
}
