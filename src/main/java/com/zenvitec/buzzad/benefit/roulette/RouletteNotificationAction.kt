/*
 * Handles a roulette notification tap in an Activity, returning a Boolean.
 */
package com.zenvitec.buzzad.benefit.roulette

import android.app.Activity

interface RouletteNotificationAction {
    fun onNotificationClick(activity: Activity): Boolean
}
