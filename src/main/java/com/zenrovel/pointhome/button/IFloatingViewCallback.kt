/*
 * Declares callbacks that report a gesture's start, move, release and finish positions as PointF,
 * plus a click and drop enter, over and exit events.
 */
package com.zenrovel.pointhome.button

import android.graphics.PointF

interface IFloatingViewCallback {
    fun actionStart(position: PointF)
    fun actionRelease(position: PointF)
    fun actionFinished(position: PointF)
    fun actionMove(position: PointF)
    fun actionClick()
    fun actionDropEnter()
    fun actionDropExit()
    fun actionDropOver()
}
