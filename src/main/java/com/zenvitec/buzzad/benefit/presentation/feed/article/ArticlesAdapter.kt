/*
 * Serves as the base for drawing the feed's article rows. Subclasses create and bind holders for
 * NativeArticle items.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.article

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle

/**
 * Draws the feed's article rows; a host names its own subclass in FeedConfig.
 */
abstract class ArticlesAdapter<out VH : ArticlesAdapter.ArticleViewHolder> {
    var sessionId: String? = null
    var launcher: Launcher? = null

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: @UnsafeVariance VH, nativeArticle: NativeArticle)

    open fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}

    open class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
