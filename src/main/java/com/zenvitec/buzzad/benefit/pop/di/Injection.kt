/*
 * Keeps the last ad and article stored for each unit id in one process-wide object; storing again
 * for a unit replaces the old pair.
 */
package com.zenvitec.buzzad.benefit.pop.di

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle

/**
 * What the pop keeps between a preload and its preview, per unit.
 */
object Injection {
    private val popObjectsHolder = PopObjectsHolder()

    @JvmStatic
    fun getPopObjectsHolder(): PopObjectsHolder = popObjectsHolder

    /**
     * The ad is typed Any and may be null; the article is required.
     */
    class PopObject(val ad: Any?, val nativeArticle: NativeArticle)

    class PopObjectsHolder {
        private val objects = HashMap<String, PopObject>()

        /**
         * Returns null for a unit that nothing was stored for.
         */
        operator fun get(unitId: String): PopObject? = objects[unitId]

        operator fun set(unitId: String, ad: Any?, nativeArticle: NativeArticle) {
            objects[unitId] = PopObject(ad, nativeArticle)
        }
    }
}
