/*
 * Stores and fetches VastAd objects by videoAdKey as reactive save and load operations.
 */
package com.zenvitec.lib.covi.internal.covi.repository

import io.reactivex.Completable
import io.reactivex.Single

import kr.co.dorlaro.coviad.vast.model.VastAd

internal interface VastAdRepository {
    fun load(videoAdKey: String): Single<VastAd>
    fun save(videoAdKey: String, vastAd: VastAd): Completable
}
