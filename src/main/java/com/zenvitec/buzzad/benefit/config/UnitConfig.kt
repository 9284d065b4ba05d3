/*
 * BuzzAdBenefit.init calls onInitialized on each unit with the application context, as its last
 * step.
 */
package com.zenvitec.buzzad.benefit.config

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.Launcher

interface UnitConfig {
    val unitId: String
    val launcher: Launcher?
    fun onInitialized(context: Context)
}
