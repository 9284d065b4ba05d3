/*
 * A vertical LinearLayout that holds the units of an AvtUnitScrollView.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The single child of an AvtUnitScrollView: its units, stacked vertically.
 */
internal class AvtUnitScrollContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Set in init, which runs after LinearLayout reads its XML attributes, so it overrides any
     * orientation given in XML.
     */
    init {
        orientation = VERTICAL
    }
}
