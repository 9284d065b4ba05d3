package com.zenrovel.sdk.cashbutton.core.entity.network.response

/**
 * An answer whose body is not needed, shared with the point-home SDK.
 */
internal typealias ResVoid = com.zenrovel.pointhome.network.response.ResVoid
