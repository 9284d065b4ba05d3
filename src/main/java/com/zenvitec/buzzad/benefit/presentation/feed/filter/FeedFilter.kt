/*
 * Holds a filter chip's shown text and type; equality compares both.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

data class FeedFilter(val displayText: String, val type: String)
