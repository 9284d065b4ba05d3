package com.zenrovel.sdk.cashbutton.support.logger

/**
 * The SDK logs through the point-home LogTracer.
 */
typealias LogTracer = com.zenrovel.pointhome.core.utils.LogTracer
