/*
 * Shows each article as a padded text row with its title and opens the article's click URL in an
 * external viewer when the row is tapped.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.article

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.lib.BuzzLog

/**
 * The feed's own article row: its title, opening the article in a browser when tapped.
 */
class DefaultArticlesAdapter : ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder =
        ArticleViewHolder(TextView(parent.context).apply {
            // 16dp converted to pixels. At a density of 3.0 that is 48 pixels on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 15f
            // The constant is an ARGB value with full alpha, converted to a signed Int for
            // setTextColor.
            setTextColor(0xFF212121.toInt())
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) {
        val view = holder.itemView as TextView
        view.text = nativeArticle.title
        // The click listener is replaced on every bind, so a reused row opens the article bound
        // most recently, not an earlier one.
        view.setOnClickListener {
            // An article with a null clickUrl makes the tap do nothing.
            val url = nativeArticle.clickUrl ?: return@setOnClickListener
            try {
                // NEW_TASK lets the row's context start an activity even when that context is not
                // an Activity.
                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // When no app handles the URL, the failure is only logged and the tap has no
                // visible effect.
                BuzzLog.e("DefaultArticlesAdapter", "No browser for $url", e)
            }
        }
    }
}
