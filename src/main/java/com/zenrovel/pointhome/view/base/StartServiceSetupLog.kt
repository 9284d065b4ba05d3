package com.zenrovel.pointhome.view.base

/**
 * Formats the startServiceSetup trace, interpolating baseHost, widgetId and actionId as given,
 * labelled widgetID and actionID.
 */
internal class StartServiceSetupLog(private val baseHost: String, private val widgetId: String, private val actionId: String) : () -> String { override fun invoke(): String = "[BasePointHomePresenter] startServiceSetup called with baseHost=$baseHost, widgetID=$widgetId, actionID=$actionId" }
