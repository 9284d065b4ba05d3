/*
 * Checks that the floating cash button turns its coin request state into visible views. Each test
 * points the environment setting in the manifest meta-data at a closed local port, so the profile
 * request must end in a no-connection error. The first test then writes states straight into the
 * button's mutable coin state to walk through the loading and success layouts. The second stores
 * an access token first, so the signed-in request path is the one that fails.
 */
package com.zenrovel.pointhome.button

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.network.BuildType
import com.zenrovel.pointhome.core.network.Envelope
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData
import com.zenrovel.pointhome.statehelper.FloatingButtonState
import com.zenrovel.pointhome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ko-rKR")
class CashButtonViewTest {

    @Test
    fun buttonShowsLoadingThenTheFailedRequestThenItsCoins() {
        // the point-home servers are not rebuilt: the host setting points at a closed port here
        val app = RuntimeEnvironment.getApplication()
        // Replacing the whole Bundle leaves only the environment key in the app's meta-data, and
        // it is set before the button or the request exists.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(BuildType.CONFIG_ENVIRONMENT.value, "http://127.0.0.1:1") }
        val button = CashButtonView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val binding = button.binding

        button.buttonProfileRequest(PointHomeServiceData(PointHomeSDK.appID, PointHomeSDK.appSecret))
        // Two waits are used: the state turns to Error first, and the views may follow it only
        // after later looper work.
        waitUntil { button.floatingButtonState.coinState.value is FloatingButtonState.CoinState.Error }
        waitUntil { binding.phFbIvStateholder.visibility == View.VISIBLE }
        val error = button.floatingButtonState.coinState.value as FloatingButtonState.CoinState.Error
        // NO_CONNECT is the code expected when nothing listens on the port, not a server-side
        // error.
        assertEquals(Envelope.NO_CONNECT, error.error.errorCode)
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertEquals(View.GONE, binding.phFbTvCoin.visibility)

        // Writing _coinState directly skips the network and drives the view through the state
        // alone.
        button.floatingButtonState._coinState.value = FloatingButtonState.CoinState.Loading
        waitUntil { binding.progressBar.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.phFbIvStateholder.visibility)

        // Success carries the coin text and a colour string; only the text and the visibility
        // changes are checked.
        button.floatingButtonState._coinState.value = FloatingButtonState.CoinState.Success("120", "#FF00AA00")
        waitUntil { binding.phFbTvCoin.visibility == View.VISIBLE }
        assertEquals("120", binding.phFbTvCoin.text.toString())
        assertEquals(View.VISIBLE, binding.phFbIvCenterIcon.visibility)
        assertEquals(View.GONE, binding.progressBar.visibility)
    }

    @Test
    fun aSignedInButtonShowsTheCoinRequestsOwnFailure() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString(BuildType.CONFIG_ENVIRONMENT.value, "http://127.0.0.1:1") }
        // A stored access token for this app ID selects the signed-in request path, which must
        // still surface the connection error.
        PrefRepository.Account(PointHomeSDK.appID).accessToken = "token-1"
        val button = CashButtonView(Robolectric.buildActivity(Activity::class.java).setup().get())

        button.buttonProfileRequest(PointHomeServiceData(PointHomeSDK.appID, PointHomeSDK.appSecret))
        waitUntil { button.floatingButtonState.coinState.value is FloatingButtonState.CoinState.Error }
        val error = button.floatingButtonState.coinState.value as FloatingButtonState.CoinState.Error
        assertEquals(Envelope.NO_CONNECT, error.error.errorCode)
    }
}
