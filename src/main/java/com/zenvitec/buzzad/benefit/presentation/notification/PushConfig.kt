package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Service

/**
 * Push settings; the service class, when given, is kept running while push is on.
 */
class PushConfig(val pushServiceClass: Class<out Service>? = null)
