/*
 * Drives BenefitBehavior on a running Robolectric activity whose service host is a closed local
 * port, so every network step fails and only local behaviour is seen. setUp first clears any SDK
 * singletons left by earlier tests, then configures CashButtonSetting and the stored account, and
 * resetSdk runs again after each test. Each test follows one path: starting the SDK and reading
 * the feed header, keeping a host profile, and asking for the overlay permission.
 */
package com.zenrovel.sdk.cashbutton.core.zenvitec

import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.TextView
import com.zenrovel.pointhome.core.network.BuildType
import com.zenrovel.pointhome.waitUntil
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.launcher.entity.ZenvitecUser
import com.zenrovel.sdk.cashbutton.ui.common.feed.CustomFeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The cash button starts the benefit SDK with its own user, keeps a host's profile only once the server took it, and asks for the overlay permission its pop needs. */
@RunWith(RobolectricTestRunner::class)
class BenefitBehaviorTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        // Called here as well as after each test, so a test starts clean even if an earlier class
        // left the SDK running.
        resetSdk()
        val app = activity.application
        // the service host is a closed port on this machine
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(BuildType.CONFIG_ENVIRONMENT.value, "http://127.0.0.1:1") }
        // The metadata is written before this call, so it is already in place when the setting
        // starts.
        CashButtonSetting.onCreate(application = app, appId = "cb-app", appSecret = "cb-secret")
        PrefRepository.Account.userID = "user-1"
        PrefRepository.PointTheme.unitName = ""
    }

    /** The benefit SDK is started afresh by each test, and left unstarted for the next ones. */
    @After
    fun resetSdk() {
        CashButtonSetting.updateUseBuzzProfile(false)
        // The instance field is not public, so reflection sets it to null; BuzzAdBenefitBase's
        // instance can be assigned directly.
        BuzzAdBenefit::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BuzzAdBenefitBase.instance = null
    }

    @Test
    fun theBenefitSdkStartsWithTheButtonsUserAndTellsRewardsInCash() {
        var accepted: Boolean? = null
        // The callback runs before initialize returns here, since the result is asserted without
        // waiting.
        BenefitBehavior.initialize(activity) { accepted = it }

        assertEquals(true, accepted)
        assertTrue(BenefitBehavior.isInitialized)
        // The SDK user id joins the app id and the stored user id with a colon: cb-app and user-1
        // give cb-app:user-1.
        assertEquals("cb-app:user-1", BuzzAdBenefit.getUserProfile()!!.userId)
        // the pop's settings come from the service, which is not reached: no pop
        assertFalse(BenefitBehavior.usePopPopBox)

        CashButtonSetting.updatePointThemeMark(0, "포인트")
        val header = CustomFeedHeaderViewAdapter()
        val view = header.onCreateView(activity, FrameLayout(activity))
        // The bound value 250 shows in the text as 1,000, with a thousands separator, after the
        // unit name set just above.
        header.onBindView(view, 250)
        assertEquals("받을 수 있는 포인트 1,000", (view as TextView).text.toString())
    }

    @Test
    fun aHostProfileIsKeptOnlyOnceTheServerTookIt() {
        CashButtonSetting.updateUseBuzzProfile(true)
        CashButtonSetting.updateZenvitecUser(ZenvitecUser(userId = "host-user"))
        var accepted: Boolean? = null
        BenefitBehavior.initialize(activity) { accepted = it }

        // Unlike the first test, the answer comes back later here, so the test polls until the
        // callback has run.
        waitUntil { accepted != null }
        assertEquals(true, accepted)
        // The server never accepted the profile, so none is kept even though initialization
        // reported true.
        assertFalse(BenefitProfile.from(activity).isAvailable)
        assertFalse(PrefRepository.PopPopBox.usePopPopBox)
    }

    @Test
    fun theOverlayPermissionIsAskedThroughTheSettings() {
        val answers = mutableListOf<Pair<Boolean, Boolean>>()
        BenefitBehavior.requestCashPopOverlayPermission(activity) { granted, requested -> answers += granted to requested }

        // One answer, given before the dialog is touched: not granted, but requested.
        assertEquals(listOf(false to true), answers)
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("캐시버튼 캐시팝을", dialog.leakView!!.avtCpCmdlTvMessage.text.toString().take(9))
        // Tapping the positive button launches the settings screen and closes the dialog.
        dialog.leakView!!.avtCpCmdlButtonPositive.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.action)
        // The request code lets the caller pick this result out in onActivityResult.
        assertEquals(BenefitBehavior.REQUEST_CODE_SHOW_POP, started.requestCode)
        assertFalse(dialog.isShowing)
    }
}
