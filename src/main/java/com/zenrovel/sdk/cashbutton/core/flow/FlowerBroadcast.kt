package com.zenrovel.sdk.cashbutton.core.flow

/**
 * The benefit side sends its events on the SDK's one event stream.
 */
internal typealias FlowerBroadcast = Flower
