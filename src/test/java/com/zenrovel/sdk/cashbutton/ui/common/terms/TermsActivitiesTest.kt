/*
 * Launches the terms activities with a TermsParcel under the "parcel:terms" extra, built by
 * termsIntent. TermsListActivity lists the documents and starts TermsViewActivity with the chosen
 * one. TermsViewActivity and CommonTermsViewActivity load a page named after the parcel's document
 * into their WebView. The join view, given a document outside its list, closes after a delay.
 */
package com.zenrovel.sdk.cashbutton.ui.common.terms

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The terms list opens a document; the two terms views load the chosen document or close on an unknown one. */
@RunWith(RobolectricTestRunner::class)
class TermsActivitiesTest {

    private fun termsIntent(target: Class<*>, parcel: TermsParcel) =
        Intent(RuntimeEnvironment.getApplication(), target).putExtra("parcel:terms", parcel)

    @Test
    fun theListOpensTheChosenDocument() {
        val activity = Robolectric.buildActivity(TermsListActivity::class.java).setup().get()
        val list = activity.binding!!.avtCpTlaWrapList.getChildAt(0) as RecyclerView
        // The RecyclerView is measured and laid out by hand, so its view holders exist before
        // positions are looked up.
        list.measure(0, 0)
        list.layout(0, 0, 320, 470)
        assertEquals(3, list.adapter!!.itemCount)

        // Position 1 is the privacy document, which the started intent carries on.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TermsViewActivity::class.java.name, next.component!!.className)
        assertEquals(TermsParcel("privacy"), next.getParcelableExtra<TermsParcel>("parcel:terms"))
    }

    @Test
    fun theViewsLoadTheDocumentOfTheirList() {
        val view = Robolectric.buildActivity(TermsViewActivity::class.java, termsIntent(TermsViewActivity::class.java, TermsParcel("operation"))).setup().get()
        // The loaded page ends with the document name taken from the parcel.
        assertEquals("https://application.zenrovel.com/terms/operation", shadowOf(view.binding!!.avtCpTvaWvView).lastLoadedUrl)

        val join = Robolectric.buildActivity(CommonTermsViewActivity::class.java,
            termsIntent(CommonTermsViewActivity::class.java, TermsParcel("privacy", fromJoin = true))).setup().get()
        assertEquals("https://application.zenrovel.com/terms/privacy", shadowOf(join.binding!!.avtCpCtvaWvTermsView).lastLoadedUrl)
        // The close icon finishes the join view directly.
        join.binding!!.avtCpCtvaIvClose.performClick()
        assertTrue(join.isFinishing)
    }

    @Test
    fun anUnknownDocumentShowsTheErrorAndCloses() {
        // the operation policy is not among the documents agreed to on joining
        val activity = Robolectric.buildActivity(CommonTermsViewActivity::class.java,
            termsIntent(CommonTermsViewActivity::class.java, TermsParcel("operation", fromJoin = true))).setup().get()
        // The error shows first; the activity is not finished at once.
        assertFalse(activity.isFinishing)
        // Five seconds of looper time lets the delayed close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(activity.isFinishing)
    }
}
