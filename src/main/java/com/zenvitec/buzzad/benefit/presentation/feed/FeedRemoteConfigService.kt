/*
 * Exposes per-unit feed and pop banner flags, placement ids, and daily reward and roulette
 * settings as RxJava Singles read from the RemoteConfig for this unit. Each property getter builds
 * a new chain on every access. In that chain, updateRemoteConfig refreshes the RemoteConfig on an
 * IO thread, delivers completion on the Android main thread and merges the UI config JSON into
 * configMap; only then does a Single.create read one key with its local default. The daily reward,
 * roulette, interstitial and dynamic banner properties add an onErrorResumeNext fallback that
 * reads the same key again without a refresh. The bottom, bridge and pop banner properties pass an
 * update error straight to the subscriber.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The injected unit id selects which RemoteConfig every read and update uses; the use case is
 * called once, here, to build feedRemoteConfig.
 */
class FeedRemoteConfigService @Inject constructor(
    private val context: Context,
    @UnitId private val unitId: String,
    remoteConfigUseCase: FeedRemoteConfigUseCase
) {
    private val gson = Gson()
    /**
     * Holds the top-level entries of the UI config JSON. Each successful update merges new entries
     * in with putAll, so keys from earlier parses stay until the same key is written again.
     */
    private val configMap = hashMapOf<String, JsonElement>()
    /**
     * Assigned once at construction, unlike the getters below, so every caller receives the same
     * Single instance returned by load().
     */
    val feedRemoteConfig: Single<FeedRemoteConfig> = remoteConfigUseCase.load()

    /**
     * Looks the RemoteConfig up through the BuzzAdBenefitBase singleton on every call instead of
     * caching it, so each update and read uses whatever that singleton returns for unitId at that
     * moment.
     */
    private fun getRemoteConfig2(): RemoteConfig {
        return BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)
    }

    /**
     * There is no fallback here: if the refresh fails, the subscriber gets the update error
     * instead of a value. On success, getBoolean is given false as the local default.
     */
    val isFeedBottomBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create {
                it.onSuccess(
                    getRemoteConfig2().getBoolean(
                        FEED_BOTTOM_BANNER_ENABLED,
                        FEED_BOTTOM_BANNER_ENABLED_LOCAL_DEFAULT
                    )
                )
            })

    /**
     * Same refresh-then-read order as isFeedBottomBannerEnabled with the feed bridge key, and an
     * update error also reaches the subscriber unchanged.
     */
    val isFeedBridgeBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(
                Single.create {
                    it.onSuccess(
                        getRemoteConfig2().getBoolean(
                            FEED_BRIDGE_BANNER_ENABLED,
                            FEED_BRIDGE_BANNER_ENABLED_LOCAL_DEFAULT
                        )
                    )
                },
            )

    /**
     * The local default passed with this key is the empty string, and an update error propagates
     * as it does for the banner flags.
     */
    val feedBottomBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(
                Single.create {
                    it.onSuccess(
                        getRemoteConfig2().getString(
                            FEED_BOTTOM_BANNER_PLACEMENT_ID,
                            FEED_BOTTOM_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
                        )
                    )
                },
            )

    /**
     * The pop-side properties read their own keys but follow the same refresh-then-read order as
     * the feed banner properties, with no error fallback.
     */
    val isPopBottomBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create {
                it.onSuccess(
                    getRemoteConfig2().getBoolean(
                        POP_BOTTOM_BANNER_ENABLED,
                        POP_BOTTOM_BANNER_ENABLED_LOCAL_DEFAULT
                    )
                )
            },
            )

    val isPopBridgeBannerEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(
                Single.create {
                    it.onSuccess(
                        getRemoteConfig2().getBoolean(
                            POP_BRIDGE_BANNER_ENABLED,
                            POP_BRIDGE_BANNER_ENABLED_LOCAL_DEFAULT
                        )
                    )
                },
            )

    val popBottomBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(
                Single.create {
                    it.onSuccess(
                        getRemoteConfig2().getString(
                            POP_BOTTOM_BANNER_PLACEMENT_ID,
                            POP_BOTTOM_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
                        )
                    )
                },
            )

    /**
     * onErrorResumeNext sits after andThen, so it catches both an update failure and an exception
     * thrown by the read itself. Either one is replaced by fallbackDailyRewardEnabled, which reads
     * the same key from the RemoteConfig without refreshing it, with false as the default.
     */
    val isDailyRewardEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(
                Single.create<Boolean> { emitDailyRewardEnabled(it) }
            )
            .onErrorResumeNext(::fallbackDailyRewardEnabled)

    /**
     * Recovers the same way as isDailyRewardEnabled: on any error, fallbackRouletteEnabled reads
     * the roulette key again with false as the default.
     */
    val isFeedRouletteEnabled: Single<Boolean>
        get() = updateRemoteConfig()
            .andThen(Single.create<Boolean> { emitFeedRouletteEnabled(it) })
            .onErrorResumeNext(::fallbackRouletteEnabled)

    /**
     * As with the other recovered properties, a failure ends in a second read of the same key with
     * the empty-string default instead of an error.
     */
    val dailyRewardInterstitialUnitId: Single<String>
        get() = updateRemoteConfig()
            .andThen(
                Single.create<String> { emitDailyRewardInterstitialUnitId(it) }
            )
            .onErrorResumeNext(::fallbackDailyRewardInterstitialUnitId)

    val dailyRewardInterstitialBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(
                Single.create<String> { emitDailyRewardInterstitialBannerPlacementId(it) }
            )
            .onErrorResumeNext(::fallbackDailyRewardInterstitialBannerPlacementId)

    val dailyRewardDetailBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(
                Single.create<String> { emitDailyRewardDetailBannerPlacementId(it) }
            )
            .onErrorResumeNext(::fallbackDailyRewardDetailBannerPlacementId)

    val feedDynamicBannerPlacementId: Single<String>
        get() = updateRemoteConfig()
            .andThen(
                Single.create<String> { emitFeedDynamicBannerPlacementId(it) }
            )
            .onErrorResumeNext(::fallbackDynamicBannerPlacementId)

    /**
     * Completes only after initConfigMap has run, so anything chained with andThen sees the
     * refreshed RemoteConfig and the merged configMap. Nothing is shared between calls:
     * subscribing to two getters one after the other starts two separate update() calls.
     */
    private fun updateRemoteConfig(): Completable {
        // Completable.create defers the update until subscription, so calling a getter starts
        // nothing; only subscribing does. Because the result is observed on the main thread,
        // initConfigMap, the andThen reads and the fallbacks also execute on the main thread.
        return Completable
            .create { emitter ->
                getRemoteConfig2().update()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { initConfigMapAndComplete(emitter) },
                        { throwable -> emitUpdateError(emitter, throwable) },
                    )
            }
    }

    /**
     * The map is filled before onComplete, so the downstream reads start only after the parse step
     * has finished.
     */
    private fun initConfigMapAndComplete(emitter: CompletableEmitter) {
        initConfigMap()
        emitter.onComplete()
    }

    /**
     * tryOnError is used instead of onError: if the subscriber has already disposed, the error is
     * dropped rather than sent to RxJava's global error handler.
     */
    private fun emitUpdateError(emitter: CompletableEmitter, throwable: Throwable) {
        emitter.tryOnError(throwable)
    }

    /**
     * Reads the dynamic banner placement id with the empty-string default;
     * emitDynamicBannerPlacementIdFallback repeats the same read on the error path.
     */
    private fun emitFeedDynamicBannerPlacementId(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                FEED_DYNAMIC_BANNER_PLACEMENT_ID,
                FEED_DYNAMIC_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
            )
        )
    }

    private fun emitDailyRewardEnabled(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(
            getRemoteConfig2().getBoolean(
                FEED_DAILY_REWARD_ENABLED,
                FEED_DAILY_REWARD_ENABLED_LOCAL_DEFAULT
            )
        )
    }

    private fun emitFeedRouletteEnabled(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(
            getRemoteConfig2().getBoolean(
                FEED_ROULETTE_ENABLED,
                FEED_ROULETTE_ENABLED_LOCAL_DEFAULT
            )
        )
    }

    private fun emitDailyRewardInterstitialUnitId(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                DAILY_REWARD_INTERSTITIAL_UNIT_ID,
                DAILY_REWARD_INTERSTITIAL_UNIT_ID_LOCAL_DEFAULT
            )
        )
    }

    private fun emitDailyRewardInterstitialBannerPlacementId(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                DAILY_REWARD_INTERSTITIAL_BANNER_PLACEMENT_ID,
                DAILY_REWARD_INTERSTITIAL_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
            )
        )
    }

    private fun emitDailyRewardDetailBannerPlacementId(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                DAILY_REWARD_DETAIL_BANNER_PLACEMENT_ID,
                DAILY_REWARD_DETAIL_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
            )
        )
    }

    /**
     * The throwable is neither inspected nor logged. Any error, whether from the update or from
     * the first read, is replaced by a fresh Single that reads the flag again.
     */
    private fun fallbackDailyRewardEnabled(throwable: Throwable): SingleSource<Boolean> =
        Single.create { emitDailyRewardEnabledFallback(it) }

    /**
     * The read is identical to emitDailyRewardEnabled, but on this path the RemoteConfig has not
     * been refreshed and initConfigMap has not run for this call.
     */
    private fun emitDailyRewardEnabledFallback(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(
            getRemoteConfig2().getBoolean(
                FEED_DAILY_REWARD_ENABLED,
                FEED_DAILY_REWARD_ENABLED_LOCAL_DEFAULT
            )
        )
    }

    private fun fallbackRouletteEnabled(throwable: Throwable): SingleSource<Boolean> =
        Single.create { emitRouletteEnabledFallback(it) }

    private fun emitRouletteEnabledFallback(emitter: SingleEmitter<Boolean>) {
        emitter.onSuccess(
            getRemoteConfig2().getBoolean(
                FEED_ROULETTE_ENABLED,
                FEED_ROULETTE_ENABLED_LOCAL_DEFAULT
            )
        )
    }

    private fun fallbackDailyRewardInterstitialUnitId(throwable: Throwable): SingleSource<String> =
        Single.create { emitDailyRewardInterstitialUnitIdFallback(it) }

    private fun emitDailyRewardInterstitialUnitIdFallback(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                DAILY_REWARD_INTERSTITIAL_UNIT_ID,
                DAILY_REWARD_INTERSTITIAL_UNIT_ID_LOCAL_DEFAULT
            )
        )
    }

    /**
     * Both placement-id fallbacks ignore the error and read their key again with the empty-string
     * default.
     */
    private fun fallbackDailyRewardInterstitialBannerPlacementId(throwable: Throwable): SingleSource<String> =
        Single.create { emitDailyRewardInterstitialBannerPlacementIdFallback(it) }

    private fun fallbackDailyRewardDetailBannerPlacementId(throwable: Throwable): SingleSource<String> =
        Single.create { emitDailyRewardDetailBannerPlacementIdFallback(it) }

    private fun fallbackDynamicBannerPlacementId(throwable: Throwable): SingleSource<String> =
        Single.create { emitDynamicBannerPlacementIdFallback(it) }

    private fun emitDynamicBannerPlacementIdFallback(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                FEED_DYNAMIC_BANNER_PLACEMENT_ID,
                FEED_DYNAMIC_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
            )
        )
    }

    private fun emitDailyRewardInterstitialBannerPlacementIdFallback(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                DAILY_REWARD_INTERSTITIAL_BANNER_PLACEMENT_ID,
                DAILY_REWARD_INTERSTITIAL_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
            )
        )
    }

    private fun emitDailyRewardDetailBannerPlacementIdFallback(emitter: SingleEmitter<String>) {
        emitter.onSuccess(
            getRemoteConfig2().getString(
                DAILY_REWARD_DETAIL_BANNER_PLACEMENT_ID,
                DAILY_REWARD_DETAIL_BANNER_PLACEMENT_ID_LOCAL_DEFAULT
            )
        )
    }

    // Parses the remote UI config JSON into the config map; parse failures are only logged
    private fun initConfigMap() {
        // A blank result, such as the empty-string default or whitespace only, skips parsing and
        // leaves configMap as it was.
        val uiConfigJsonString = getRemoteConfig2().getString(FEED_UI_CONFIG, "")
        if (uiConfigJsonString.isNotBlank()) {
            try {
                // The anonymous TypeToken subclass keeps the generic Map<String, JsonElement> type
                // at runtime, so Gson keeps each top-level value as a raw JsonElement. For
                // example, {"theme":"dark","cols":2} yields two entries, theme and cols.
                val type = object : TypeToken<Map<String, JsonElement>>() {}.type
                // fromJson finishes parsing before putAll runs, so malformed JSON adds nothing
                // rather than a partial set of keys.
                configMap.putAll(gson.fromJson(uiConfigJsonString, type))
            } catch (e: Exception) {
                // Any exception is logged and swallowed, so a bad UI config does not fail the
                // update Completable, and the property reads after it still run.
                BuzzLog.e(TAG, "Failed to parse remote config data", e)
            }
        }
    }

    /**
     * The private constants are visible only to this class. Three are public: the daily reward
     * key, its default, and the roulette key.
     */
    companion object {
        private const val TAG = "FeedRemoteConfigService"
        /**
         * Key of the JSON string that initConfigMap parses into configMap.
         */
        private const val FEED_UI_CONFIG = "buzzad_feed_ui_config"

        private const val POP_BRIDGE_BANNER_ENABLED = "buzzad_pop_bridge_banner_enabled"
        private const val POP_BRIDGE_BANNER_ENABLED_LOCAL_DEFAULT = false
        private const val POP_BOTTOM_BANNER_PLACEMENT_ID = "buzzad_pop_banner_placement_id"
        private const val POP_BOTTOM_BANNER_PLACEMENT_ID_LOCAL_DEFAULT = ""
        private const val POP_BOTTOM_BANNER_ENABLED = "buzzad_pop_bottom_banner_enabled"
        private const val POP_BOTTOM_BANNER_ENABLED_LOCAL_DEFAULT = false

        private const val FEED_BOTTOM_BANNER_PLACEMENT_ID = "buzzad_feed_bottom_banner_placement_id"
        private const val FEED_BOTTOM_BANNER_PLACEMENT_ID_LOCAL_DEFAULT = ""

        private const val FEED_BRIDGE_BANNER_ENABLED = "buzzad_feed_bridge_banner_enabled"
        private const val FEED_BRIDGE_BANNER_ENABLED_LOCAL_DEFAULT = false

        private const val FEED_BOTTOM_BANNER_ENABLED = "buzzad_feed_bottom_banner_enabled"
        private const val FEED_BOTTOM_BANNER_ENABLED_LOCAL_DEFAULT = false

        private const val FEED_DYNAMIC_BANNER_PLACEMENT_ID = "buzzad_feed_dynamic_banner_placement_id"
        private const val FEED_DYNAMIC_BANNER_PLACEMENT_ID_LOCAL_DEFAULT = ""

        const val FEED_DAILY_REWARD_ENABLED = "buzzad_feed_daily_reward_enabled"
        const val FEED_DAILY_REWARD_ENABLED_LOCAL_DEFAULT = false

        const val FEED_ROULETTE_ENABLED = "buzzad_feed_roulette_enabled"
        private const val FEED_ROULETTE_ENABLED_LOCAL_DEFAULT = false

        private const val DAILY_REWARD_INTERSTITIAL_UNIT_ID = "daily_reward_interstitial_unit_id"
        private const val DAILY_REWARD_INTERSTITIAL_UNIT_ID_LOCAL_DEFAULT = ""

        private const val DAILY_REWARD_INTERSTITIAL_BANNER_PLACEMENT_ID = "daily_reward_interstitial_banner_placement_id"
        private const val DAILY_REWARD_INTERSTITIAL_BANNER_PLACEMENT_ID_LOCAL_DEFAULT = ""

        private const val DAILY_REWARD_DETAIL_BANNER_PLACEMENT_ID = "daily_reward_detail_banner_placement_id"
        private const val DAILY_REWARD_DETAIL_BANNER_PLACEMENT_ID_LOCAL_DEFAULT = ""
    }
}
