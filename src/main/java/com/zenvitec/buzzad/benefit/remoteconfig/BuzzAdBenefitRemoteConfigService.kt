/*
 * Reads benefit flags and banner credentials from the app-level remote config. Each public method
 * returns an Rx stream that first runs update() on that config. Only after the update completes
 * does it read one or two keys inside Single.create, so callers get values from the refreshed
 * config. A failed update ends the stream with that error and skips the read.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class BuzzAdBenefitRemoteConfigService @Inject constructor() {

    companion object

    fun getBannerAppKeyToSecret(): Single<Pair<String, String>> {
        return updateRemoteConfig()
            .andThen(
                Single.create { emitter ->
                    val remoteConfig = getRemoteConfig()

                    // Empty strings are given as the fallback values, so missing keys yield an
                    // empty key and secret rather than an error.
                    emitter.onSuccess(
                        Pair(
                            remoteConfig.getString(
                                "buzz_banner_app_key",
                                ""
                            ),
                            remoteConfig.getString(
                                "buzz_banner_app_secret",
                                ""
                            )
                        )
                    )
                }
            )
    }

    fun isFeedRouletteEnabled(): Single<Boolean> {
        return updateRemoteConfig()
            .andThen(
                Single.create { emitter ->
                    val remoteConfig = getRemoteConfig()
                    val isFeedRouletteEnabled =
                        remoteConfig.getBoolean(
                            "buzzad_feed_roulette_enabled",
                            false
                        )
                    emitter.onSuccess(isFeedRouletteEnabled)
                }
            )
    }

    fun privacyUiEnabled(): Single<PrivacyPolicyUiState> {
        return updateRemoteConfig()
            .andThen(
                Single.create { emitter ->
                    val remoteConfig = getRemoteConfig()
                    val privacyUiEnabled =
                        remoteConfig.getString("buzzad_app_privacy_ui_enabled", "")
                    // The raw string, empty when unset, is converted by PrivacyPolicyUiState.map.
                    emitter.onSuccess(PrivacyPolicyUiState.map(privacyUiEnabled))
                }
            )
    }

    /**
     * Looked up again on every call with a null unit id, so both reads and updates here target the
     * config BuzzAdBenefitBase returns for no unit.
     */
    private fun getRemoteConfig(): RemoteConfig {
        return BuzzAdBenefitBase.getInstance().getRemoteConfig(null)
    }

    private fun updateRemoteConfig(): Completable {
        return getRemoteConfig().update()
    }
}
