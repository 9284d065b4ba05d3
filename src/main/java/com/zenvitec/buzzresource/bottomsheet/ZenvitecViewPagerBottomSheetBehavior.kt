/*
 * Lets a bottom sheet be dragged even when its content is a ViewPager whose pages scroll. On the
 * first layout after attaching, it searches the sheet for a ViewPager. On every layout it finds
 * the current page's scrolling child and caches it weakly; the page root is the view tagged
 * VIEW_PAGER_TAG plus the page index. Each intercepted touch updates the drag direction. The sheet
 * then takes move events when it is collapsed and being dragged, or when it is expanded, dragged
 * down and the cached child is at its top; BottomSheetBehavior handles every other touch.
 */
package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.lang.ref.WeakReference

class ZenvitecViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    companion object {
        private const val TAG: String = "BzViewPagerBottomSheetBehavior"

        /**
         * Vertical travel from the down position, in the same units as MotionEvent.y, that must be
         * exceeded before a drag direction is recorded.
         */
        private const val SCROLL_THRESHOLD: Float = 10f

        /**
         * Each page has to tag its root view with this string plus its index, for example this
         * value followed by 2 for page 2.
         */
        const val VIEW_PAGER_TAG =
            "com.zenvitec.buzzresource.bottomsheet.dialogfragment.ZenvitecBottomSheetBehavior.VIEW_PAGER_TAG"
    }

    @Suppress("unused")
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Cleared on detach so that the next layout searches for the ViewPager again.
     */
    private var isAttached = false
    private var viewPagerRef: WeakReference<ViewPager?>? = null
    private var viewPagerScrollingChildRef: WeakReference<View?>? = null
    private var currentViewPage: Int? = null

    /**
     * Set during a gesture and cleared only on down, up or cancel, so both can become true if a
     * gesture reverses.
     */
    private var isDraggingDown = false
    private var isDraggingUp = false
    private var lastY: Float? = null

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        isAttached = false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // The ViewPager search runs once per attachment; later layouts reuse the cached reference.
        if (isAttached.not()) {
            isAttached = true
            viewPagerRef = WeakReference(findViewPager(child))

            if (viewPagerRef?.get() == null) {
                BuzzLog.d(TAG, "ViewPager is not found.")
            }
        }

        // Runs on every layout, so a page change followed by a layout refreshes the cached
        // scrolling child.
        updateViewPagerContents()

        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        updateDirection(event)

        when {
            // While collapsed, any vertical drag past the threshold goes to the sheet, so page
            // content never scrolls in this state.
            state == STATE_COLLAPSED
                    && (isDraggingDown || isDraggingUp)
                    && event.actionMasked == MotionEvent.ACTION_MOVE -> return true

            // While expanded, a downward drag goes to the sheet only once the content is at its
            // top. If no child is cached, canScrollChildUp is false, so the sheet takes every
            // downward drag.
            state == STATE_EXPANDED
                    && isDraggingDown
                    && event.actionMasked == MotionEvent.ACTION_MOVE
                    && canScrollChildUp().not()-> return true
        }

        return super.onInterceptTouchEvent(parent, child, event)
    }

    /**
     * Depth-first, in child order. The first ViewPager found wins, and that may be the sheet view
     * itself.
     */
    private fun findViewPager(view: View?): ViewPager? {
        if (view != null && view is ViewPager) {
            return view
        }

        if (view is ViewGroup) {
            repeat(view.childCount) {
                val viewPager = findViewPager(view.getChildAt(it))
                if (viewPager != null) {
                    return viewPager
                }
            }
        }

        return null
    }

    private fun updateViewPagerContents() {
        viewPagerRef?.get()?.let { viewPager ->
            val currentPage = viewPager.currentItem
            // Skips the tree search when the page is unchanged and the cached child is still
            // alive.
            if (currentPage == currentViewPage &&
                viewPagerScrollingChildRef?.get() != null
            ) {
                return
            }

            currentViewPage = viewPager.currentItem
            viewPagerScrollingChildRef = WeakReference(getCurrentViewPagerScrollingChild(viewPager))
        }
    }

    private fun getCurrentViewPagerScrollingChild(viewPager: ViewPager): View? {
        val currentPage = viewPager.currentItem
        val currentView = viewPager.findViewWithTag<View>("$VIEW_PAGER_TAG$currentPage")

        if (currentView == null) {
            BuzzLog.d(TAG, "No view found with the VIEW_PAGER_TAG.")
        }

        // The search starts at the tagged page view itself.
        return currentView?.let { findScrollingChild(it) }
    }

    private fun findScrollingChild(view: View?): View? {
        // Returns the first view, depth-first, that has nested scrolling enabled.
        if (view != null && ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        } else if (view is ViewGroup) {
            repeat(view.childCount) {
                val scrollingView = findScrollingChild(view.getChildAt(it))
                if (scrollingView != null) {
                    return scrollingView
                }
            }
        }

        BuzzLog.d(TAG, "Scrolling Child is not found.")

        return null
    }

    private fun updateDirection(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isDraggingDown = false
                isDraggingUp = false
                lastY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                val newY = event.y
                lastY?.let {
                    // Example: down at y=100, then a move to 112 gives 12 > 10, so dragging down
                    // is set; a move to 105 sets neither flag.
                    if ((newY - it) > SCROLL_THRESHOLD) {
                        isDraggingDown = true
                    } else if ((it - newY) > SCROLL_THRESHOLD) {
                        isDraggingUp = true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDraggingDown = false
                isDraggingUp = false
                lastY = 0.0f
            }
        }
    }

    private fun canScrollChildUp(): Boolean {
        // Whether the current page's scrolling child can still scroll up.
        return viewPagerScrollingChildRef?.get()?.canScrollVertically(-1) ?: false
    }
}
