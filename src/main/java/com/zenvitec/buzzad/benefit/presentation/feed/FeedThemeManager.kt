/*
 * A process-wide registry that maps unit ids to feed themes. set replaces any earlier theme for
 * the id, and remove or clear drop entries.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

object FeedThemeManager {

    private val themes = LinkedHashMap<String, BuzzAdFeedTheme>()

    @JvmStatic
    fun set(unitId: String, theme: BuzzAdFeedTheme) {
        themes[unitId] = theme
    }

    @JvmStatic
    operator fun get(unitId: String): BuzzAdFeedTheme {
        // An unknown id gets BuzzAdFeed's default theme, which is not stored in the map.
        return themes[unitId] ?: BuzzAdFeed.getDefaultFeedTheme()
    }

    @JvmStatic
    fun remove(unitId: String) {
        themes.remove(unitId)
    }

    @JvmStatic
    fun clear() {
        themes.clear()
    }
}
