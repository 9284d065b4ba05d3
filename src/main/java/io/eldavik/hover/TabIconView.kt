/*
 * Turns raw touch events on a floating tab into click, drag and drop callbacks, and scales the tab
 * in and out of view. A touch listener installed at construction sends down, move and up or cancel
 * events to the handle methods. These methods share the click and drag flags and the down
 * positions. Listener callbacks get the finger's raw screen position minus its down offset inside
 * the view, with Y also reduced by the status bar height. The appear and disappear animator sets
 * are kept in fields so that a newer request can cancel a running one. Enabled-state changes go
 * out on a subject that exists only while the view is attached to a window.
 */
package io.eldavik.hover

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import io.reactivex.subjects.PublishSubject

/**
 * A layout that handles subtle taps on the tab (interpreting the taps as clicks)
 * or drags and drops when the user attempts to move a tab around the screen.
 *
 *
 * Touch coordinates reported to the listener are adjusted by the height of the status bar.
 */
@SuppressLint("ViewConstructor")
class TabIconView(context: Context, private val statusBarHeight: Int) : TabFrameLayout(context) {

    /**
     * Created in onAttachedToWindow, then completed and nulled on detach. Callers must subscribe
     * after attachment and again after each reattach. Before attachment, setEnabled emits nothing.
     */
    var isEnabledSubject: PublishSubject<Boolean>? = null
        private set
    private var onIconViewListener: OnIconViewListener? = null

    /**
     * True from a down until the finger moves past the touch slop, and cleared again on up or
     * cancel.
     */
    var isIconClick: Boolean = false
    /**
     * Down position in the view's own coordinates, which is the finger's offset from the view's
     * top-left. It is subtracted from raw positions so the view keeps that offset under the
     * finger.
     */
    private var iconClickPosition: Point = INITIAL_POSITION
    /**
     * Down position in screen coordinates, used only to measure how far the finger has moved.
     */
    private var iconClickRawPosition: Point = INITIAL_POSITION
    var isDragging: Boolean = false

    private var mAnimatorSetAppear: AnimatorSet? = null
    private var mAnimatorSetDisappear: AnimatorSet? = null

    init {
        val margin = resources.getDimensionPixelSize(R.dimen.hover_tab_margin)
        // With clipping off, children can draw past their bounds into the padding margin, for
        // example while the overshoot interpolator scales past 1.
        clipToPadding = false
        clipChildren = false
        setPadding(margin, margin, margin, margin)

        setTouchListener()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isEnabledSubject = PublishSubject.create()
    }

    override fun onDetachedFromWindow() {
        isEnabledSubject?.onComplete()
        isEnabledSubject = null

        super.onDetachedFromWindow()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        isEnabledSubject?.onNext(enabled)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        onIconViewListener?.onConfigurationChanged()
    }

    fun appear(onAppeared: Runnable?) {
        cancelAnimatorSetAppearIfNeeded()
        mAnimatorSetAppear = AnimatorSet()

        visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // On Android 6.0 the tab is shown at full scale without animating.
            scaleX = 1.0f
            scaleY = 1.0f
            if (onAppeared != null) {
                onAppeared.run()
            }
            return
        }
        val animatorScaleX = ObjectAnimator.ofFloat(this, SCALE_X, 0.0f, 1.0f)
        val animatorScaleY = ObjectAnimator.ofFloat(this, SCALE_Y, 0.0f, 1.0f)
        mAnimatorSetAppear!!.playTogether(animatorScaleX, animatorScaleY)
        mAnimatorSetAppear!!.duration = APPEARING_ANIMATION_DURATION.toLong()
        // Overshoot makes the scale pass 1.0 briefly before settling back.
        mAnimatorSetAppear!!.interpolator = OvershootInterpolator()
        mAnimatorSetAppear!!.start()
        mAnimatorSetAppear!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // onAppeared runs only when this set ends, not when it starts.
            override fun onAnimationEnd(animation: Animator) {
                if (onAppeared != null) {
                    onAppeared.run()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    fun appearImmediate() {
        // Cancelling first matters because a cancelled AnimatorSet also reports onAnimationEnd,
        // whose handler sets GONE. The VISIBLE and full-scale assignments below must therefore
        // come after it.
        cancelAnimatorSetDisappearIfNeeded()
        visibility = View.VISIBLE
        scaleX = 1.0f
        scaleY = 1.0f
    }

    fun disappear(onDisappeared: Runnable?) {
        cancelAnimatorSetDisappearIfNeeded()
        mAnimatorSetDisappear = AnimatorSet()

        // With a single value, the animation starts from the current scale, so a tab caught
        // partway through appearing shrinks from wherever it is.
        val animatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.0f)
        val animatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.0f)

        mAnimatorSetDisappear!!.duration = APPEARING_ANIMATION_DURATION.toLong()
        mAnimatorSetDisappear!!.playTogether(animatorScaleX, animatorScaleY)
        mAnimatorSetDisappear!!.start()
        mAnimatorSetDisappear!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The view is hidden only once it reaches zero scale, and onDisappeared runs after
                // that.
                visibility = View.GONE
                if (onDisappeared != null) {
                    onDisappeared.run()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    fun disappearImmediate() {
        cancelAnimatorSetAppearIfNeeded()
        visibility = View.GONE
    }

    private fun cancelAnimatorSetAppearIfNeeded() {
        // A finished set is left in place; only a running one is cancelled and dropped.
        if (mAnimatorSetAppear != null && mAnimatorSetAppear!!.isRunning) {
            mAnimatorSetAppear?.cancel()
            mAnimatorSetAppear = null
        }
    }

    private fun cancelAnimatorSetDisappearIfNeeded() {
        if (mAnimatorSetDisappear != null && mAnimatorSetDisappear!!.isRunning) {
            mAnimatorSetDisappear?.cancel()
            mAnimatorSetDisappear = null
        }
    }

    private fun setTouchListener() {
        // Touch events for determining drag/click with the Tab. If the user started and stopped
        // their input in nearly the same location, it's a click. Otherwise, it's a drag.
        setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> handleTouchActionDown(motionEvent)
                MotionEvent.ACTION_MOVE -> handleTouchActionMove(motionEvent)
                // ACTION_CANCEL is handled like a release, so a gesture taken away by the system
                // still reports onActionUp and resets the flags.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handleTouchActionUp(motionEvent)
            }
            // Return value for setOnTouchListener(). True means that we're done processing the
            // touch event, and others shouldn't get it.
            true
        }
    }

