/*
 * Inflates ph_state_view into itself and switches its spinner and texts between two states:
 * loading, set by requestStateUrl, and network error, set by showNetworkError. The presenter
 * toggles the visibility of the container that holds it.
 */
package com.zenrovel.pointhome.view.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zenrovel.pointhome.R

/**
 * The state shown over the point-home WebView while its page loads or when it cannot be loaded.
 */
internal class WebViewStateView(context: Context) : FrameLayout(context) {

    private val progress: ProgressBar
    val title: TextView
    val message: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.ph_state_view, this, true)
        // The !! makes a layout without these IDs fail at construction rather than give a null
        // later.
        progress = findViewById<ProgressBar>(R.id.progressBar)!!
        title = findViewById<TextView>(R.id.ph_error_title)!!
        message = findViewById<TextView>(R.id.ph_error_title_description)!!
    }

    /** Shows the loading state for url; "about:blank" blanks the state instead. */
    fun requestStateUrl(url: String) {
        // E.g. "about:blank" hides the spinner and empties both texts, while any other URL shows
        // the spinner and the loading title. The message is cleared either way, removing any
        // earlier error text.
        val blank = url == "about:blank"
        progress.visibility = if (blank) GONE else VISIBLE
        title.text = if (blank) "" else context.getString(R.string.point_home_string_state_title_loading)
        message.text = ""
    }

    fun showNetworkError() {
        progress.visibility = GONE
        title.setText(R.string.point_home_string_state_title_network_error)
        message.setText(R.string.point_home_string_state_messeage_network_error)
    }
}
