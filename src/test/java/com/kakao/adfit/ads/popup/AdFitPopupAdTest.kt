/*
 * Robolectric tests for the popup ad path. A template JSON is parsed by NasAdFactory into a
 * view-model tree, AdFitPopupAdLoader loads one request at a time, intent links are stripped by
 * IntentUtils, and a loaded ad is bound into PopupAdView with its clicks routed to a handler. The
 * shared template string feeds both the parser test and the view test. Its links, assets and
 * layout must stay in step with the assertions in both.
 */
package com.kakao.adfit.ads.popup

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kakao.adfit.ads.R
import com.kakao.adfit.ads.nas.NasAdAssetNotFoundException
import com.kakao.adfit.config.AdExtras
import com.kakao.adfit.policy.RequestPolicyManager
import com.kakao.adfit.property.ImageValue
import com.kakao.adfit.property.TextValue
import com.kakao.adfit.property.Variant
import com.kakao.adfit.template.AdItem
import com.kakao.adfit.template.NasAdFactory
import com.kakao.adfit.util.IntentUtils
import com.kakao.adfit.viewmodel.ButtonViewModel
import com.kakao.adfit.viewmodel.ColumnViewModel
import com.kakao.adfit.viewmodel.ImageNode
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdFitPopupAdTest {

    private val template = """{"dspId": "dsp-1", "displayInfo": "transition/bottom", "template": {"dspId": "dsp-1",
        "links": [{"id": "close_click", "url": "adfit://close", "clicktrackers": ["https://t.example/close"]},
                  {"id": "landing", "url": "adfit://landing"}],
        "assets": [{"name": "default", "images": [{"id": "main", "width": 320, "height": 180, "url": "https://img.example/a.png"}],
                    "texts": [{"id": "title", "text": "Title"}], "colors": [{"id": "fg", "value": "#112233"}]},
                   {"name": "dark", "texts": [{"id": "title", "text": "Dark title"}]}],
        "layout": {"type": "column", "contentAlign": "center", "content": [
            {"type": "image", "src": "@image/main", "width": "fill", "aspectRatio": "16:9"},
            {"type": "text", "text": "@text/title", "textColor": "@color/fg", "textStyle": "bold", "textAlign": "bottomCenter"},
            {"type": "button", "text": "Go", "link": "@link/landing", "backgroundCornerRadius": 4}]}}}"""

    /**
     * Results are in milliseconds. One field is seconds, two are minutes:seconds and three are
     * hours:minutes:seconds, so 1:02:03 gives 3600 + 120 + 3 = 3723 s. Unparsable or null input
     * yields 0 instead of throwing.
     */
    @Test
    fun durationParserReadsSecondsMinutesAndHours() {
        assertEquals(15000L, com.kakao.adfit.s.DurationParser.parse("15"))
        assertEquals(90000L, com.kakao.adfit.s.DurationParser.parse("1:30"))
        assertEquals(3723000L, com.kakao.adfit.s.DurationParser.parse("1:02:03"))
        assertEquals(0L, com.kakao.adfit.s.DurationParser.parse("x"))
        assertEquals(0L, com.kakao.adfit.s.DurationParser.parse(null))
    }

    @Test
    fun templateParsesIntoTheNodeTree() {
        val ad = NasAdFactory().create(JSONObject(template))
        assertEquals("dsp-1", ad.dspId)
        val root = ad.rootViewModel as ColumnViewModel
        assertEquals(Variant.Center, root.contentAlign)
        assertEquals(3, root.children.size)
        val image = root.children[0] as ImageNode
        // A width of fill is held as -1, and 16:9 becomes the float ratio 16/9.
        assertEquals(-1f, image.width)
        assertEquals(16f / 9f, image.aspectRatio)
        val text = root.children[1] as com.kakao.adfit.viewmodel.TextNode
        // valueFor selects the asset set by name, so the dark set's title wins here.
        assertEquals("Dark title", text.text.valueFor("dark"))
        // #112233 has no alpha, so the parsed ARGB int is opaque: 0xFF112233.
        assertEquals(0xFF112233.toInt(), text.textColor.valueFor("default"))
        // The bold text style maps to weight 600.
        assertEquals(600, text.fontWeight)
        assertEquals(Variant.Bottom, text.fontFamily)
        assertEquals("adfit://landing", (root.children[2] as ButtonViewModel).linkTarget!!.url)
        assertEquals(listOf("https://img.example/a.png"), ad.textsFor("default"))
        // actionLinks is keyed by link id, one entry per link in the template.
        assertEquals(setOf("close_click", "landing"), ad.actionLinks.keys)
    }

    @Test
    fun templateRejectsMissingPartsAndAssets() {
        // A document with no template object fails, with a message that names template.
        assertTrue(runCatching { NasAdFactory().create(JSONObject("{}")) }.exceptionOrNull()!!.message!!.contains("template"))
        // @text/none names a text that no asset set has, so parsing throws
        // NasAdAssetNotFoundException rather than leaving the text empty.
        val missing = JSONObject("""{"template": {"layout": {"type": "text", "text": "@text/none"}}}""")
        assertTrue(runCatching { NasAdFactory().create(missing) }.exceptionOrNull() is NasAdAssetNotFoundException)
    }

    @Test
    fun loadAdEndsInTheFailureCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A blank unit id is rejected when the loader is created, not when it loads.
        assertTrue(runCatching { AdFitPopupAdLoader.create(activity, " ") }.exceptionOrNull() is IllegalArgumentException)

        val loader = AdFitPopupAdLoader.create(activity, "unit-1")
        val errors = mutableListOf<Int>()
        val listener = object : AdFitPopupAdLoader.OnAdLoadListener {
            override fun onAdLoaded(ad: AdFitPopupAd) {}
            override fun onAdLoadError(errorCode: Int) { errors += errorCode }
        }
        assertTrue(loader.loadAd(AdFitPopupAdRequest.build(AdFitPopupAd.Type.Exit), listener))
        assertTrue(loader.isLoading())
        // While the first load is running, a second request is refused with false.
        assertTrue(!loader.loadAd(AdFitPopupAdRequest.build(AdFitPopupAd.Type.Exit), listener))
        // Polls for up to 400 × 25 ms = 10 s and idles the main looper each pass, so callbacks
        // posted to it can run.
        for (i in 0 until 400) {
            if (errors.isNotEmpty()) break
            Thread.sleep(25)
            ShadowLooper.idleMainLooper()
        }
        // Exactly one error callback arrives, and the loader is no longer loading afterwards.
        assertEquals(1, errors.size)
        assertTrue(!loader.isLoading())
        loader.destroy()
        // After destroy, loadAd refuses new requests.
        assertTrue(!loader.loadAd(AdFitPopupAdRequest.build(AdFitPopupAd.Type.Exit), listener))
    }

    @Test
    fun anIntentLinkOpensOnlyWhatABrowserMay() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The link names a component and a selector with a component, and openExternally has to
        // drop both.
        val link = "intent:#Intent;component=com.mbtiapplication/com.activity.MainActivity;SEL;component=com.mbtiapplication/com.activity.MainActivity;end"
        assertTrue(IntentUtils.openExternally(activity, link))
        // Robolectric records the started intent instead of launching anything.
        val intent = shadowOf(activity).nextStartedActivity
        assertNull(intent.component)
        assertNull(intent.selector)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun popupViewBindsALoadedAdAndReportsItsButtons() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val policy = RequestPolicyManager(activity, "unit-2")
        val ad = LoadedPopupAd(activity, "unit-2", "resp-1", AdItem(JSONObject(template)), AdExtras(true, null, 1L), policy)
        assertEquals(AdFitPopupAd.Type.Transition, ad.type)
        assertEquals(Position.BOTTOM, ad.layoutType)

        val handled = mutableListOf<String>()
        val handler = object : PopupAdView.ClickEventHandler {
            override fun shouldOverrideUrl(url: String) = true
            override fun shouldOverrideClick(eventName: String, url: String) = true
            override fun onClickHandled(eventName: String, url: String) { handled += "$eventName $url" }
            override fun onAdClicked(view: View) {}
        }
        val view = PopupAdView(activity)
        // Binding no ad returns no header.
        assertNull(view.bind(null, handler))
        val header = view.bind(ad, handler)!!
        assertEquals(1, view.childCount)
        val buttons = view.getChildAt(0) as FrameLayout
        // The first child of the button bar shows the done-today option text.
        assertEquals(activity.getString(R.string.adfit_popup_option_done_today), (buttons.getChildAt(0) as TextView).text)
        // The second child fires the close_click link. The handler reports it as the link id
        // followed by its url.
        buttons.getChildAt(1).performClick()
        assertEquals(listOf("close_click adfit://close"), handled)

        ((header as android.view.ViewGroup).getChildAt(2)).performClick()
        assertEquals("landing adfit://landing", handled[1])
    }
}
