/*
 * Articles as raw JSON objects, plus an optional query key.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.google.gson.JsonObject

class ArticleResult(val articles: List<JsonObject>, val queryKey: String?)
