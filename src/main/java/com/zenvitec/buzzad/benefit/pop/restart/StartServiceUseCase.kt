/*
 * One component supplies both the opt-in check and the service class, so it must be ready before
 * execute runs.
 */
package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal

/**
 * Starts the pop's control service. A restart (when the SDK starts) brings it back only for a
 * user who turned the pop on and still lets it draw over other apps.
 */
class StartServiceUseCase {
    fun execute(context: Context, isRestart: Boolean) {
        val component = BuzzAdPopInternal.getComponent()
        if (isRestart && !component.optInManager().isPopEnabledAndHasPermission(context)) {
            return
        }
        // From API 26 on, a service started this way must call startForeground soon after it
        // starts, or the system stops it.
        ContextCompat.startForegroundService(context, Intent(context, component.popConfig().popControlServiceClass))
    }
}
