package com.zenrovel.sdk.cashbutton.support

/**
 * The SDK's animations listen through the point-home no-op listener.
 */
internal typealias AnimatorEventCallback = com.zenrovel.pointhome.button.AnimatorEventCallback
