/*
 * The Builder reads the tab size and exit zone height from resources and lets the caller override
 * the two margins. Every value is fixed at build time.
 */
package io.eldavik.hover

import android.content.Context

/**
 * Sizes used to place the tab, its preview and the exit zone, in pixels. A margin left at
 * Integer.MIN_VALUE takes the default from resources.
 */
class HoverConfig private constructor(
    val tabSize: Int,
    val exitViewHeight: Int,
    val marginBetweenIconAndPreview: Int,
    val marginBetweenIconAndScreenEdge: Int,
) {
    class Builder(private val context: Context) {
        /**
         * Integer.MIN_VALUE marks a margin as not set, so that value itself can never be chosen as
         * a margin.
         */
        private var marginBetweenIconAndPreview = Integer.MIN_VALUE
        private var marginBetweenIconAndScreenEdge = Integer.MIN_VALUE

        fun marginBetweenIconAndPreview(margin: Int) = apply { marginBetweenIconAndPreview = margin }

        fun marginBetweenIconAndScreenEdge(margin: Int) = apply { marginBetweenIconAndScreenEdge = margin }

        /**
         * Resources are read at build time, so the sizes follow the Context's configuration at
         * that moment.
         */
        fun build(): HoverConfig {
            val res = context.resources
            return HoverConfig(
                tabSize = res.getDimensionPixelSize(R.dimen.hover_tab_size),
                exitViewHeight = res.getDimensionPixelSize(R.dimen.hover_exit_view_height),
                marginBetweenIconAndPreview = if (marginBetweenIconAndPreview == Integer.MIN_VALUE)
                    res.getDimensionPixelSize(R.dimen.hover_margin_preview) else marginBetweenIconAndPreview,
                marginBetweenIconAndScreenEdge = if (marginBetweenIconAndScreenEdge == Integer.MIN_VALUE)
                    0 else marginBetweenIconAndScreenEdge,
            )
        }
    }
}
