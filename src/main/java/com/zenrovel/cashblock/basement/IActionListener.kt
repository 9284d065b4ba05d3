/*
 * Single-method callback invoked when an action has completed.
 */
package com.zenrovel.cashblock.basement

interface IActionListener {
    fun onComplete()
}
