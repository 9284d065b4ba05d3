/*
 * Checks the daily-reward interstitial screen under Robolectric. The show helper starts the SDK,
 * puts a native ad in the static interstitialAd slot of DailyRewardForFeedViewModel, and launches
 * the activity. The tests then read the views the activity filled. The slot is shared static
 * state, so tearDown clears it after every test, and the close test relies on finding it empty.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.dailyreward

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DailyRewardInterstitialActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        DailyRewardForFeedViewModel.interstitialAd = null
    }

    /**
     * Each call builds a new activity through setup(), which runs create, start and resume, so the
     * returned activity has already read the ad from the static slot. A second call replaces the
     * slot and gives a separate activity.
     */
    private fun show(product: Product): Activity {
        BuzzAdBenefit.init(context, BuzzAdBenefitConfig.Builder(context).build())
        // Only the product differs between calls; every other Ad field is fixed.
        DailyRewardForFeedViewModel.interstitialAd = NativeAd(
            Ad(1, "title", "description", null, null, 10, "cps", true, false, product, null, null, null),
        )
        return Robolectric.buildActivity(
            DailyRewardInterstitialActivity::class.java,
            DailyRewardInterstitialActivity.getIntent(context, "placement-1"),
        ).setup().get()
    }

    /**
     * The non-null assertion throws when the id is not in the layout, so a missing view fails the
     * test instead of giving a wrong text.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun aShoppingAdShowsItsDiscountOnlyWhenThePriceIsCut() {
        // 20000 cut to 15000 is 5000 off, and 5000 / 20000 = 25 percent, shown without decimals.
        // Both prices get thousands separators, the compare button shows and the title text is
        // hidden.
        val cut = show(Product(20000.0, 15000.0, "https://price.example"))
        assertEquals("25%", cut.text(R.id.discountPercentageText))
        assertEquals("15,000원", cut.text(R.id.discountedPriceText))
        assertEquals("20,000원", cut.text(R.id.originalPriceText))
        assertEquals(View.VISIBLE, cut.findViewById<View>(R.id.comparePriceButton)!!.visibility)
        assertEquals(View.GONE, cut.findViewById<View>(R.id.adTitleText)!!.visibility)

        // With equal prices there is no discount: the percentage is hidden, the one price is
        // printed, the original-price text is empty and the compare button is gone.
        val notCut = show(Product(20000.0, 20000.0, null))
        assertEquals(View.GONE, notCut.findViewById<View>(R.id.discountPercentageText)!!.visibility)
        assertEquals("20,000원", notCut.text(R.id.discountedPriceText))
        assertEquals("", notCut.text(R.id.originalPriceText))
        assertEquals(View.GONE, notCut.findViewById<View>(R.id.comparePriceButton)!!.visibility)
    }

    @Test
    fun withoutALoadedAdTheInterstitialCloses() {
        val activity = Robolectric.buildActivity(
            DailyRewardInterstitialActivity::class.java,
            DailyRewardInterstitialActivity.getIntent(context, ""),
        ).setup().get()
        // With an empty placement and no ad in the slot, the activity finishes during setup
        // instead of showing an empty screen.
        assertTrue(activity.isFinishing)
    }
}
