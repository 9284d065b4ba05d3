/*
 * Sentry EventProcessor that sets the event's device and OS contexts from Build values and tags
 * the event with the host app's package. It logs each pass at debug level and returns the same
 * event object.
 */
package com.zenvitec.lib.errortracker.android.core

import android.content.Context
import android.os.Build
import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.ILogger
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.BuildInfoProvider
import io.sentry.protocol.Device
import io.sentry.protocol.OperatingSystem

/**
 * Adds the device, the Android version and the app package to every event.
 */
class DefaultAndroidEventProcessor(
    context: Context,
    private val logger: ILogger,
    private val buildInfoProvider: BuildInfoProvider,
) : EventProcessor {
    /**
     * Read once at construction, so the Context is not kept afterwards.
     */
    private val packageName = context.packageName

    override fun process(event: SentryEvent, hint: Hint): SentryEvent {
        // Replaces any Device context already on the event instead of merging into it.
        event.contexts.setDevice(Device().apply {
            manufacturer = Build.MANUFACTURER
            brand = Build.BRAND
            model = Build.MODEL
        })
        // The OS name is fixed, and the version is the Build release string.
        event.contexts.setOperatingSystem(OperatingSystem().apply {
            name = "Android"
            version = Build.VERSION.RELEASE
        })
        // The tag named "package" holds the package name read from the Context.
        event.setTag("package", packageName)
        // sdkInfoVersion fills the %d placeholder.
        logger.log(SentryLevel.DEBUG, "Event enriched for SDK %d", buildInfoProvider.sdkInfoVersion)
        return event
    }
}
