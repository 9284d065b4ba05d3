/*
 * Routes each Event collected from a flow to the matching handler on the presenter it was built
 * with, logging the event first. Because emit waits on handleEvent, every handler call finishes
 * before emit returns. Subtypes without a branch are logged and then ignored.
 */
package com.zenrovel.pointhome.view.base

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.utils.LogTracer
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds one presenter for its whole life, so every event it collects goes to that same instance.
 */
internal class NativeEventCollector(private val presenter: BasePointHomePresenter) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: Event) {
        // The message object is created inside the lambda given to LogTracer.d, so it is built
        // only if that lambda runs.
        LogTracer.d { NativeEventReceivedLog(event)() }
        // Most branches pass the event itself; Event.Main passes only its data, and Event.Expire
        // passes nothing.
        when (event) {
            is Event.Interstitial -> presenter.handleInterstitialEvent(event)
            is Event.InterstitialReward -> presenter.handleInterstitialRewardEvent(event)
            is Event.Expire -> presenter.handleExpireEvent()
            is Event.Main -> presenter.closeMain(event.data)
            is Event.NativeLoad -> presenter.handleLoadNativeLoad(event)
            is Event.NativeOpen -> presenter.handleNativeEvent(event)
            is Event.NativeClose -> presenter.handleNativeClose(event)
            is Event.NativeHide -> presenter.handleNativeHide(event)
            is Event.NativeMove -> presenter.handleNativeMove(event)
            is Event.BannerOpen -> presenter.handleBannerEvent(event)
            is Event.BannerLoad -> presenter.handleLoadBannerEvent(event)
            is Event.BannerClose -> presenter.handleBannerClose(event)
            is Event.BannerHide -> presenter.handleBannerHide(event)
            is Event.BannerMove -> presenter.handleBannerMove(event)
            is Event.Widget -> presenter.handleWidgetEvent(event)
            is Event.InWebBrowser -> presenter.handleInWebBrowser(event)
            else -> Unit
        }
    }
}
