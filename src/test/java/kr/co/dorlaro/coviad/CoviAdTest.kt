/*
 * Robolectric tests of the ad SDK's public behaviour: how CoviConfig.Builder normalises its input,
 * how Util parses time strings, what VastParser does with error, VAST, blank and malformed text,
 * how CoviNativeAd.loadAd reports failures, and how CoviAdPlayerView moves through attach, resume,
 * detach and replay. The view tests drive the main looper by hand, so callbacks posted to the main
 * thread run only when a test idles it.
 */
package kr.co.dorlaro.coviad

import android.app.Activity
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import kr.co.dorlaro.coviad.vast.model.VastAd
import kr.co.dorlaro.coviad.vast.model.VastAdError
import kr.co.dorlaro.coviad.view.CoviAdPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoviAdTest {

    @Test
    fun builderNormalisesTypeAndPlaytypeAndAllSatisfyNeedsAllFour() {
        // Type " PROD " is expected trimmed and lowercased to "prod", an unknown playtype "other"
        // to fall back to "ctp", a negative age to clamp to 0, and aeft to default to 1 without
        // being set.
        val config = CoviConfig.Builder().type(" PROD ").pcode("covi-pub").category("gametest")
            .playtype("other").age(-3).build()
        assertEquals("prod", config.type)
        assertEquals("ctp", config.playtype)
        assertEquals(0, config.age)
        assertEquals(1, config.aeft)
        assertTrue(config.allSatisfy())
        // Without pcode, allSatisfy must be false even though type and category are set.
        assertFalse(CoviConfig.Builder().type("dev").category("gametest").build().allSatisfy())
    }

    @Test
    fun timeFormatToSecondsTakesOnlyHhMmSs() {
        // Only three colon-separated numeric fields are accepted: 0*3600 + 1*60 + 30 = 90.
        assertEquals(90, Util.timeFormatToSeconds("00:01:30"))
        // Both two-field input and non-numeric fields give -1 rather than throwing.
        assertEquals(-1, Util.timeFormatToSeconds("00:15"))
        assertEquals(-1, Util.timeFormatToSeconds("00:aa:15"))
        assertEquals(-1, Util.timeFormatToSeconds(" "))
    }

    @Test
    fun parseXmlReadsTheErrorFixture() {
        val vastAd = VastAd()
        VastParser(errorXml(), vastAd).parseXml()
        assertEquals("E001", vastAd.adError.errorCode)
        assertEquals("type 값이 정의되지 않았습니다.", vastAd.adError.errorMessage)
    }

    @Test
    fun parseXmlOfTheVastFixtureReturnsWithTheAdUnfilled() {
        // The blank tag names in VastParser send every VAST document to the error-URL branch,
        // whose failure parseXml swallows (README, "Covi").
        val vastAd = VastAd()
        VastParser(vastXml(), vastAd).parseXml()
        assertEquals("", vastAd.adTitle)
        assertEquals("", vastAd.adError.errorMessage)
    }

    /**
     * The test passes only if both inputs throw: blank text must throw to reach the catch, and the
     * malformed document must then throw out of it.
     */
    @Test(expected = CoviException::class)
    fun parseXmlRejectsBlankAndMalformedText() {
        try {
            VastParser(" ", VastAd()).parseXml()
        } catch (e: CoviException) {
            VastParser("<VAST>", VastAd()).parseXml()
        }
    }

    @Test
    fun loadAdEndsInTheFailureCallback() {
        val errors = mutableListOf<VastAdError>()
        val listener = object : CoviNativeAd.LoadListener {
            override fun onLoadSuccess(vastAd: VastAd) {}
            override fun onLoadFailure(adError: VastAdError) { errors += adError }
        }
        // With pcode and category missing, the E001 failure must arrive before loadAd returns,
        // since single() runs right after the call.
        CoviNativeAd(CoviConfig.Builder().type("dev").build()).loadAd(listener)
        assertEquals("E001", errors.single().errorCode)

        // A complete config reports its result asynchronously, so the loop polls for up to 20
        // seconds, idling the main looper each pass so main-thread callbacks can run.
        CoviNativeAd(CoviConfig.Builder().type("dev").pcode("covi-pub").category("gametest").build()).loadAd(listener)
        val deadline = System.currentTimeMillis() + 20000
        while (errors.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(2, errors.size)
    }

    @Test
    fun playerViewPreparesAndStartsOnResume() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        val view = CoviAdPlayerView(activity)
        // Only the media URL is set; the rest of the VastAd keeps its defaults.
        view.setVastAd(VastAd().apply { creative.mediaFile.url = "https://video.example/a.mp4" })
        view.enableCheckViewability(false)
        view.setAdListener(object : CoviAdPlayerView.AdListener {
            override fun onReadyToPlay() { events += "ready" }
            override fun onVideoStarted() { events += "started" }
            override fun onVideoEnded() {}
            override fun onReplay() {}
            override fun onLanding() {}
            override fun onPause() { events += "pause" }
            override fun onResume() {}
            override fun onError() {}
        })
        val container = RelativeLayout(activity)
        container.addView(view)
        activity.setContentView(container)
        // Attaching the view posts its setup, which must run before isReadyToPlay turns true.
        ShadowLooper.idleMainLooper()
        assertTrue(view.isReadyToPlay())

        view.onResume()
        // Advancing the clock by a second lets delayed start work run after onResume.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(view.isPlaying())
        // The exact list means no pause was reported between ready and started.
        assertEquals(listOf("ready", "started"), events)
        container.removeView(view)
        // attached again, it builds one player layout in place of the released one
        container.addView(view)
        assertEquals(1, view.childCount)
        container.removeView(view)
    }

    @Test
    fun anEndedAdWithAnEndCardReplaysInAPlainActivity() {
        // A plain Activity rather than AppCompatActivity, so the view must work without AppCompat.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CoviAdPlayerView(activity)
        view.setVastAd(VastAd().apply {
            creative.mediaFile.url = "https://video.example/a.mp4"
            nativeItem.endCard = "https://images.example/end.png"
        })
        view.enableCheckViewability(false)
        // The ad starts out marked completed, so replay, not onResume, is what restarts playback.
        view.setAdCompleted(true)
        val container = RelativeLayout(activity)
        container.addView(view)
        activity.setContentView(container)
        ShadowLooper.idleMainLooper()

        view.replay()
        ShadowLooper.idleMainLooper()
        assertTrue(view.isPlaying())
        container.removeView(view)
    }
}
