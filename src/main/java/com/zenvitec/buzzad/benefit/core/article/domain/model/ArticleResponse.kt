/*
 * Gson-shaped server reply; articles stay raw JsonObjects, and the query key may be null.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.model

import com.google.gson.JsonObject

/**
 * The server's answer to an article request; [result] is absent when the server sends no body.
 */
class ArticleResponse(val result: Result?) {
    class Result(val articles: List<JsonObject>, val queryKey: String?)
}
