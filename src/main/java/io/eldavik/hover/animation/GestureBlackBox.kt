package io.eldavik.hover.animation

import android.graphics.Point

/**
 * Flight recorder for finger gestures during a drag gesture, e.g., knows where finger has been,
 * how fast its been traveling, etc.
 */
class GestureBlackBox(private val screenSize: Point) {
    private val gesturePoints = mutableListOf<GesturePoint>()
    private var firstPoint: GesturePoint? = INITIAL_POINT
    private var secondPoint: GesturePoint? = INITIAL_POINT

    fun addGesturePoint(point: Point) {
        // Keeps at most MAX_ARRAY_SIZE (100) points by dropping the oldest, so memory stays
        // bounded during long drags.
        if (gesturePoints.size >= MAX_ARRAY_SIZE) {
            gesturePoints.removeAt(0)
        }
        gesturePoints.add(GesturePoint(point, System.currentTimeMillis()))
    }

    /**
     * Picks the latest point as firstPoint and walks back to the oldest point within
     * MAX_MEASURE_TIME_GAP (100 ms) of it as secondPoint. Returns false with fewer than two
     * points, leaving both fields unchanged.
     */
    private fun updatePoints(): Boolean {
        if (gesturePoints.size < 2) {
            return false
        }
        firstPoint = gesturePoints[gesturePoints.size - 1]
        secondPoint = gesturePoints[gesturePoints.size - 2]
        for (i in gesturePoints.size - 2 downTo 0) {
            val point = gesturePoints[i]
            // Stops at the first point older than the gap, so secondPoint is the last one inside
            // the window.
            if (firstPoint!!.mPointMillis - point.mPointMillis > MAX_MEASURE_TIME_GAP) {
                return true
            }
            secondPoint = point
        }
        return true
    }

    private val distance: Double
        get() {
            // fewer than two points recorded
            if (!updatePoints())
                return 0.0
            return calculateDistance(firstPoint!!.mPoint, secondPoint!!.mPoint)
        }

    val diffX: Int
        get() {
            if (!updatePoints()) {
                return 0
            }
            // Positive when the finger moved left over the measured window, since the older
            // point's x is the minuend.
            return secondPoint!!.mPoint.x - firstPoint!!.mPoint.x
        }

    /**
     * Calculates the point on the screen where the drag gesture is on track to end at based on
     * current drag direction and speed.  The result of this is not anticipated to be a valid
     * Y value, e.g., it's entirely possible to be dragging in a direction that results in a
     * negative Y value.  However, when the gesture completes at least one point will be computed
     * with a valid Y value, at which point the trajectory can be derived.
     */
    val targetYPosition: Float
        get() = if (!updatePoints()) {
            0f
        } else getTargetYPosition(secondPoint!!.mPoint, firstPoint!!.mPoint)

    /**
     * Projects the line through p1 and p2 onto the left edge (x = 0) or right edge (x = screen
     * width), depending on horizontal direction. For example, p1 = (100, 100) and p2 = (50, 150)
     * give a = 50, b = 50, c = 10000, and a result of 200 at x = 0.
     */
    private fun getTargetYPosition(p1: Point, p2: Point): Float {
        val a = (p2.y - p1.y).toFloat() // Y2 - Y1
        val b = (p1.x - p2.x).toFloat() // X1 - X2
        val c = p1.x * a + p1.y * b // X1 * (Y2 - Y1) + Y1 * (X1 - X2)
        val sign = if (p1.x - p2.x >= 0) NEGATIVE else POSITIVE // determine if projecting to left or right
        var div = b
        // A vertical drag would divide by zero; dividing by 1 keeps the result finite instead.
        if (b == 0f) {
            div = 1f
        }

        return if (sign == NEGATIVE) {
            c / div
        } else {
            (c - a * screenSize.x) / div
        }
    }

    /**
     * Determines if the finger appears to be in a 'throwing' trajectory or not.
     *
     * A 'throwing' trajectory is defined by a minimum speed as defined by
     * [POP_THROWING_SPEED_THRESHOLD].
     */
    val isThrowing: Boolean
        get() = speed > POP_THROWING_SPEED_THRESHOLD

    /**
     * Calculates the speed of the finger in pixels per millisecond.
     *
     * The speed is calculated over the most recent touch events that lie within
     * [MAX_MEASURE_TIME_GAP] of the latest one.
     */
    private val speed: Double
        get() {
            if (!updatePoints()) {
                // fewer than two points recorded, don't report a speed.
                return 0.0
            }

            // If both points share a timestamp this divides by zero, giving Infinity or NaN;
            // Infinity counts as throwing, NaN does not.
            return distance / (firstPoint!!.mPointMillis - secondPoint!!.mPointMillis)
        }

    fun clear() {
        gesturePoints.clear()
        // Resets to the shared origin point at time 0 so later reads never see stale points.
        firstPoint = INITIAL_POINT
        secondPoint = INITIAL_POINT
    }

    private fun calculateDistance(p1: Point, p2: Point): Double {
        return Math.sqrt(Math.pow((p2.x - p1.x).toDouble(), 2.0) + Math.pow((p2.y - p1.y).toDouble(), 2.0))
    }

    companion object {

        private val INITIAL_POINT = GesturePoint(Point(0, 0), 0)
        private const val MAX_ARRAY_SIZE = 100
        private const val MAX_MEASURE_TIME_GAP: Long = 100

        private const val POP_THROWING_SPEED_THRESHOLD = 0.3f

        private const val POSITIVE = 1
        private const val NEGATIVE = -1
    }
}
