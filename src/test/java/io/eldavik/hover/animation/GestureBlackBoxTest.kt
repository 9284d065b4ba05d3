/*
 * Checks that GestureBlackBox treats a fast drag as a throw and a slow one not.
 */
package io.eldavik.hover.animation

import android.graphics.Point
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GestureBlackBoxTest {

    @Test
    fun fastDragIsAThrowAndSlowDragIsNot() {
        val box = GestureBlackBox(Point(1000, 2000))
        box.addGesturePoint(Point(500, 1000))
        // The sleep sets a floor on the time between the two points: a 200-pixel move in about 20
        // ms counts as a throw, while 1 pixel in 50 ms below does not.
        Thread.sleep(20)
        box.addGesturePoint(Point(300, 1100))
        assertTrue(box.isThrowing)
        // Moving left: positive diffX, projected onto the left edge along the drag line.
        assertEquals(200, box.diffX)
        // The drag goes 100 down per 200 left, so carrying it from x 300 to x 0 adds 150: 1100 +
        // 150 = 1250.
        assertEquals(1250f, box.targetYPosition, 0.5f)

        box.clear()
        assertFalse(box.isThrowing)
        box.addGesturePoint(Point(500, 1000))
        Thread.sleep(50)
        box.addGesturePoint(Point(501, 1000))
        assertFalse(box.isThrowing)
    }
}
