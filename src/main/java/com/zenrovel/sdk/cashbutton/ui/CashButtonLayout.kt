/*
 * A bare FrameLayout. JvmOverloads lets it be built both in code and from XML.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The on-screen cash button handed to ICashButtonCallback.onSuccess.
 */
class CashButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class State { OPENED, CLOSED }
}
