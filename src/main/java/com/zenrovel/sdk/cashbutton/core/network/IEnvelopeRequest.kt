/*
 * Lets a request object hand over its body as a map.
 */
package com.zenrovel.sdk.cashbutton.core.network

/**
 * A request body: the parameters an Envelope sends.
 */
interface IEnvelopeRequest {
    fun getBodyArgs(): HashMap<String, Any>
}
