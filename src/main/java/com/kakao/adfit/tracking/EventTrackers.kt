/*
 * Holds three tracker URL lists. Each getter returns the same live mutable list, so callers fill
 * and read the lists in place.
 */
package com.kakao.adfit.tracking

import com.kakao.adfit.config.AdTracker

/**
 * The template's event tracker URLs: rendered, viewable and hide.
 */
class EventTrackers : AdTracker() {
    private val rendered = mutableListOf<String>()
    private val viewable = mutableListOf<String>()
    private val hide = mutableListOf<String>()

    fun renderedTrackers(): MutableList<String> = rendered

    fun viewableTrackers(): MutableList<String> = viewable

    fun hideTrackers(): MutableList<String> = hide
}
