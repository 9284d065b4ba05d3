/*
 * Activity helpers that check a screen is still usable, launch the next screen and open the
 * battery-optimisation settings.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/** True while the activity is neither finishing nor destroyed. */
fun Activity.isAlive(): Boolean = !isFinishing && !isDestroyed

/** Starts the screen with the given transition (ActivityTransitionType.value); finish closes this one behind it. */
fun Activity.start(intent: Intent, transitionType: Int, finish: Boolean) {
    startActivity(intent)
    // Finishing only after startActivity lets the next screen launch while this one is still
    // alive.
    if (finish) finish()
}

/** Opens the system list of battery optimisations, where the user can exempt this app. */
fun Activity.startIgnoreBatteryOptimizationSetting(requestCode: Int) {
    // The outcome comes back through this activity's onActivityResult with the same requestCode.
    startActivityForResult(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), requestCode)
}
