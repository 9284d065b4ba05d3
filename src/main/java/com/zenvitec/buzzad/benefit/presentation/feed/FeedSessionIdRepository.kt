/*
 * Persists one feed session id string in a preferences file named by PREF_NAME, reading and
 * writing it through the feedSessionId property.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.PreferenceHelper

internal class FeedSessionIdRepository(context: Context) {
    private val prefs = PreferenceHelper.getPrefs(context, PREF_NAME)

    /**
     * Reads back an empty string when nothing has been stored yet.
     */
    var feedSessionId: String
        get() = prefs.getString(KEY_FEED_SESSION_ID, "") as String
        set(value) {
            PreferenceHelper.setValue(prefs, KEY_FEED_SESSION_ID, value)
        }

    companion object {
        private const val PREF_NAME = "feed_session"
        private const val KEY_FEED_SESSION_ID = "feed_session_id"
    }
}
