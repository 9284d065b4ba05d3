/*
 * Provides the stock preview views. Each styles itself as a card through one shared helper and
 * fills its text from its own data: the reward, a fixed sign-in text, an article title, or a
 * custom message with an optional icon.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory

/** A white rounded card with one line of dark text, the look of every default preview. */
private fun PopMessageView.addMessageText(): TextView {
    background = GradientDrawable().apply {
        setColor(Color.WHITE)
        // Sizes are in dp: with density 2.0 the corner radius is 16 px.
        cornerRadius = resources.displayMetrics.density * 8
    }
    // toInt truncates: density 2.0 gives 24 px, and density 1.33 gives 15.96, which becomes 15 px.
    val padding = (resources.displayMetrics.density * 12).toInt()
    setPadding(padding, padding, padding, padding)
    // The helper only styles the receiver and returns the text view; each caller decides where to
    // add it.
    return TextView(context).apply {
        id = R.id.popMessageText
        setTextColor(Color.DKGRAY)
        gravity = Gravity.CENTER_VERTICAL
    }
}

class DefaultPopAdMessageView(context: Context) : PopAdMessageView(context) {
    /**
     * Created and added in the initializer, so the text view exists before any reward is set.
     */
    private val textView = addMessageText().also { addView(it) }

    override var reward: Int = 0
        set(value) {
            field = value
            // Each assignment rewrites the text with the reward as the string's argument. The
            // initial 0 writes nothing, because a property initializer does not run the setter.
            textView.text = context.getString(R.string.bz_pop_ad_message, value)
        }
}

class DefaultPopAnonymousMessageView(context: Context) : PopAnonymousMessageView(context) {
    private val textView = addMessageText().also { addView(it) }

    /**
     * Five seconds, which the base class's countdownMillis turns into 5000 ms.
     */
    override val durationInSeconds: Int = 5

    override fun updateView(durationInSeconds: Int) {
        // Sets the same text whatever duration it is given.
        textView.text = context.getString(R.string.bz_pop_anonymous_message)
    }
}

class DefaultPopArticleMessageView(context: Context) : PopArticleMessageView(context) {
    private val textView = addMessageText().also { addView(it) }

    override fun setArticle(article: NativeArticle) {
        textView.text = article.title
    }
}

class DefaultPopCustomMessageView(context: Context) : PopCustomMessageView(context) {
    private val iconView = ImageView(context)
    /**
     * This text view is not added directly but placed in the row below, next to the icon.
     */
    private val textView = addMessageText()

    init {
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // A square icon of 24 dp; with density 3.0 it is 72 px.
            val size = (resources.displayMetrics.density * 24).toInt()
            addView(iconView, LinearLayout.LayoutParams(size, size))
            addView(textView)
        })
    }

    override fun setMessage(message: String) {
        textView.text = message
    }

    override fun loadIcon(iconUrl: String?) {
        // A null or empty URL hides the icon and loads nothing; otherwise the icon is shown and
        // the image is loaded into it.
        iconView.visibility = if (iconUrl.isNullOrEmpty()) GONE else VISIBLE
        if (!iconUrl.isNullOrEmpty()) {
            // A new loader adapter is created on each call.
            UilAdapterFactory(context).create().displayImage(iconUrl, iconView)
        }
    }
}
