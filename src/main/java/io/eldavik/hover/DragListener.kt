/*
 * Callbacks for touches and drags on a view of type T. Positions are given as rawX and rawY.
 */
package io.eldavik.hover

interface DragListener<T> {
    fun onDragStart(view: T, rawX: Float, rawY: Float)
    fun onDragTo(view: T, rawX: Float, rawY: Float)
    fun onReleasedAt(view: T, rawX: Float, rawY: Float)
    fun onDragCancel(view: T)
    fun onTap(view: T)
    fun onTouchDown(view: T)
    fun onTouchUp(view: T)
}
