/*
 * Keeps loaded VastAd objects in one shared map keyed by videoAdKey, so a saved ad can later be
 * loaded by the same key.
 */
package com.zenvitec.lib.covi.internal.covi.repository

import io.reactivex.Completable
import io.reactivex.Single

import kr.co.dorlaro.coviad.vast.model.VastAd

internal object VastAdInMemoryRepository : VastAdRepository {
    private val vastAds = hashMapOf<String, VastAd>()

    override fun load(videoAdKey: String): Single<VastAd> {
        return Single.create { emitter ->
            val vastAd = vastAds[videoAdKey]
            // A key that was never saved fails the Single with IllegalStateException instead of
            // emitting null.
            if (vastAd == null) {
                emitter.tryOnError(IllegalStateException("VastAd with videoAdKey($videoAdKey) is not found"))
            } else {
                emitter.onSuccess(vastAd)
            }
        }
    }

    override fun save(videoAdKey: String, vastAd: VastAd): Completable {
        return Completable.create { emitter ->
            vastAds[videoAdKey] = vastAd
            emitter.onComplete()
        }
    }

}
