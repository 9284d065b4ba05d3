/*
 * The kinds of queued ad loader; the kind's name appears in each loader's log tag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

internal enum class ADLoaderType {
    INTERSTITIAL_BACKFILL,
}
