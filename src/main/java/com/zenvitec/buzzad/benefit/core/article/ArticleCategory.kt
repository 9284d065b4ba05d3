/*
 * Wraps a category name so that toString yields exactly that name.
 */
package com.zenvitec.buzzad.benefit.core.article

/**
 * An article category, sent to the server by its name.
 */
class ArticleCategory(private val name: String) {
    override fun toString(): String = name
}
