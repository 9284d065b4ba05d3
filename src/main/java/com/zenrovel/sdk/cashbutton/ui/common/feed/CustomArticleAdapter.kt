/*
 * Wraps the benefit SDK's default article adapter and forwards view holder creation, binding and
 * detach to it, so rows look like the SDK's own.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.DefaultArticlesAdapter

/**
 * The cash button feed's article rows, drawn as the benefit SDK's default rows.
 */
class CustomArticleAdapter : ArticlesAdapter<ArticlesAdapter.ArticleViewHolder>() {
    /**
     * The wrapped default adapter, which does all the real work.
     */
    private val rows = DefaultArticlesAdapter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder = rows.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ArticleViewHolder, nativeArticle: NativeArticle) = rows.onBindViewHolder(holder, nativeArticle)

    /**
     * Detach is forwarded so the wrapped adapter can release whatever it holds for the list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = rows.onDetachedFromRecyclerView(recyclerView)
}
