/*
 * Turns a request failure into a toast for the user.
 */
package com.zenrovel.sdk.cashbutton.core.network

import android.app.Activity
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import org.json.JSONObject

/** Shows the server's message of the failure, or the common error text when it has none. */
fun EnvelopeFailure.showToast(activity: Activity) {
    // runCatching covers bodies that are not JSON; in that case, and when there is no message, the
    // common error text is shown.
    val message = runCatching { JSONObject(responseValue).optString("message") }.getOrNull().orEmpty()
    Toast.makeText(activity, message.ifEmpty { activity.getString(R.string.zenrovel_string_message_error_common) }, Toast.LENGTH_SHORT).show()
}
