/*
 * Per-campaign storage of reward info of type T, read as Single, written as Completable.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.repository

import io.reactivex.Completable
import io.reactivex.Single

interface VideoRewardInfoLocalRepository<T> {
    fun load(campaignId: Int): Single<T>
    fun save(campaignId: Int, videoRewardInfo: T): Completable
}
