package com.zenrovel.pointhome.core.network

/**
 * A request that got no answer or an error answer; responseValue is always a JSON object.
 */
class EnvelopeFailure(val errorCode: Int, val rawValue: String, val responseValue: String)
