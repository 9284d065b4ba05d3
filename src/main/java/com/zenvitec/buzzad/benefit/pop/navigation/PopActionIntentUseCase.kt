/*
 * Turns a tap on the icon or its preview into one startActivity call for the pop feed screen. Only
 * the unit, the landing URL, the session and the entry point are passed on.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import io.eldavik.hover.state.HoverViewState

/**
 * Opens the pop's feed screen from the floating icon or its preview; a preview's landing URL opens
 * over it. The state, the preview's class and its article are not needed to open it.
 */
class PopActionIntentUseCase {
    @Suppress("UNUSED_PARAMETER")
    fun open(
        context: Context,
        stateType: HoverViewState,
        unitId: String,
        landingUrl: String?,
        messageViewClass: Class<out PopMessageView>?,
        nativeArticle: NativeArticle?,
        popEventSession: PopEventSession?,
        entryPoint: EntryPoint?,
    ) {
        // Whether this works from a non-activity context depends on the flags that getIntent sets
        // on the intent.
        context.startActivity(PopContentActivity.getIntent(context, unitId, landingUrl, popEventSession, entryPoint))
    }
}
