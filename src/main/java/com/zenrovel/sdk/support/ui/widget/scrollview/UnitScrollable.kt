/*
 * Units implement this to hear their scroll progress.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

/**
 * A unit of an AvtUnitScrollView that follows how far it has scrolled into view (0 to 1).
 */
internal interface UnitScrollable {
    fun onScrollOffset(offset: Float)
}
