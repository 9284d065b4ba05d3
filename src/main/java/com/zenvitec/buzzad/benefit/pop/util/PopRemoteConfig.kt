/*
 * A process-wide singleton that serves pop settings from the unit's remote config and caches the
 * unit's BenefitSettings. init(unitId) stores the unit and calls update(), which starts
 * asynchronous refreshes of the remote config and the benefit settings. Until init has run, each
 * getter returns a fixed default without touching remote config. Minute-valued remote keys are
 * converted to milliseconds.
 */
package com.zenvitec.buzzad.benefit.pop.util

import android.text.format.DateUtils
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.round

class PopRemoteConfig private constructor() {

    companion object {

        const val DEFAULT_PROMOTION_POP_SHOW_INTERVAL = 5L
        const val DEFAULT_PROMOTION_POP_FIRST_SHOW_THRESHOLD = 3L

        @Volatile
        private var instance: PopRemoteConfig? = null

        @JvmStatic
        fun getInstance(): PopRemoteConfig {
            // Creation is synchronized on the companion object, so concurrent first calls still
            // produce one shared instance.
            return synchronized(this) {
                instance ?: PopRemoteConfig().also { instance = it }
            }
        }

        @JvmStatic
        fun setInstance(popRemoteConfig: PopRemoteConfig) {
            // Replaces the shared instance, and later getInstance calls return the injected
            // object.
            instance = popRemoteConfig
        }
    }

    private val tag = "PopRemoteConfig"

    /**
     * Every reader first checks hasUnitId, so no access happens before init assigns this lateinit
     * property.
     */
    private lateinit var unitId: String
    private val disposables: CompositeDisposable = CompositeDisposable()

    private var benefitSettings: BenefitSettings? = null

    private fun getRemoteConfig(): RemoteConfig {
        return BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)
    }

    private fun hasUnitId(): Boolean {
        return this::unitId.isInitialized
    }

    fun getPreviewInterval(defaultValueInMillis: Long): Long {
        if (!hasUnitId()) {
            return defaultValueInMillis
        }

        // The default goes in as whole minutes and the result comes out in millis. For example, a
        // default of 300000 ms is sent as 5, and a remote value of 10 returns 600000. A default of
        // 90000 ms truncates to 1 minute, so it returns 60000.
        return getRemoteConfig().getLong(
            "buzzad_pop_preview_interval_min",
            defaultValueInMillis / DateUtils.MINUTE_IN_MILLIS,
        ) * DateUtils.MINUTE_IN_MILLIS
    }

    // Falls back to default settings until the unit settings have been fetched
    fun getBenefitSettings(): BenefitSettings {
        return benefitSettings ?: BenefitSettings()
    }

    fun getBaseReward(baseReward: Int): Int {
        if (!hasUnitId()) {
            return baseReward
        }
        val multiplier = getRemoteConfig().getDouble("buzzad_pop_base_reward_multiplier", 1.0)
        // For example, a base of 10 with multiplier 1.26 gives 12.6, which rounds to 13. Exact
        // halves round to the even integer, so 12.5 gives 12.
        return round((baseReward * multiplier)).toInt()
    }

    val popFrequencyMaxInterval: Long
        get() {
            if (!hasUnitId()) {
                // A result of 0 covers both the no-unit case and a missing key.
                return 0L
            }
            val interval = getRemoteConfig().getLong("buzzad_pop_frequency_max_interval_min", 0L)
            return interval * DateUtils.MINUTE_IN_MILLIS
        }

    val popFrequencyMinInterval: Long
        get() {
            if (!hasUnitId()) {
                return 0L
            }
            val interval = getRemoteConfig().getLong("buzzad_pop_frequency_min_interval_min", 0L)
            return interval * DateUtils.MINUTE_IN_MILLIS
        }

    val popFrequencyMinAdsCount: Long
        get() {
            if (!hasUnitId()) {
                return 0L
            }

            return getRemoteConfig().getLong("buzzad_pop_frequency_min_ads_count", 0L)
        }

    val pottoAvailable: Boolean
        get() {
            if (!hasUnitId()) {
                // This flag defaults to true, while customPreviewMessageEnabled defaults to false.
                return true
            }

            return getRemoteConfig().getBoolean("buzzad_pop_potto_available", true)
        }

    val customPreviewMessageEnabled: Boolean
        get() {
            if (!hasUnitId()) {
                return false
            }

            return getRemoteConfig().getBoolean("buzzad_pop_custom_preview_message_enabled", false)
        }

    val popTutorialUrl: String
        get() {
            if (!hasUnitId()) {
                return ""
            }

            return getRemoteConfig().getString("buzzad_pop_tutorial_url", "")
        }

    fun init(unitId: String) {
        // Calling init again switches to the new unit's remote config and triggers a refresh for
        // it.
        this.unitId = unitId
        update()
    }

    fun update() {
        if (!hasUnitId()) {
            return
        }

        // A refresh runs when remote config reports it is stale, or when settings have not been
        // fetched yet. A failed settings fetch leaves the cache null, so the next update()
        // retries.
        if (getRemoteConfig().isUpdateRequired() || benefitSettings == null) {
            // onErrorComplete turns update failures into completion. The result is observed on the
            // main thread.
            val disposable = getRemoteConfig().update()
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {},
                    { throwable -> BuzzLog.e(tag, throwable) },
                )
            disposables.add(disposable)

            val unitManager = BuzzAdBenefitBase.getInstance().benefitBaseComponent.unitManager()
            // A successful fetch replaces the cached settings. Until then, getBenefitSettings
            // serves defaults.
            val benefitSettingsDisposable = unitManager.fetchBenefitSettings(unitId)
                .doOnSuccess {
                    benefitSettings = it
                }
                .doOnError { throwable -> BuzzLog.e(tag, "Failure to fetch unit Settings", throwable) }
                .subscribe(
                    {},
                    { throwable -> BuzzLog.e(tag, throwable) },
                )
            // Both subscriptions are held in the same composite.
            disposables.add(benefitSettingsDisposable)
        }
    }
}
