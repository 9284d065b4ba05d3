/*
 * isEnabled reads the pop singleton's current flag on every call instead of caching it. execute
 * does nothing but start the opt-in activity with the feed unit id given at construction.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand

/**
 * The feed's opt-in command for a host with a pop unit: it opens the pop's opt-in sheet, which turns
 * the pop on and shows it; it is enabled once the user has the pop.
 */
class OptInAndShowPopCommand(private val feedUnitId: String) : OptInAndShowCommand {
    override fun isEnabled(): Boolean = BuzzAdPop.getInstance().isPopEnabled

    override fun execute(context: Context) {
        context.startActivity(OptInAndShowPopActivity.getIntent(context, feedUnitId))
    }
}
