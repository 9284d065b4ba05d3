package com.zenrovel.adcash.platform.library.extension

import android.app.Activity

/**
 * True while the activity is neither finishing nor destroyed.
 */
val Activity.isAlive: Boolean
    get() = !isFinishing && !isDestroyed
