/*
 * Wraps the error text; toString returns it unchanged, so string templates print the text.
 */
package com.kakao.adfit.n

/** The message of an error event. */
internal class EventMessage(val text: String) {
    override fun toString() = text
}
