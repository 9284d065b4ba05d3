/*
 * TemplateRenderer calls this only for nodes that carry a link.
 */
package com.kakao.adfit.template.view

import android.view.View

/** Told when a template view with a link is clicked: the link's id, URL and click trackers. */
interface ClickListener {
    fun onClick(v: View, eventName: String, url: String, clickTrackers: List<String>)
}
