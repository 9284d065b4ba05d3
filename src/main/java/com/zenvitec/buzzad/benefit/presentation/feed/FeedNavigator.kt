/*
 * Starts FeedBottomSheetActivity for a feed config and passes along the entry point set on this
 * navigator.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * Opens a unit's feed as its own screen, telling it where it was opened from.
 */
class FeedNavigator(private val feedConfig: FeedConfig) {
    var entryPoint: EntryPoint? = null

    /**
     * entryPoint is read at call time, so it must be set before open, and a null entry point is
     * passed through as null. NEW_TASK lets a non-Activity context start the screen.
     */
    fun open(context: Context) {
        context.startActivity(
            Intent(context, FeedBottomSheetActivity::class.java)
                .putExtra(FeedBottomSheetActivity.EXTRA_FEED_CONFIG, feedConfig)
                .putExtra(FeedBottomSheetActivity.EXTRA_BUNDLE, Bundle().apply { putParcelable(FeedBottomSheetActivity.EXTRA_ENTRY_POINT, entryPoint) })
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
