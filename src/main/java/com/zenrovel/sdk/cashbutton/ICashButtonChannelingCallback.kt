package com.zenrovel.sdk.cashbutton

/**
 * Set by the host to follow the channeling (linked account) flow.
 */
interface ICashButtonChannelingCallback
