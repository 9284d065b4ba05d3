/*
 * Unit id and size must be given; anonymity defaults to false, and categories, profile and query
 * key default to null.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.models.UserProfile

data class ArticleRequest(
    val unitId: String,
    val size: Int,
    val anonymous: Boolean = false,
    val articleCategories: List<ArticleCategory>? = null,
    val userProfile: UserProfile? = null,
    val queryKey: String? = null
)
