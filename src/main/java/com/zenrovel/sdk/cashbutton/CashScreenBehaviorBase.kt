/*
 * Declares what a cash screen feature must provide: an on/off switch, its unit id and
 * availability, setup that reports completion through a callback, launching from an activity,
 * starting and stopping its service, a session check and logout.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.app.Application
import android.content.Context

abstract class CashScreenBehaviorBase {
    abstract fun isOn(): Boolean
    abstract fun setOn(value: Boolean)
    abstract val screenUnitId: String
    abstract val screenAvailable: Boolean

    abstract fun initialize(application: Application, unitID: String, callback: () -> Unit)
    abstract fun launch(activity: Activity)
    abstract fun startCashScreenService(context: Context)
    abstract fun stopCashScreenService(context: Context)
    abstract fun checkCashScreenSession(context: Context, callback: () -> Unit)
    abstract fun logoutCashScreen(context: Context)
}
