/*
 * Subclasses inflate their row under parent, using the activity for resources and actions;
 * onCreateView may return null.
 */
package com.zenvitec.buzzad.benefit.pop.feedutility

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Builds the row of utility buttons under the pop's feed; made from its class with no arguments.
 */
abstract class PopUtilityLayoutHandler {
    abstract fun onCreateView(activity: Activity, parent: ViewGroup): View?
}
