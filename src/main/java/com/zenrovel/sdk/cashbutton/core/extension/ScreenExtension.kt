/*
 * Activity helpers that read a typed Parcelable extra on old and new API levels, and show a short
 * snackbar with a hook that runs when it goes away.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** The Parcelable extra under key, or null. */
inline fun <reified T : Parcelable> Activity.extraParcel(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(key, T::class.java)
    else @Suppress("DEPRECATION") intent.getParcelableExtra(key)

/** Shows text in a snackbar over the screen; onDismiss runs once it is gone. */
fun Activity.showSnackBar(@StringRes text: Int, onDismiss: () -> Unit) {
    // android.R.id.content is the root of the activity's own views, and the !! throws if it is
    // missing. onDismissed fires for every way the bar leaves (timeout, swipe, replacement), so
    // onDismiss runs whatever the event.
    Snackbar.make(window.decorView.findViewById<View>(android.R.id.content)!!, text, Snackbar.LENGTH_SHORT)
        .addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismiss()
        })
        .show()
}
