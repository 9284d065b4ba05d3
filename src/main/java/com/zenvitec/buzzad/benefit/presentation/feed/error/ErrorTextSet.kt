/*
 * Holds the resource ids of one error step; isEmptySet is true only when all four ids are -1.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

/**
 * The texts and image of one error step; -1 leaves that part out.
 */
data class ErrorTextSet(
    val titleTextRes: Int,
    val descriptionTextRes: Int,
    val buttonTextRes: Int,
    val imageRes: Int,
    val isLastMessage: Boolean?,
) {
    val isEmptySet: Boolean
        get() = titleTextRes == -1 && descriptionTextRes == -1 && buttonTextRes == -1 && imageRes == -1
}
