package com.zenrovel.sdk.cashbutton

/**
 * Set by the host to follow landings from the cash button.
 */
interface ICashButtonLandingCallback
