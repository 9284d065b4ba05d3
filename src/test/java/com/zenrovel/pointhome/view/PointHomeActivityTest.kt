/*
 * Robolectric tests of PointHomeActivity's web screen under the ko-rKR locale. With internet
 * capability the screen loads its home page, and the test then drives the WebViewClient callbacks
 * by hand. Offline, no page is loaded. A state container covers the WebView with a title for
 * loading or network error, and the helpers reach it through the activity's main frame. The online
 * test runs in a fixed order: main-frame failure, reload, subresource error, certificate error,
 * back press.
 */
package com.zenrovel.pointhome.view

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.R
import com.zenrovel.pointhome.databinding.PhMainPresenterBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ko-rKR")
class PointHomeActivityTest {

    /**
     * Takes the first child of the frame with id main. The cast fails if anything else comes
     * first.
     */
    private fun presenterOf(activity: PointHomeActivity) =
        activity.findViewById<FrameLayout>(R.id.main)!!.getChildAt(0) as PointHomePresenter

    private fun stateTitle(presenter: PointHomePresenter) = presenter.webViewStateUI!!.title.text.toString()

    @Test
    fun screenLoadsItsPageAndShowsTheNetworkErrorWhenThePageFails() {
        // Gives the active network the internet capability so the activity treats the device as
        // online and loads the page.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val activity = Robolectric.buildActivity(PointHomeActivity::class.java).setup().get()
        val presenter = presenterOf(activity)
        val webView = presenter.webView!!
        val stateContainer = (presenter.binding as PhMainPresenterBinding).stateContainer
        // The WebView shadow records the URL instead of fetching it.
        assertEquals("https://pointhome.zenrovel.com", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, stateContainer.visibility)
        assertEquals(activity.getString(R.string.point_home_string_state_title_loading), stateTitle(presenter))

        // the page host is not rebuilt: the WebView reports the failed lookup, then the page end
        val client = shadowOf(webView).webViewClient
        // After the failed host lookup and the page end, the container is still shown, now with
        // the network-error title.
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "https://pointhome.zenrovel.com")
        client.onPageFinished(webView, "https://pointhome.zenrovel.com")
        assertEquals(View.VISIBLE, stateContainer.visibility)
        assertEquals(activity.getString(R.string.point_home_string_state_title_network_error), stateTitle(presenter))

        // After startServiceSetup, a page end with no error hides the container.
        presenter.startServiceSetup("https://pointhome.zenrovel.com")
        client.onPageFinished(webView, "https://pointhome.zenrovel.com")
        assertEquals(View.GONE, stateContainer.visibility)

        // a failing image on the loaded page leaves the page shown
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://pointhome.zenrovel.com/banner.png")
            // false marks this request as a subresource, so its error must not bring the error
            // state back.
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(webView, image, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "connect"
        })
        assertEquals(View.GONE, stateContainer.visibility)

        // an untrusted certificate is refused, even when the user taps continue
        val answers = mutableListOf<String>()
        // The handler records proceed and cancel calls. The dialog's positive button is tapped,
        // yet only cancel is expected.
        client.onReceivedSslError(webView, object : SslErrorHandler() {
            override fun proceed() { answers += "proceed" }
            override fun cancel() { answers += "cancel" }
        }, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs any work the click posted before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel"), answers)

        // back with no history closes the screen as a native close
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(PointHomeSDK.CallResource.NATIVE, PointHomeSDK.caller)
    }

    @Test
    fun offlineScreenShowsTheNetworkErrorWithoutLoading() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // No default network and no active network info make the activity see the device as
        // offline.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(PointHomeActivity::class.java).setup().get()
        val presenter = presenterOf(activity)
        // Nothing is loaded, and the network-error title shows straight away.
        assertNull(shadowOf(presenter.webView as WebView).lastLoadedUrl)
        assertEquals(activity.getString(R.string.point_home_string_state_title_network_error), stateTitle(presenter))
    }
}
