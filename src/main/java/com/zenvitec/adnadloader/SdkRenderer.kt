package com.zenvitec.adnadloader

/**
 * A loaded native ad of one network, ready to be bound into a view.
 */
interface SdkRenderer
