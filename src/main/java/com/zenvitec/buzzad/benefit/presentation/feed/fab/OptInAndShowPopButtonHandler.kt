/*
 * Subclasses supply the button text; the default click runs the command that init stored.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View

/**
 * What the feed's opt-in button says and does; a host names its own class in FeedConfig.
 */
abstract class OptInAndShowPopButtonHandler {
    protected lateinit var unitId: String
    protected lateinit var optInAndShowCommand: OptInAndShowCommand

    /**
     * Must run before a click, or before a subclass reads either field, because lateinit fields
     * throw until they are set.
     */
    fun init(unitId: String, optInAndShowCommand: OptInAndShowCommand) {
        this.unitId = unitId
        this.optInAndShowCommand = optInAndShowCommand
    }

    abstract fun getOptInAndShowPopButtonText(context: Context): String

    open fun onOptInAndShowPopButtonClick(view: View) {
        optInAndShowCommand.execute(view.context)
    }
}
