package io.eldavik.hover

import android.view.View

/**
 * The views HoverView shows: the icon in the tab and the message in the preview.
 */
open class HoverContent(val iconView: ContentView, val messageView: ContentView?) {
    open class ContentView(val view: View?)
}
