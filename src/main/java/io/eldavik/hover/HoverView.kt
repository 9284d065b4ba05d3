/*
 * Shows a floating tab that the user can drag, drop onto a side dock or an exit zone, preview with
 * a message view beside it, hide off toward a set point, or close. The tab icon view, the message
 * view and the exit view are placed either through a WindowViewController or, when none is given,
 * as children of this FrameLayout, and both paths take the same window coordinates. Touch
 * callbacks from the tab flow into HoverViewViewModel, which keeps the dock and the gesture
 * points, and end in overshoot animations that move the tab each frame. State changes go out
 * through two listener sets, and an idle action runs on the handler after the tab has stayed
 * collapsed for idleTimeInMillis.
 */
package io.eldavik.hover

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import com.zenvitec.lib.BuzzLog

import io.eldavik.hover.animation.GestureBlackBox
import io.eldavik.hover.state.HoverViewState
import io.eldavik.hover.window.WindowViewController
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.HashSet

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.JvmStatic

/**
 * A floating `HoverView` that can be collapsed into a tab on the side of the screen,
 * dragged around the screen, and previewed to reveal content.
 */
class HoverView @JvmOverloads constructor(
        context: Context,
        /**
         * Handler used to schedule the idle action.
         */
        val hoverViewHandler: Handler,
        val exitView: ExitView,
        var tabIconView: TabIconView,
        var tabMessageView: TabMessageView,
        val hoverConfig: HoverConfig,
        var state: HoverViewState,
        val hoverViewViewModel: HoverViewViewModel,
        var previewSize: Pair<Int, Int>? = null, // Preview window size. <height, width>
        private var positionToHide: Point? = null,
        private val onFloatingTabInteractionListeners: HashSet<OnFloatingTabInteractionListener> = HashSet(),
        val onStateChangeListeners: HashSet<OnStateChangeListener> = HashSet(),
        var isIconAddedToWindow: Boolean = false,
        var isPreviewAddedToWindow: Boolean = false,
        var isExitViewAddedToWindow: Boolean = false,
        var idleAction: HoverViewIdleAction? = null,
        var onExitListener: OnExitListener? = null,
        var idleTimeInMillis: Long = DEFAULT_IDLE_MILLIS,
        /**
         * Roughly, Hover's screen position when it first starts.
         */
        val initialDockPosition: SideDock.SidePosition? = null,
        private val windowViewController: WindowViewController? = null,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Holds the subscriptions made by runWhenEnabled; it exists only between attach and detach, so
     * a subscription made while detached is not tracked here.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * The running hide animation, kept so that a later hide or a collapse can clear its listener
     * and cancel it.
     */
    private var sendToHideAnimation: ViewPropertyAnimator? = null

    /**
     * Computed again on each read, so it follows rotation and size changes.
     */
    val screenSize: Point
        get() = getScreenSize(context)

    /**
     * Runs before the idleActionRunnable initializer below; this is harmless because that field is
     * read only from callbacks and never during construction.
     */
    init {
        hoverViewViewModel.restoreVisualState(this)
        hoverViewViewModel.initCollapsedDock(this)

        // When the exit view's animation listener fires, the exit view is taken off the screen and
        // its added flag is cleared.
        exitView.setExitViewAnimationListener { removeExitView() }

        initTabIconView()

        initTabMessageView()
    }

    /**
     * Runs the idle action only while the state is Collapsed; a tab that is previewed, hidden or
     * closed when the delay ends is left as it is.
     */
    private var idleActionRunnable = Runnable {
        if (state !is HoverViewState.Previewed && state is HoverViewState.Collapsed) {
            idleAction?.changeState(tabIconView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new container for each attach, because the previous one was disposed on detach.
        compositeDisposable = CompositeDisposable()
    }

    override fun onDetachedFromWindow() {
        // Disposing ends any pending runWhenEnabled wait, so its deferred action never runs after
        // detach.
        compositeDisposable?.dispose()
        compositeDisposable = null
        super.onDetachedFromWindow()
    }

    private fun initTabMessageView() {
        // Lets the message view reposition itself by calling back into moveViewTo, which keeps its
        // window coordinates in step.
        tabMessageView.setOnPositionChangedListener(object : TabMessageView.OnPositionChangedListener {
            override fun onChanged(pointX: Int, pointY: Int) {
                moveViewTo(tabMessageView, pointX, pointY)
            }
        })
        // Kept invisible until its size is known, so it never shows at a position worked out from
        // a width of zero.
        tabMessageView.visibility = View.INVISIBLE

        // On the first layout where previewSize is still null, the measured height and width are
        // stored as the pair (height, width), and the view is moved and shown. Later layouts do
        // nothing, because previewSize stays set.
        tabMessageView.viewTreeObserver.addOnGlobalLayoutListener {
            if (previewSize == null) {
                previewSize = Pair(tabMessageView.height, tabMessageView.safeWidth)
                currentPreviewPosition?.let {
                    moveViewTo(tabMessageView, it.x, it.y)
                    tabMessageView.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Asks the view model for the preview position, using the stored width, or the live width
     * before the first measurement.
     */
    private val currentPreviewPosition: Point?
        get() = hoverViewViewModel.getCurrentPreviewPosition(previewSize?.second
                ?: tabMessageView.safeWidth)


    /**
     * Connects the tab's touch callbacks to exit-zone feedback, gesture recording, dropping and
     * docking.
     */
    fun initTabIconView() {
        tabIconView.setOnIconViewListener(object : TabIconView.OnIconViewListener {
            override fun onActionDown() {
                // A touch on the tab cancels the pending idle action and undoes its visual change
                // right away.
                restoreHoverViewIdleAction()
            }

            override fun onDragStarted() {
                notifyOnDragStart(state)
                // The exit view is added only once per drag, because addExitViewToWindow checks
                // its added flag.
                addExitViewToWindow()
            }

            override fun onDrag(x: Int, y: Int) {
                // Each drag point is recorded in the gesture black box before the tab moves.
                hoverViewViewModel.gestureBlackBox.addGesturePoint(Point(x, y))
                moveViewTo(tabIconView, x, y)

                // The exit-zone test uses the centre of the tab, not its top-left corner, so the
                // feedback follows where the tab visibly is.
                if (exitView.isInExitZone(getCenterPosition(Point(x, y), hoverConfig.tabSize), screenSize)) {
                    exitView.showEnterAnimation()
                } else {
                    exitView.showExitAnimation()
                }
            }

            override fun onTap() {
                notifyOnTap(state)
            }

            override fun onDropOnExit() {
                // The tab fades out first; close(true) then also calls the exit listener.
                tabIconView.disappear { close(true) }
            }

            override fun onDrop(x: Int, y: Int) {
                sendToDock(tabIconView, x, y)
            }

            // Records the release point, lets the tab decide between onDropOnExit and onDrop, and
            // then hides the exit view.
            override fun onActionUp(x: Int, y: Int) {
                hoverViewViewModel.gestureBlackBox.addGesturePoint(Point(x, y))

                val isInExitZone = exitView.isInExitZone(getCenterPosition(Point(x, y), hoverConfig.tabSize), screenSize)
                tabIconView.handleDrop(isInExitZone, x, y)

                // Cleared only after handleDrop has returned, so the points from this drag are
                // still present while the drop is handled.
                hoverViewViewModel.gestureBlackBox.clear()

                exitView.hide()
            }

            override fun onConfigurationChanged() {
                // After a configuration change, the tab is moved back to its dock position and the
                // preview to its new position. Nothing moves if there is no dock.
                hoverViewViewModel.collapsedDock?.let {
                    moveViewTo(tabIconView, it.position().x, it.position().y)
                    currentPreviewPosition?.let {
                        moveViewTo(tabMessageView, it.x, it.y)
                    }
                }
            }

        })
    }

    private fun scheduleHoverViewIdleAction() {
        // The value INFINITE_IDLE (-1) turns the idle action off. Any other value restarts the
        // countdown, so there is never more than one pending run.
        if (idleTimeInMillis != INFINITE_IDLE) {
            hoverViewHandler.removeCallbacks(idleActionRunnable)
            hoverViewHandler.postDelayed(idleActionRunnable, idleTimeInMillis)
        }
    }

    private fun restoreHoverViewIdleAction() {
        hoverViewHandler.removeCallbacks(idleActionRunnable)
        idleAction?.restoreState(tabIconView)
    }

    /**
     * Stores only the dock's side position, or the default of right side at 0.5 height when no
     * dock exists yet.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val visualState = VisualState(superState)
        val dockPosition: SideDock.SidePosition = hoverViewViewModel.collapsedDock?.sidePosition()
                ?: DEFAULT_SIDE_POSITION
        visualState.save(dockPosition)

        return visualState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The superclass state is unwrapped from VisualState. Passing any other Parcelable throws
        // ClassCastException.
        super.onRestoreInstanceState((state as VisualState).superState)
    }

    fun setTabMessageViewInteractionListener(messageViewDragListener: OnTabMessageViewInteractionListener?) {
        tabMessageView.setMessageViewDragListener(messageViewDragListener)
    }

    fun setHoverContent(hoverContent: HoverContent?) {
        hoverViewViewModel.setHoverContent(hoverContent, this)
    }


    /**
     * Replaces the message content on every call, but adds the preview and moves to Previewed only
     * once, and only when a position is known. A second call while previewed just swaps the
     * content.
     */
    fun preview() {
        tabMessageView.removeAllViews()
        hoverViewViewModel.getHoverContent()?.messageView?.apply {
            view?.apply {
                tabMessageView.addView(this)
                tabMessageView.visibility = View.VISIBLE
            }
        }

        val previewPosition = currentPreviewPosition

        // If the position is null, nothing is added and the state does not change.
        if (!isPreviewAddedToWindow && previewPosition != null) {
            addView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, tabMessageView, previewPosition)
            state = HoverViewState.Previewed
            for (listener in onStateChangeListeners) {
                listener.onPreviewed()
            }
            isPreviewAddedToWindow = true
        }

    }


    /**
     * Collapses to a tab and detaches preview.
     */
    fun collapse() {
        // Waits for the tab to be enabled. It then stops any hide animation (which drops its
        // onHidden callback), removes the preview, notifies the listeners and starts the idle
        // countdown.
        runWhenEnabled {
            cancelHideAnimation()
            removePreview()
            state = HoverViewState.Collapsed
            for (listener in onStateChangeListeners) {
                listener.onCollapsed()
            }
            scheduleHoverViewIdleAction()
        }
    }


    /**
     * With dropOnExit set, the exit listener is called at once, before any animation.
     */
    fun close(dropOnExit: Boolean = false) {
        if (dropOnExit) {
            onExitListener?.onExit()
        }

        // Removing the icon, setting Closed, notifying the listeners and removing the other views
        // all wait until the icon's disappear animation finishes. The message view's disappear
        // starts at the same time, without waiting.
        tabIconView.disappear {
            removeIcon()
            state = HoverViewState.Closed

            for (listener in onStateChangeListeners) {
                listener.onClosed()
            }

            removeAllAddedViews()
        }
        tabMessageView.disappear(true)
    }

    /**
     * Hides hover view in to tab by sending it outside of window.
     */
    fun hide() {
        // The tab is disabled for the whole hide, so touches on it are held off and runWhenEnabled
        // defers later collapse and hide calls until sendToHideFinished enables it again.
        runWhenEnabled {
            this.tabIconView.isEnabled = false

            this.state = HoverViewState.Hidden

            removePreview()
            removeExitView()

            sendToHidePosition(
                    tabIconView,
                    tabIconView.xOnWindow,
                    tabIconView.yOnWindow,
                    sendToHideFinished = {
                        removeIcon()
                        this.tabIconView.isEnabled = true
                        for (listener in onStateChangeListeners) {
                            listener.onHidden()
                        }
                    }
            )
        }
    }


    /**
     * Runs the method now if the tab is enabled. Otherwise it waits for the first value from
     * isEnabledSubject and runs the method only if that value is true. A first value of false
     * drops the call, and a null subject drops it too.
     */
    private fun runWhenEnabled(method: () -> Unit) {
        if (!tabIconView.isEnabled) {
            val disposable: Disposable? = tabIconView.isEnabledSubject?.
                    take(1)?.subscribe{
                if (it) {
                    method()
                }
            }
            if (null != disposable) {
                compositeDisposable?.add(disposable)
            }
        } else {
            method()
        }
    }

    /**
     * Added at full width and exit-view height, pinned to the bottom by gravity instead of a
     * point.
     */
    private fun addExitViewToWindow() {
        if (!isExitViewAddedToWindow) {
            addView(ViewGroup.LayoutParams.MATCH_PARENT, hoverConfig.exitViewHeight, false,
                    exitView, null,
                    Gravity.BOTTOM)

            isExitViewAddedToWindow = true
            exitView.show()
        }
    }

    /**
     * Does nothing if the icon is already added. Otherwise it refills the icon from the current
     * content and places it at the dock position, or at (0, 0) when there is no dock.
     */
    fun addToWindow() {
        if (!isIconAddedToWindow) {
            this.tabIconView.removeAllViews()
            hoverViewViewModel.getHoverContent()?.iconView?.apply {
                view?.apply {
                    this@HoverView.tabIconView.addView(this)
                }
            }


            val position = hoverViewViewModel.collapsedDock?.position() ?: Point()
            addView(hoverConfig.tabSize, hoverConfig.tabSize, true,
                    this.tabIconView, position)
            tabIconView.appear { BuzzLog.d(TAG, "iconWrapper appeared") }
            isIconAddedToWindow = true
        }
    }

    /**
     * The animator sets no view property. Each frame, the overshoot interpolator's value t moves
     * the tab through updateUi, from (x, y) toward positionToHide minus half the tab size. For
     * example, with x = 100, positionToHide.x = 400 and tabSize = 60, t = 1 gives 100 + (400 - 100
     * - 30) = 370, and t above 1 overshoots past it. With no positionToHide, the tab stays at (x,
     * y).
     */
    fun sendToHidePosition(v: TabIconView, x: Int, y: Int, sendToHideFinished: () -> Unit) {

        removePreview()

        val interpolator = HoverViewOvershootInterpolator()

        interpolator.updateUi = object : HoverViewOvershootInterpolator.UpdateUi {
            override fun update(t: Float) {
                positionToHide?.apply {
                    moveViewTo(
                            v,
                            (x + (positionToHide!!.x - x - hoverConfig.tabSize * 0.5) * t).toInt(),
                            (y + (positionToHide!!.y - y - hoverConfig.tabSize * 0.5) * t).toInt()
                    )
                } ?: moveViewTo(v, x, y)

            }
        }
        // Any earlier hide animation is cancelled first; its listener is cleared, so a
        // cancelled run never calls sendToHideFinished.
        sendToHideAnimation?.setListener(null)
        sendToHideAnimation?.cancel()

        // Lasts 500 ms. sendToHideFinished runs only on a normal end, because onAnimationCancel is
        // empty.
        sendToHideAnimation = v.animate().setInterpolator(interpolator).setDuration(500).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                sendToHideFinished()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        sendToHideAnimation?.start()

    }

    /**
     * Also re-enables the tab, which undoes the isEnabled = false set by hide.
     */
    private fun cancelHideAnimation() {
        sendToHideAnimation?.setListener(null)
        sendToHideAnimation?.cancel()
        sendToHideAnimation = null
        tabIconView.isEnabled = true
    }


    /**
     * Uses the position that the view model calculates from the drop. A point in the exit zone
     * animates the tab to the close target and then closes it. Any other point sets a new side
     * dock and animates the tab there.
     */
    private fun sendToDock(v: TabIconView, x: Int, y: Int) {
        val screenSize = screenSize
        val (point, horizontalPosition, verticalPosition) = hoverViewViewModel.getCalculatedPosition(screenSize, x, y)

        if (exitView.isInExitZone(point, screenSize)) {
            // The target is centred horizontally and placed at the dock's vertical fraction. For
            // example, on a 1080-wide screen with tabSize 60, x = 540 - 30 = 510, and with height
            // 1920 and verticalPosition 0.5, y = 960 - 30 = 930.
            val closeTargetPosition = Point(screenSize.x / 2 - hoverConfig.tabSize / 2, (screenSize.y * verticalPosition).toInt() - hoverConfig.tabSize / 2)
            val interpolator = HoverViewOvershootInterpolator()

            interpolator.updateUi = object : HoverViewOvershootInterpolator.UpdateUi {
                override fun update(t: Float) {
                    moveViewTo(v, (x + (closeTargetPosition.x - x) * t).toInt(),
                            (y + (closeTargetPosition.y - y) * t).toInt())
                }
            }


            v.animate().setInterpolator(interpolator).setDuration(500).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The tab is disabled while it flies, so a new drag cannot start, and
                    // runWhenEnabled defers collapse and hide until it is enabled again.
                    this@HoverView.tabIconView.isEnabled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    close(true)
                    this@HoverView.tabIconView.isEnabled = true
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()

        } else {

            // 1 docks on the right side, 0 on the left side
            val dockHorizontalPosition = if (horizontalPosition > 0.5) 1 else 0
            val sidePosition = SideDock.SidePosition(dockHorizontalPosition, verticalPosition)
            // The new dock is stored and saved before the animation starts, so it stays in place
            // even if the animation is cut short.
            hoverViewViewModel.collapsedDock = SideDock(this, hoverConfig, sidePosition)

            hoverViewViewModel.saveVisualState()

            val interpolator = HoverViewOvershootInterpolator()

            val point = sidePosition.calculateDockPosition(screenSize, hoverConfig)

            interpolator.updateUi = object : HoverViewOvershootInterpolator.UpdateUi {
                override fun update(t: Float) {
                    // Both branches interpolate linearly from the drop point to the dock position.
                    moveViewTo(v, (
                            if (dockHorizontalPosition == 1)
                                (x + (point.x - x) * t).toInt()
                            else (x + (point.x - x) * t).toInt()),

                            (y + (point.y - y) * t).toInt())
                }
            }


            tabIconView.animate().setInterpolator(interpolator).setDuration(500).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    this@HoverView.tabIconView.isEnabled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The docked notification, the idle countdown and re-enabling the tab all
                    // happen only when the animation ends.
                    notifyOnDocked(state)
                    scheduleHoverViewIdleAction()
                    this@HoverView.tabIconView.isEnabled = true
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
        }
    }

    /**
     * Any earlier attachment of the view is removed first, so the same view can be added again at
     * a new size or position. For a TabFrameLayout, the window coordinates are recorded, with (0,
     * 0) standing in for a null position.
     */
    fun addView(width: Int, height: Int, isTouchable: Boolean, view: View, position: Point?, gravity: Int = Gravity.TOP or Gravity.LEFT) {
        removeAddedView(view)

        if (view is TabFrameLayout) {
            view.xOnWindow = position?.x ?: 0
            view.yOnWindow = position?.y ?: 0
        }

        windowViewController?.let { addViewOnWindow(position, view, width, height, it, isTouchable, gravity) }
                ?: addViewOnView(position, view, width, height, gravity)
    }

    /**
     * A non-null point places the view at that point. A null point places it by gravity.
     */
    private fun addViewOnWindow(coordinateOnWindow: Point?, view: View, width: Int, height: Int, windowViewController: WindowViewController, isTouchable: Boolean, gravity: Int) {
        if (coordinateOnWindow != null) {
            windowViewController.addView(view, width, height, isTouchable, coordinateOnWindow)
        } else {
            windowViewController.addView(view, width, height, isTouchable, null, gravity)
        }
    }

    /**
     * Both branches edit the layout params that addView leaves on the child. The y value is
     * shifted down by the status bar height, so callers pass the same window coordinates as in
     * window mode.
     */
    private fun addViewOnView(coordinateOnWindow: Point?, view: View, width: Int, height: Int, gravity: Int) {
        if (coordinateOnWindow != null) {
            addView(view)
            view.layoutParams.width = width
            view.layoutParams.height = height
            view.x = coordinateOnWindow.x.toFloat()
            view.y = coordinateOnWindow.y.toFloat() + getStatusBarHeight(context)
        } else {
            addView(view)
            view.layoutParams.width = width
            view.layoutParams.height = height
            (view.layoutParams as FrameLayout.LayoutParams).gravity = gravity

        }
    }

    /**
     * Records the window coordinates for a TabFrameLayout, then moves the view either through the
     * controller or directly, adding the status bar offset so it matches addViewOnView.
     */
    internal fun moveViewTo(view: View, x: Int, y: Int) {

        if (view is TabFrameLayout) {
            view.xOnWindow = x
            view.yOnWindow = y
        }

        windowViewController?.moveViewTo(view, x, y) ?: run {
            view.x = x.toFloat()
            view.y = y.toFloat() + getStatusBarHeight(context)
        }
    }

    /**
     * Each remove checks its own added flag, so calling this when some views are already gone is
     * harmless.
     */
    fun removeAllAddedViews() {
        removeIcon()
        removePreview()
        removeExitView()
    }

    /**
     * The icon's content is cleared as well, and addToWindow fills it again from the hover
     * content.
     */
    internal fun removeIcon() {
        if (isIconAddedToWindow) {
            tabIconView.removeAllViews()
            removeAddedView(tabIconView)
            isIconAddedToWindow = false
        }
    }

    fun removePreview() {
        if (isPreviewAddedToWindow) {
            tabMessageView.removeAllViews()
            removeAddedView(tabMessageView)
            isPreviewAddedToWindow = false
        }
    }

    private fun removeExitView() {
        if (isExitViewAddedToWindow) {
            removeAddedView(exitView)
            isExitViewAddedToWindow = false
        }
    }

    private fun removeAddedView(view: View) {
        // Removes the view from the controller when there is one, and otherwise from this layout.
        windowViewController?.removeView(view) ?: removeView(view)
    }

    /**
     * Adds a callback that will be invoked when Hover's state changes, such as
     * when it opens, closes, etc.
     * @param onStateChangeListener
     */
    fun addOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        onStateChangeListeners.add(onStateChangeListener)
    }

    /**
     * Removes the given [OnStateChangeListener] from this HoverView.  If no such
     * listener was previously added, then nothing happens.
     * @param onStateChangeListener
     */
    fun removeOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        onStateChangeListeners.remove(onStateChangeListener)
    }

    /**
     * Adds a listener that will be notified when the user interacts with the floating
     * Hover tab.
     *
     * If the given [OnFloatingTabInteractionListener] has already been added, then no
     * new listener is added.
     * @param onFloatingTabInteractionListener
     */
    fun addOnFloatingTabInteractionListener(onFloatingTabInteractionListener: OnFloatingTabInteractionListener) {
        // The listeners live in a HashSet, so they are notified in no fixed order.
        onFloatingTabInteractionListeners.add(onFloatingTabInteractionListener)
    }

    fun removeOnFloatingTabInteractionListener(onFloatingTabInteractionListener: OnFloatingTabInteractionListener) {
        onFloatingTabInteractionListeners.remove(onFloatingTabInteractionListener)
    }


    /**
     * Each interaction notification passes the current state, so listeners can treat a tap while
     * previewed differently from a tap while collapsed.
     */
    private fun notifyOnTap(stateType: HoverViewState) {
        for (consumer in onFloatingTabInteractionListeners) {
            consumer.onTap(stateType)
        }
    }

    private fun notifyOnDragStart(stateType: HoverViewState) {
        for (consumer in onFloatingTabInteractionListeners) {
            consumer.onDragStart(stateType)
        }
    }

    private fun notifyOnDocked(stateType: HoverViewState) {
        for (consumer in onFloatingTabInteractionListeners) {
            consumer.onDocked(stateType)
        }
    }

    /**
     * A null side position falls back to the default of right side at 0.5 height.
     */
    fun setSideDock(sidePosition: SideDock.SidePosition?) {
        hoverViewViewModel.collapsedDock = SideDock(this, hoverConfig, sidePosition
                ?: DEFAULT_SIDE_POSITION)
    }

    /**
     * A null value makes a later hide leave the tab where it is instead of moving it.
     */
    fun setPositionToHide(positionToHide: Point?) {
        this.positionToHide = positionToHide
    }

    interface OnStateChangeListener {
        fun onCollapsed()
        fun onPreviewed()
        fun onHidden()
        fun onClosed()
    }

    /**
     * All callbacks are empty, so a subclass overrides only the ones it needs.
     */
    open class DefaultOnStateChangeListener : OnStateChangeListener {
        override fun onCollapsed() {}
        override fun onPreviewed() {}
        override fun onHidden() {}
        override fun onClosed() {}
    }

    abstract class OnTabMessageViewInteractionListener : DragListener<TabMessageView> {

    }

    /**
     * Listener notified when the user interacts with the floating Hover tab.
     */
    interface OnFloatingTabInteractionListener {
        fun onTap(stateType: HoverViewState)
        fun onDragStart(stateType: HoverViewState)
        fun onDocked(stateType: HoverViewState)
    }

    /**
     * Gives each interpolated value to updateUi before returning it, so every animation frame also
     * moves the tab.
     */
    class HoverViewOvershootInterpolator : OvershootInterpolator() {
        var updateUi: UpdateUi? = null
        override fun getInterpolation(input: Float): Float {
            updateUi?.update(super.getInterpolation(input))

            return super.getInterpolation(input)
        }

        interface UpdateUi {
            fun update(t: Float)
        }
    }

    /**
     * changeState runs after the idle delay while collapsed, and restoreState runs when the tab is
     * touched.
     */
    interface HoverViewIdleAction {
        fun changeState(iconView: View)
        fun restoreState(iconView: View)
    }

    companion object {
        private const val TAG = "HoverView"

        @JvmStatic
        val INFINITE_IDLE = -1L
        private const val DEFAULT_IDLE_MILLIS = 5000L

        private const val PREFS_FILE = "hover"

        /**
         * Side 1 docks on the right, and 0.5 is the vertical fraction used when no dock is known.
         */
        private val DEFAULT_SIDE_POSITION = SideDock.SidePosition(1, 0.5f)


        /**
         * Without a WindowViewController, every view is added as a child of the returned layout.
         */
        fun createForView(context: Context): HoverView {
            return initHoverView(context)
        }

        @JvmStatic
        fun createForWindow(context: Context,
                            windowViewController: WindowViewController,
                            sidePosition: SideDock.SidePosition,
                            marginBetweenIconAndPreview: Int,
                            marginBetweenIconAndScreenEdge: Int): HoverView {
            return initHoverView(context, marginBetweenIconAndPreview, marginBetweenIconAndScreenEdge,
                    windowViewController, sidePosition)
        }


        /**
         * The two margins default to Integer.MIN_VALUE and are passed to the config builder
         * unchanged. The new view starts in the Collapsed state, and the handler runs on the main
         * looper.
         */
        private fun initHoverView(context: Context,
                                  marginBetweenIconAndPreview: Int = Integer.MIN_VALUE,
                                  marginBetweenIconAndScreenEdge: Int = Integer.MIN_VALUE,
                                  windowViewController: WindowViewController? = null,
                                  initialDockPosition: SideDock.SidePosition? = null): HoverView {
            val preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            val gestureBlackBox = GestureBlackBox(getScreenSize(context))

            val statusBarHeight = getStatusBarHeight(context)

            val hoverConfig = HoverConfig.Builder(context).
                    marginBetweenIconAndPreview(marginBetweenIconAndPreview).
                    marginBetweenIconAndScreenEdge(marginBetweenIconAndScreenEdge).
                    build()

            val hoverViewHandler = Handler(context.mainLooper)
            val exitView = ExitView(context)
            val iconView = TabIconView(context, statusBarHeight)
            val previewView = TabMessageView(context, statusBarHeight)
            val hoverViewState = HoverViewState.Collapsed
            val hoverViewViewModel = HoverViewViewModel(
                    gestureBlackBox,
                    preferences,
                    hoverConfig,
                    initialDockPosition
            )
            return HoverView(
                    context,
                    hoverViewHandler,
                    exitView,
                    iconView,
                    previewView,
                    hoverConfig,
                    hoverViewState,
                    hoverViewViewModel,
                    onFloatingTabInteractionListeners = HashSet(),
                    onStateChangeListeners = HashSet(),
                    idleTimeInMillis = DEFAULT_IDLE_MILLIS,
                    initialDockPosition = initialDockPosition,
                    windowViewController = windowViewController
            )
        }
    }
}
