/*
 * Answers asynchronously whether auto refresh is enabled.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository

import io.reactivex.Single

internal interface RemoteConfigRepository {
    fun isAutoRefreshEnabled(): Single<Boolean>
}
