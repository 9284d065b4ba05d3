package io.eldavik.hover.animation

import android.graphics.Point

/*

  Encapsulates the point of a finger being dragged in the screen space and the current time
  when the event being represented occurred.

 */
class GesturePoint(val mPoint: Point, val mPointMillis: Long)
