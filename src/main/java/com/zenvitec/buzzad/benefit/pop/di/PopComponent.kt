/*
 * Declares what a pop unit's graph exposes. That covers the shared config, pop, opt-in manager,
 * feed handler and use cases, a factory for Potto components, a maker of the icon's controller,
 * and a member injector for the pop feed screen.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import io.eldavik.hover.HoverView

/**
 * The graph of one pop unit.
 */
interface PopComponent {
    fun popConfig(): PopConfig
    fun buzzAdPop(): BuzzAdPop
    fun optInManager(): BuzzAdPopOptInManager
    fun feedHandler(): FeedHandler

    /** The pop's feed settings, one instance, so that its screens share one feed graph. */
    fun feedConfig(): FeedConfig
    fun showPopUseCase(): ShowPopUseCase
    fun preloadAndShowPopUseCase(): PreloadAndShowPopUseCase
    fun customPreviewMessageUseCase(): CustomPreviewMessageUseCase
    /**
     * Returns a factory rather than a component, so callers make as many components as they need.
     */
    fun pottoComponent(): PottoComponent.Factory

    /** The floating icon's controller on [hoverView], for the control service. */
    fun popHoverViewController(context: Context, hoverView: HoverView): PopHoverViewController

    /**
     * Fills the feed screen's injected fields, so it must run before the screen reads any of them.
     */
    fun inject(popContentActivity: PopContentActivity)
}
