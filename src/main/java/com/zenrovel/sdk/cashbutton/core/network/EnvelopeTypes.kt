/*
 * Aliases in this package for the shared answer types, so SDK code can name them without the
 * point-home package.
 */
package com.zenrovel.sdk.cashbutton.core.network

/**
 * The answer types are shared with the point-home SDK's network layer.
 */
typealias EnvelopeSuccess = com.zenrovel.pointhome.core.network.EnvelopeSuccess
typealias EnvelopeFailure = com.zenrovel.pointhome.core.network.EnvelopeFailure
typealias IEnvelopeCallback<T> = com.zenrovel.pointhome.core.network.IEnvelopeCallback<T>
