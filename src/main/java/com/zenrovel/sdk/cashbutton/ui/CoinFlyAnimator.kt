/*
 * Plays a two-phase coin animation: a flying coin rises, grows and spins while a text view fades
 * in and shrinks, then both come back down and the text fades out. requestFlyCoin calls
 * animateFlyCoin, which cancels any running sets on the UI thread, swaps the base coin for the
 * flying coin and starts the rising set; when that set ends it starts the falling set. A separate
 * countdown of the configured interval invokes the caller's callback and sets intervalIsOver.
 * resetCoinPosition restores the resting views after either set ends or is cancelled. The sixteen
 * ObjectAnimators are built once and reused by every run.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.support.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.support.ViewExtension.toVisible
import java.lang.ref.WeakReference

internal class CoinFlyAnimator(
    private val activity: Activity, private val coinText: View, private val flyCoinView: View, private val baseCoinView: View? = null
) {
    companion object {
        const val NAME = "CoinFlyAnimator"
    }

    /**
     * animateFlyCoin reaches the activity only through this reference; if it has been cleared, no
     * animation runs but the interval timer still fires the callback.
     */
    private val weakActivity = WeakReference(activity)

    private val scaleValue = 1F
    private val maxScaleValue = 1.2F
    private val minScaleValue = 0.7F
    /**
     * Multiplying by upward makes positive distances negative translationY, so the views move up
     * the screen.
     */
    private val upward = -1F
    private val yTopValue = (45).toPX * upward
    /**
     * The coin peaks at -(45).toPX and settles at -(15).toPX, so it rests above its start until
     * resetCoinPosition zeroes it.
     */
    private val yBottomValue = (15).toPX * upward
    private val yTextTopValue = (25).toPX * upward
    private val yTextBottomValue = upward * (15).toPX
    /**
     * The rising set lasts 350 + 20 = 370 ms and the falling set lasts 350 * 0.80 = 280 ms.
     */
    private val animDuration = 350L

    private val animatorCoinUpMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", 0F, yTopValue)
    private val animatorCoinDownMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", yTopValue, yBottomValue)
    private val animatorCoinUpScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", scaleValue, maxScaleValue)
    private val animatorCoinDownScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", maxScaleValue, scaleValue)
    private val animatorCoinUpScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", scaleValue, maxScaleValue)
    private val animatorCoinDownScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", maxScaleValue, scaleValue)
    /**
     * 800 degrees is two full turns plus 80 degrees, undone on the way down.
     */
    private val animatorCoinUpRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 0F, 800F)
    private val animatorCoinDownRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 800F, 0F)

    private val animatorCoinFlyTextTo = ObjectAnimator.ofFloat(coinText, "alpha", 1F, 0F)
    private val animatorCoinFlyTextFrom = ObjectAnimator.ofFloat(coinText, "alpha", 0F, 1F)

    private val animatorCoinFlyTextUp = ObjectAnimator.ofFloat(coinText, "translationY", 0F, yTextTopValue)
    private val animatorCoinFlyTextDown = ObjectAnimator.ofFloat(coinText, "translationY", yTextTopValue, yTextBottomValue)
    private val animatorCoinFlyTextUpScaleX = ObjectAnimator.ofFloat(coinText, "scaleX", minScaleValue, scaleValue)
    private val animatorCoinFlyTextDownScaleX = ObjectAnimator.ofFloat(coinText, "scaleX", scaleValue, minScaleValue)
    private val animatorCoinFlyTextUpScaleY = ObjectAnimator.ofFloat(coinText, "scaleY", minScaleValue, scaleValue)
    private val animatorCoinFlyTextDownScaleY = ObjectAnimator.ofFloat(coinText, "scaleY", scaleValue, minScaleValue)

    private var startAnimationSet: AnimatorSet? = null
    private var endAnimationSet: AnimatorSet? = null

    var intervalIsOver = true

    private fun animateFlyCoin(callback: () -> Unit) {
        weakActivity.get()?.runCatching {
            this.runOnUiThread {
                // Cancelling first can run resetCoinPosition, which shows the base coin and hides
                // the flying one, so the next lines swap them back.
                cancel()
                baseCoinView?.toVisible(false)
                flyCoinView.translationY = 0F
                flyCoinView.toVisible(true)
                // The start is deferred to the view's message queue so it runs after the
                // visibility and translation changes above.
                flyCoinView.post {
                    startAnimationSet = AnimatorSet().apply {
                        // A duration set on the AnimatorSet overrides each child animator's own
                        // duration.
                        this.duration = this@CoinFlyAnimator.animDuration + 20
                        this.interpolator = DecelerateInterpolator()
                        playTogether(
                            // FlyCoinView
                            animatorCoinUpMove,
                            animatorCoinUpScaleX,
                            animatorCoinUpScaleY,
                            animatorCoinUpRotationX,
                            // FlyCoinText
                            animatorCoinFlyTextUp,
                            animatorCoinFlyTextFrom,
                            animatorCoinFlyTextDownScaleX,
                            animatorCoinFlyTextDownScaleY
                        )
                        this.addListener(object : AnimatorEventCallback() {

                            // This runs inside start(), before startAnimationSet is reassigned, so
                            // cancel() stops the previous start set and any end set rather than
                            // this one.
                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                this@CoinFlyAnimator.cancel()
                            }

                            // Android also calls onAnimationEnd after a cancel, so a cancelled
                            // rising set still launches the falling set.
                            override fun onAnimationEnd(animation: Animator) {
                                // start end animation set
                                startEndAnimationSet()
                            }
                        })
                        // Because cancelling can swap the views back, each frame of the rise
                        // re-shows the flying coin and hides the base coin.
                        animatorCoinUpMove.addUpdateListener {
                            if (flyCoinView.visibility != View.VISIBLE) {
                                flyCoinView.toVisible(true)
                            }
                            if (baseCoinView?.visibility == View.VISIBLE) {
                                baseCoinView.toVisible(false)
                            }
                        }
                        this.start()
                    }
                }
            }
        }

        // The timer is independent of the animation, so the callback fires after the interval
        // whether or not the animation ran or finished.
        try {
            val intervalMillis = AppConstants.Setting.App.buttonRefresh.animationInterval
            // Using the interval as both total time and tick period gives at most one tick; only
            // onFinish does work.
            object : CountDownTimer(intervalMillis, intervalMillis) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    // The callback runs before intervalIsOver becomes true, so it still sees the
                    // previous value.
                    callback.invoke()
                    intervalIsOver = true
                }
            }.start()
        } catch (e: Exception) {
            // fall back to a delayed post if the timer can't be started
            flyCoinView.postDelayed({
                callback.invoke()
                intervalIsOver = true
            }, AppConstants.Setting.App.buttonRefresh.animationInterval)
        }
    }

    /**
     * Returns null for a null set and Unit otherwise; only a running set is cancelled, and doing
     * so clears endAnimationSet even when the set passed in is the start set.
     */
    private fun cancelAnimationSet(animatorSet: AnimatorSet?): Unit? {
        return animatorSet?.run {
            this.takeIf {
                it.isRunning
            }?.run {
                this.cancel()
                endAnimationSet = null
            }
            // The reset happens for any non-null set, running or not.
            this@CoinFlyAnimator.resetCoinPosition()
        }
    }

    private fun startEndAnimationSet() {
        endAnimationSet = AnimatorSet().apply {
            // 350 * 0.80 = 280.0, truncated to 280 ms.
            this.duration = (animDuration * 0.80).toLong()
            this.playTogether(
                // FlyCoinView
                animatorCoinDownMove,
                animatorCoinDownScaleX,
                animatorCoinDownScaleY,
                animatorCoinDownRotationX,
                // FlyCoinText
                animatorCoinFlyTextTo,
                animatorCoinFlyTextDown,
                animatorCoinFlyTextDownScaleX,
                animatorCoinFlyTextDownScaleY
            )
            this.addListener(object : AnimatorEventCallback() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                // Ending and cancelling both return the coin to rest, so an interrupted fall
                // leaves no view hidden or displaced.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@CoinFlyAnimator.resetCoinPosition()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    this@CoinFlyAnimator.resetCoinPosition()
                }
            })
            this.start()
        }
        // Also resets when the downward move alone ends.
        this.animatorCoinDownMove.addListener(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@CoinFlyAnimator.resetCoinPosition()
            }
        })
    }

    /**
     * The start set is cancelled before the end set; its onAnimationEnd may create and start a new
     * end set, which the second call then cancels.
     */
    fun cancel() {
        cancelAnimationSet(startAnimationSet)
        cancelAnimationSet(endAnimationSet)
    }

    /**
     * This checks the individual animators, not the sets, so it is true during either phase while
     * any of them reports running.
     */
    fun isRunning(): Boolean {
        return (animatorCoinUpMove.isRunning ||
            animatorCoinDownMove.isRunning ||
            animatorCoinUpScaleX.isRunning ||
            animatorCoinDownScaleX.isRunning ||
            animatorCoinUpScaleY.isRunning ||
            animatorCoinDownScaleY.isRunning ||
            animatorCoinUpRotationX.isRunning ||
            animatorCoinDownRotationX.isRunning ||
            animatorCoinFlyTextUp.isRunning ||
            animatorCoinFlyTextDown.isRunning ||
            animatorCoinFlyTextTo.isRunning ||
            animatorCoinFlyTextFrom.isRunning ||
            animatorCoinFlyTextUpScaleX.isRunning ||
            animatorCoinFlyTextDownScaleX.isRunning ||
            animatorCoinFlyTextUpScaleY.isRunning ||
            animatorCoinFlyTextDownScaleY.isRunning)
    }

    /**
     * Public entry point; the callback is invoked once the animation interval has elapsed, not
     * when the animation finishes.
     */
    fun requestFlyCoin(callback: () -> Unit) {
        this.animateFlyCoin(callback)
    }

    /**
     * Only translation and visibility are reset here; scale, rotation and alpha are left as the
     * last animator set them.
     */
    fun resetCoinPosition() {
        flyCoinView.translationY = 0f
        baseCoinView?.toVisible(true)
        flyCoinView.toVisible(false)
    }
}
