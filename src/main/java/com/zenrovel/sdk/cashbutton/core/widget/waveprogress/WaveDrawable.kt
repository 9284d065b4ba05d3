/*
 * Draws image twice per frame: whole at a low alpha, then at full alpha clipped to a path whose
 * upper edge is a sine wave at the height set by level. While the image is partly filled and
 * waveSpeed is positive, each draw shifts the wave and asks for another frame. An indeterminate
 * drawable animates level itself instead. clear cancels that animator and detaches the callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.waveprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.PI
import kotlin.math.sin

/**
 * An image filled from the bottom up to its level (0 to 10,000): below a moving wave line it is
 * drawn whole, above it faintly. An indeterminate drawable fills and empties itself again and again.
 */
class WaveDrawable(context: Context, @DrawableRes imageResID: Int) : Drawable() {

    /**
     * mutate gives this drawable its own state, so the alpha changes in draw don't reach other
     * drawables from the same resource.
     */
    private val image: Drawable = requireNotNull(ContextCompat.getDrawable(context, imageResID)).mutate()
    /**
     * Reset and refilled on every draw rather than allocated again.
     */
    private val wavePath = Path()
    /**
     * Phase added to x inside the sine; only draw changes it.
     */
    private var waveOffset = 0f
    private var indeterminateAnimator: ValueAnimator? = null

    /** Height of the wave crests, in px. */
    var waveAmplitude: Int = 0

    /** Length of one wave, in px. */
    var waveLength: Int = 0

    /** How far the wave moves on each frame, in px. */
    var waveSpeed: Int = 0

    var isIndeterminate: Boolean = false
        set(value) {
            field = value
            // Any running animator is stopped first, so setting true twice never leaves two
            // running.
            indeterminateAnimator?.cancel()
            indeterminateAnimator = if (value) ValueAnimator.ofInt(0, MAX_LEVEL).apply {
                duration = 2_000
                repeatCount = ValueAnimator.INFINITE
                // Each level change goes through onLevelChange, which invalidates; level runs from
                // 0 to 10,000 over 2 s and then starts again at 0.
                addUpdateListener { level = it.animatedValue as Int }
                start()
            } else null
        }

    /** Stops the animation; the drawable asks for no more frames. */
    fun clear() {
        indeterminateAnimator?.cancel()
        indeterminateAnimator = null
        // With no callback, invalidateSelf reaches no view, which ends the self-driven redraws.
        callback = null
    }

    override fun draw(canvas: Canvas) {
        image.bounds = bounds
        image.alpha = EMPTY_ALPHA
        image.draw(canvas)
        // Example: level 2,500 gives fill 0.25; on bounds 400 px tall, the wave centres 100 px
        // above the bottom.
        val fill = level.toFloat() / MAX_LEVEL
        // At level 0 only the faint copy is drawn, and no further frames are requested.
        if (fill <= 0f) return
        val top = bounds.bottom - bounds.height() * fill
        wavePath.reset()
        wavePath.moveTo(bounds.left.toFloat(), bounds.bottom.toFloat())
        var x = bounds.left.toFloat()
        // Samples every STEP px; bounds from left 0 to right 100 give 51 points.
        while (x <= bounds.right) {
            // With waveLength 0 the edge is flat. Otherwise it swings up to waveAmplitude px
            // around top, with one full cycle every waveLength px.
            val wave = if (waveLength > 0) waveAmplitude * sin(2 * PI * (x + waveOffset) / waveLength).toFloat() else 0f
            wavePath.lineTo(x, top + wave)
            x += STEP
        }
        // The last sample can fall short of right, so the edge is carried to right at top before
        // the path goes down.
        wavePath.lineTo(bounds.right.toFloat(), top)
        wavePath.lineTo(bounds.right.toFloat(), bounds.bottom.toFloat())
        wavePath.close()
        canvas.save()
        // Clipping to the area below the wave keeps the full-alpha copy to the filled part.
        canvas.clipPath(wavePath)
        image.alpha = 255
        image.draw(canvas)
        canvas.restore()
        // A full or still wave needs no more frames; otherwise each draw asks for the next one
        // through invalidateSelf.
        if (fill < 1f && waveSpeed > 0) {
            waveOffset += waveSpeed
            invalidateSelf()
        }
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        // Returning true tells Drawable that its appearance changed.
        return true
    }

    override fun getIntrinsicWidth(): Int = image.intrinsicWidth

    override fun getIntrinsicHeight(): Int = image.intrinsicHeight

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) {
        image.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val MAX_LEVEL = 10_000
        private const val EMPTY_ALPHA = 64
        private const val STEP = 2f
    }
}
