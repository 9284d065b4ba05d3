/*
 * Declares a single callback with no arguments, for an exit.
 */
package io.eldavik.hover

interface OnExitListener {
    fun onExit()
}