    fun handleTouchActionDown(motionEvent: MotionEvent) {
        onIconViewListener?.onActionDown()
        isIconClick = true
        isDragging = false
        iconClickPosition = Point(motionEvent.x.toInt(), motionEvent.y.toInt())
        iconClickRawPosition = Point(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
    }

    fun handleTouchActionMove(motionEvent: MotionEvent) {
        // Distance from the down point in screen pixels. For example, a down at raw (200,500) and
        // a move to (203,504) give deltas (3,4) and a distance of 5, which still counts as a click
        // if the slop is above 5.
        val deltaX = motionEvent.rawX.toInt() - iconClickRawPosition.x.toFloat()
        val deltaY = motionEvent.rawY.toInt() - iconClickRawPosition.y.toFloat()

        if (isTouchWithinSlopOfOriginalTouch(deltaX, deltaY)) {
            // This is probably just an uncomfortable click. Don't let the user
            // drag the tiny touch around.
            isIconClick = true
        } else {
            // The user has moved a large enough distance to be certain that they
            // want to drag the Tab somewhere.
            isIconClick = false
            // The first move past the slop only announces onDragStarted; positions are reported
            // from the next move on.
            if (!isDragging) {
                onIconViewListener?.onDragStarted()

                isDragging = true
            } else {
                // Example: a down at local (20,30), then a move to raw (260,560) with a 24 px
                // status bar, gives (260-20, 560-30-24) = (240,506).
                val absoluteX = motionEvent.rawX.toInt() - iconClickPosition.x
                val absoluteY = motionEvent.rawY.toInt() - iconClickPosition.y - statusBarHeight
                onIconViewListener?.onDrag(absoluteX, absoluteY)
            }
        }
    }

    fun handleTouchActionUp(motionEvent: MotionEvent) {
        val absoluteX = motionEvent.rawX.toInt() - iconClickPosition.x
        val absoluteY = motionEvent.rawY.toInt() - iconClickPosition.y - statusBarHeight
        // The callback runs before the flags are reset, so a listener that calls handleDrop from
        // inside onActionUp still sees whether the gesture was a click.
        onIconViewListener?.onActionUp(absoluteX, absoluteY)

        isIconClick = false
        isDragging = false

        iconClickPosition = INITIAL_POSITION
    }

    fun isTouchWithinSlopOfOriginalTouch(deltaX: Float, deltaY: Float): Boolean {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // Euclidean distance compared strictly against the platform's scaled touch slop in pixels.
        return Math.sqrt(Math.pow(deltaX.toDouble(), 2.0) + Math.pow(deltaY.toDouble(), 2.0)) < touchSlop
    }

    fun handleDrop(droppedOnExit: Boolean, absoluteX: Int, absoluteY: Int) {
        // A click takes priority over any drop position. Otherwise, dropping on the exit target
        // takes priority over a plain drop.
        if (isIconClick) {
            onIconViewListener?.onTap()
        } else if (droppedOnExit) {
            onIconViewListener?.onDropOnExit()
        } else {
            onIconViewListener?.onDrop(absoluteX, absoluteY)
        }
    }

    fun setOnIconViewListener(onIconViewListener: OnIconViewListener) {
        this.onIconViewListener = onIconViewListener
    }

    companion object {
        /**
         * Milliseconds, shared by the appear and disappear scale animations.
         */
        private const val APPEARING_ANIMATION_DURATION: Int = 300
    }

    /**
     * Receives gesture and configuration events. For onDrag and onActionUp, the coordinates are
     * the raw position minus the down offset, with Y also reduced by the status bar height.
     */
    interface OnIconViewListener {
        fun onActionDown()

        fun onActionUp(absoluteX: Int, absoluteY: Int)

        fun onTap()

        fun onDragStarted()

        fun onDrag(absoluteX: Int, absoluteY: Int)

        fun onDropOnExit()

        fun onDrop(absoluteX: Int, absoluteY: Int)

        fun onConfigurationChanged()
    }
}
