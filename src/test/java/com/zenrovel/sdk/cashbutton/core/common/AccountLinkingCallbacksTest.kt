/*
 * Calls the account-linking response callbacks directly with hand-built responses and checks what
 * they store, show and report. Each callback takes the activity and a Boolean result lambda that
 * appends to answers, so the list records success or failure in order. The Before step points the
 * service at a closed local port and starts the SDK. Any request a callback makes after that fails
 * with no connection.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.zenrovel.pointhome.core.network.BuildType
import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.waitUntil
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreAccountNotExistActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreSelectAppsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account-linking callbacks sign in with a linked app's keys, pick among the user's apps, or ask to sign in. */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingCallbacksTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val answers = mutableListOf<Boolean>()

    @Before
    fun pointTheServiceAtAClosedPort() {
        val app = activity.application
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(BuildType.CONFIG_ENVIRONMENT.value, "http://127.0.0.1:1") }
        CashButtonSetting.onCreate(application = app, appId = "cb-app", appSecret = "cb-secret")
    }

    @Test
    fun anAuthCodeSignsInWithTheLinkedAppsKeys() {
        val login = ResUserLoginAuthCode().apply {
            // makeBody fills the response from raw JSON without any network call.
            makeBody("""{"appName":"linked","appID":"linked-app","appSecret":"linked-secret","accessToken":"token-9"}""")
        }
        AuthCodeLoginCallback(activity) { answers += it }.onSuccess(login)

        assertEquals(listOf(true), answers)
        // On success the linked app's ID replaces the one given to onCreate, and its token becomes
        // the account token.
        assertEquals("linked-app", PrefRepository.App.appID)
        assertEquals("token-9", PrefRepository.Account.accessToken)

        // The message field of the failure body is what the toast is expected to show.
        AuthCodeLoginCallback(activity) { answers += it }.onFailure(EnvelopeFailure(500, "", """{"message":"막혔어요"}"""))
        assertEquals(listOf(true, false), answers)
        assertEquals("막혔어요", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theAppListLeadsToTheMissingAccountScreenOrToAChoice() {
        // An empty app list opens the missing-account screen and reports false.
        OAuthAppsCallback(activity) { answers += it }.onSuccess(ResUserApps().apply { makeBody("""{"linkAppItems":[]}""") })
        assertEquals(CashMoreAccountNotExistActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf(false), answers)

        OAuthAppsCallback(activity) { answers += it }.onSuccess(ResUserApps().apply {
            makeBody("""{"linkAppItems":[{"appName":"one","authCode":"a1"},{"appName":"two","authCode":"a2"}]}""")
        })
        // Two apps open a choice dialog instead of signing in at once.
        val choice = ShadowDialog.getLatestDialog() as CashMoreSelectAppsDialog
        assertTrue(choice.isShowing)
        // choosing an app signs in with its auth code; the service is out of reach, so that fails
        val two = choice.leakView!!.root.getChildAt(3) as TextView
        assertEquals("two", two.text.toString())
        two.performClick()
        // The sign-in with the chosen auth code answers from another thread, so the test polls
        // until its result lands.
        waitUntil { answers.size == 2 }
        assertEquals(listOf(false, false), answers)
    }

    @Test
    fun aRefusedSwitchClearsTheAccountAndAsksToSignIn() {
        PrefRepository.Account.accessToken = "token-1"
        // switchAvailable false is expected to clear the stored token and open a dialog asking the
        // user to sign in.
        SwitchVerifyCallback(activity) { answers += it }.onSuccess(ResUserSwitchVerify().apply { makeBody("""{"switchAvailable":false}""") })

        assertEquals("", PrefRepository.Account.accessToken)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
