/*
 * Exercises one BoxAnimator over an ImageView, advancing the paused main looper by fixed durations
 * so each animation finishes at a known point. The animator keeps a wave level that waveUp raises
 * and boxWaveDown lowers. loadingCompletedAnimation first jumps the level to the maximum and then
 * drains it before calling back. The same animator then animates a TextView to new text.
 */
package com.zenrovel.sdk.cashbutton.ui.common.boxAnimator

import android.animation.Animator
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The box fills step by step, drains to empty before its callback, and its text fades over to the new one with the focus letters marked. */
@RunWith(RobolectricTestRunner::class)
class BoxAnimatorTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theBoxFillsDrainsAndFadesItsTextOver() {
        val box = ImageView(context)
        val animator = BoxAnimator(context, BoxViewType.CASH_BOX, box)
        animator.waveUp()
        animator.waveUp()
        animator.boxWaveDown()
        // Two raises and one lowering leave the drawable's level at 1,000.
        assertEquals(1_000, (box.drawable as WaveDrawable).level)

        var drained = false
        animator.loadingCompletedAnimation(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animation: Animator) {
                drained = true
            }
        })
        // The completion animation sets the level to MaxAnimationLevel at once, before any frame
        // runs.
        assertEquals(BoxAnimator.MaxAnimationLevel, animator.boxWaveLevel)
        // Two seconds of looper time lets the drain reach zero and fire onAnimationEnd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(drained)
        assertEquals(0, animator.boxWaveLevel)

        val text = TextView(context).apply { text = "0" }
        // focusLength 3 marks the first three characters, "+12", in the focus colour and the rest
        // in white.
        animator.textChangeAnimation(text, "+12 캐시", focusLength = 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("+12 캐시", text.text.toString())
        // Each span's colour is read by applying it to a fresh TextPaint.
        val colors = (text.text as Spanned).getSpans(0, text.length(), SpanColor::class.java)
            .map { span -> TextPaint().also { span.updateDrawState(it) }.color }
        val yellow = ContextCompat.getColor(context, R.color.avtcb_clr_bright_yellow)
        val white = ContextCompat.getColor(context, R.color.avtcb_clr_white)
        // One span per character: six characters give three yellow, then three white.
        assertEquals(List(3) { yellow } + List(3) { white }, colors)
    }
}
