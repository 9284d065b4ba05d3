/*
 * getView lets the feed holder build its toolbar first and then adds the inquiry item to it. The
 * class is open so it can be extended further.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar

import android.app.Activity
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder

/**
 * The pop feed's toolbar: the feed's, with the inquiry button beside its own.
 */
open class DefaultPopToolbarHolder : DefaultFeedToolbarHolder() {
    override fun getView(activity: Activity, unitId: String): View =
        super.getView(activity, unitId).also { addInquiryMenuItemView(activity) }
}
