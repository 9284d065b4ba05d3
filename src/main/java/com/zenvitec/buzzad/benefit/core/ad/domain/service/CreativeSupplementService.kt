/*
 * Contract with a setup call and an async update that emits a creative for the one given.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.service

import com.zenvitec.buzzad.benefit.core.models.Creative
import io.reactivex.Single

/**
 * Completes an ad's creative before it is shown.
 */
interface CreativeSupplementService {
    fun init()

    fun update(creative: Creative): Single<Creative>
}
