/*
 * Makes adapters, with or without an explicit Config.
 */
package com.zenvitec.imageloader

interface ImageLoaderAdapterFactory {
    fun create(): ImageLoaderAdapter
    fun create(config: Config): ImageLoaderAdapter
}
