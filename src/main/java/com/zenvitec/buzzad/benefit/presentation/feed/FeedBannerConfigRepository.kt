/*
 * Keeps one nullable string in a private preference file. Setting null removes the key, so a later
 * read gives null, just as for an id that was never set.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.PreferenceHelper

/**
 * Keeps the placement id of the bridge banner while the feed's remote config turns it on; none
 * is kept while it is off.
 */
class FeedBannerConfigRepository(context: Context) {
    private val prefs = PreferenceHelper.getPrefs(context, PREF_NAME)

    var bannerPlacementId: String?
        get() = prefs.getString(KEY_BANNER_PLACEMENT_ID, null)
        set(value) {
            if (value == null) {
                prefs.edit().remove(KEY_BANNER_PLACEMENT_ID).apply()
            } else {
                // A String goes through setValue's last branch, which stores it as a string and
                // applies the write asynchronously.
                PreferenceHelper.setValue(prefs, KEY_BANNER_PLACEMENT_ID, value)
            }
        }

    private companion object {
        const val PREF_NAME = "feed_banner_config"
        const val KEY_BANNER_PLACEMENT_ID = "bridge_banner_placement_id"
    }
}
