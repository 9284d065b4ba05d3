/*
 * Base for typed answers: a subclass decodes responseValue in makeBody, and the internal setters
 * let only this module fill both values.
 */
package com.zenrovel.pointhome.core.network

/**
 * A parsed answer; Envelope sets both values before it calls makeBody.
 */
abstract class EnvelopeSuccess {
    /** The body as received. */
    var rawValue: String = ""
        internal set

    /** The body's "data" object when it has one, else the whole body. */
    var responseValue: String = ""
        internal set

    abstract fun makeBody(responseValue: String)
}
