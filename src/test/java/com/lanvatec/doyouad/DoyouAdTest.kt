/*
 * Robolectric tests for the ad view and the install checker. The view tests set up an AdView, call
 * adLoad and idle the main looper so the posted work runs. They then read back, through
 * Robolectric's WebView shadow, the HTML and base URL the view handed to its WebView. The install
 * test polls shared preferences until the check records itself, and the last test calls splitQuery
 * directly.
 */
package com.lanvatec.doyouad

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.lanvatec.doyouad.manager.AppPreferencesManager
import com.lanvatec.doyouad.manager.DyadInstallChecker
import com.lanvatec.doyouad.view.AdResult
import com.lanvatec.doyouad.view.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DoyouAdTest {

    @Test
    fun adViewShowsItsFrameInTheWebView() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<AdResult>()
        val adView = AdView(activity)
        adView.setZoneId("zone-1")
        adView.setSize("300x250")
        adView.isLive(true)
        adView.setAdReceivedEvent(activity, object : AdView.AdEventListener {
            override fun result(result: AdResult, error: String) { results += result }
        })
        adView.adLoad()
        // adLoad's work reaches the WebView through the main looper, so nothing has been loaded
        // until the looper is idled.
        ShadowLooper.idleMainLooper()

        val webView = adView.findViewById<android.webkit.WebView>(R.id.doyouad)
        val data = shadowOf(webView).lastLoadDataWithBaseURL
        // The loadDataWithBaseURL call must use the expected base URL, so the frame's relative src
        // resolves against that host.
        assertEquals("https://ad.doyouad.com", data.baseUrl)
        // Only the prefix up to day= is matched, so the day value is left unchecked; the size
        // string 300x250 must be split into width 300 and height 250.
        assertTrue(data.data.contains("src=\"/?zoneId=zone-1&day="))
        assertTrue(data.data.contains("width=\"300\" height=\"250\""))

        // No idle call comes between this line and the check, so reLoadAd must report RELOAD to
        // the listener synchronously, and it must be the only result so far.
        adView.reLoadAd()
        assertEquals(listOf(AdResult.RELOAD), results)
    }

    @Test
    fun adViewWithoutASizeStillLoadsItsFrame() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adView = AdView(activity)
        adView.setZoneId("zone-1")
        adView.isLive(true)
        adView.adLoad()
        ShadowLooper.idleMainLooper()

        // Without a setSize call the frame must still be written with the zone id.
        val data = shadowOf(adView.findViewById<android.webkit.WebView>(R.id.doyouad)).lastLoadDataWithBaseURL
        assertTrue(data.data.contains("src=\"/?zoneId=zone-1&day="))
    }

    @Test
    fun installCheckRunsOnceAndRecordsIt() {
        val context: Context = RuntimeEnvironment.getApplication()
        DyadInstallChecker(context).checkInstall()
        val prefs = AppPreferencesManager(context)
        // The check completes off the test thread, so the loop polls the flag every 20 ms, idling
        // the main looper in between, for up to 10 seconds.
        val deadline = System.currentTimeMillis() + 10000
        while (!prefs["dyadInstallCheck", false] && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(prefs["dyadInstallCheck", false])
    }

    @Test
    fun splitQueryDecodesPairsAndKeepsTheLastValue() {
        val checker = DyadInstallChecker(RuntimeEnvironment.getApplication())
        // %20 decodes to a space, the repeated key k keeps its last value 2, null gives an empty
        // map, and a part without an equals sign, such as flag, is dropped.
        assertEquals(mapOf("utm_source" to "a b", "k" to "2"), checker.splitQuery("utm_source=a%20b&k=1&k=2"))
        assertEquals(emptyMap<String, String>(), checker.splitQuery(null))
        assertEquals(mapOf("utm_source" to "x"), checker.splitQuery("utm_source=x&flag"))
    }
}
