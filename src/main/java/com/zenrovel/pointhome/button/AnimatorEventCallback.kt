/*
 * Implements every Animator.AnimatorListener callback as a no-op, so subclasses override only the
 * animation events they need.
 */
package com.zenrovel.pointhome.button

import android.animation.Animator

internal open class AnimatorEventCallback : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
