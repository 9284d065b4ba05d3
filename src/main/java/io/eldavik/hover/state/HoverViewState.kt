/*
 * Four singleton states; a when over them needs no else branch.
 */
package io.eldavik.hover.state

sealed class HoverViewState {

    object Hidden : HoverViewState()
    object Closed: HoverViewState()
    object Collapsed: HoverViewState()
    object Previewed: HoverViewState()
}
