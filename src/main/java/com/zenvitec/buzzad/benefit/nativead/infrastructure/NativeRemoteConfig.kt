/*
 * Answers whether native auto refresh is enabled for this unit by refreshing the unit's remote
 * config and then reading one flag from it. The update runs first, so the read sees the newest
 * values it could fetch. If the update fails, the error is logged and replaced with completion, so
 * the Single still emits.
 */
package com.zenvitec.buzzad.benefit.nativead.infrastructure

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.RemoteConfigRepository
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleEmitter

internal class NativeRemoteConfig(@UnitId private val unitId: String) : RemoteConfigRepository {
    private fun getRemoteConfig(): RemoteConfig {
        return BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)
    }

    override fun isAutoRefreshEnabled(): Single<Boolean> {
        return updateRemoteConfig()
            .andThen(
                Single.create { emitter -> emitAutoRefreshEnabled(emitter) },
            )
    }

    private fun updateRemoteConfig(): Completable {
        return getRemoteConfig().update()
            .onErrorResumeNext { onUpdateError(it) }
    }

    /**
     * Turning the error into a completed Completable lets andThen go on to read whatever config is
     * already held.
     */
    private fun onUpdateError(it: Throwable): CompletableSource {
        BuzzLog.e(TAG, "Remote config update error: $it")
        return Completable.complete()
    }

    private fun emitAutoRefreshEnabled(emitter: SingleEmitter<Boolean>) {
        // True is passed as the default value, so auto refresh is reported as enabled when the
        // config gives no value for this key.
        emitter.onSuccess(getRemoteConfig().getBoolean("buzzad_native_auto_refresh_enabled", true))
    }

    companion object {
        private const val TAG = "NativeRemoteConfig"
    }
}
