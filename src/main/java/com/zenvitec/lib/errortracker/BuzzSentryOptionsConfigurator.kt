/*
 * Builds Sentry options for the error tracker. createConfiguredOptions first sets the logger. It
 * then configures an on-disk envelope cache with a sender for cached envelopes, adds an Android
 * event processor and installs a send filter. Last, it merges external properties that carry the
 * given DSN and enable the uncaught-exception handler.
 */
package com.zenvitec.lib.errortracker

import android.content.Context

import com.zenvitec.lib.errortracker.android.core.AndroidLogger
import com.zenvitec.lib.errortracker.android.core.DefaultAndroidEventProcessor

import io.sentry.ExternalOptions
import io.sentry.ILogger
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SendFireAndForgetOutboxSender
import io.sentry.SentryOptions
import io.sentry.SystemOutLogger
import io.sentry.android.core.BuildInfoProvider
import io.sentry.cache.EnvelopeCache
import io.sentry.config.PropertiesProviderFactory

import java.io.File

class BuzzSentryOptionsConfigurator(
    private val context: Context,
    private val dsn: String,
    private val logger: ILogger = AndroidLogger(),
) {
    fun createConfiguredOptions(): SentryOptions {
        val options = SentryOptions().apply {
            // The this@ qualifier picks the configurator's logger rather than a member of
            // SentryOptions inside apply.
            setLogger(this@BuzzSentryOptionsConfigurator.logger)
        }

        configureCache(context, options)
        configureEventProcessor(context, options)
        configureBeforeSend(options)

        val externalOptions = ExternalOptions
            .from(PropertiesProviderFactory.create(), logger)
            .apply {
                // Inside apply, plain dsn would mean the external options' own field, so the
                // qualifier is needed to read the constructor value.
                this.dsn = this@BuzzSentryOptionsConfigurator.dsn
                enableUncaughtExceptionHandler = true
            }
        // This merge runs after the other steps, so the provider's values, plus the DSN and
        // handler flag set above, are applied over the options built so far.
        options.merge(externalOptions)

        return options
    }


    fun configureForInit(options: SentryOptions) {
        options.dsn = ""
    }

    private fun configureCache(context: Context, options: SentryOptions) {
        // The cache lives in a buzzsentry folder under the app's cache directory.
        options.cacheDirPath = File(context.cacheDir, "buzzsentry").absolutePath

        // The directory is created and the disk cache installed only when the path is non-null and
        // non-empty.
        options.cacheDirPath?.let { cacheDirPath ->
            if (cacheDirPath.isNotEmpty()) {
                File(cacheDirPath).mkdirs()
                options.setEnvelopeDiskCache(EnvelopeCache.create(options))
            }
        }

        options.addIntegration(
            SendCachedEnvelopeFireAndForgetIntegration(
                SendFireAndForgetOutboxSender { options.cacheDirPath }
            )
        )
    }

    private fun configureEventProcessor(context: Context, options: SentryOptions) {
        options.addEventProcessor(
            DefaultAndroidEventProcessor(
                context,
                SystemOutLogger(),
                BuildInfoProvider(logger),
            ),
        )
    }

    // Only events originating from Zenvitec code are sent; all others are dropped.
    private fun configureBeforeSend(options: SentryOptions) {
        // ExceptionUtils.isZenvitecEvent decides for each event, and the hint argument is ignored.
        options.beforeSend = SentryOptions.BeforeSendCallback { event, _ ->
            if (ExceptionUtils.isZenvitecEvent(event)) {
                event
            } else {
                null
            }
        }
    }

    companion object
}
