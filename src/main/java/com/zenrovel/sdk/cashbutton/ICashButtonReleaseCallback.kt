package com.zenrovel.sdk.cashbutton

/**
 * Set by the host to follow the release of the cash button.
 */
interface ICashButtonReleaseCallback
