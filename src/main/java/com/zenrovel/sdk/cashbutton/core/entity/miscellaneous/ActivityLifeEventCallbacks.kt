package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import android.app.Application

/**
 * Receives the activity events that CashButtonLifecycleStore sees.
 */
interface ActivityLifeEventCallbacks : Application.ActivityLifecycleCallbacks
