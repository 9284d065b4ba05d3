/*
 * Creates a network's native ad renderer as an RxJava Single.
 */
package com.zenvitec.adnadloader

import io.reactivex.Single

interface SdkAdLoader {
    fun createRenderer(): Single<SdkRenderer>
}
