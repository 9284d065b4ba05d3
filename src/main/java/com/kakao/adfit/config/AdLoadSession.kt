/*
 * Base class for one ad unit's load cycle. Subclasses supply requestAd and createLoadedAd, and
 * fetchAd runs them in order, reducing every outcome to AdLoadSuccess or AdLoadFailure with an
 * error code. finishLoad reports a result only if its job is still activeJob and the owner isn't
 * destroyed, so a superseded load ends silently. Every load of the session shares the main-thread
 * scope.
 */
package com.kakao.adfit.config

import com.kakao.adfit.util.AdFitLogger
import com.kakao.adfit.util.LoadJobChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * One ad unit's load cycle: request, response, loaded ad, on the main thread. A load is one
 * LoadJobChannel (activeJob); its result counts only while it is still the active job.
 */
abstract class AdLoadSession(
    private val name: String,
    private val type: String,
    private val adUnitId: String,
    private val callback: AdLoadSessionCallback?,
    private val config: AdRequestConfig
) {
    class AdLoadSuccess(val ad: Any)

    class AdLoadFailure(val errorCode: Int)

    /** Told of a loaded ad's lifecycle by the ad itself. */
    interface AdLoadSessionCallback

    var loadStartTime: Long = 0L
    var activeJob: LoadJobChannel? = null
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    open fun isOwnerDestroyed() = false

    /** The server's response (an AdLoadResponse), or an error code. */
    abstract suspend fun requestAd(i: Int): Any?

    abstract suspend fun createLoadedAd(response: AdLoadResponse): Any

    open fun onResponse(response: AdLoadResponse) {
        AdFitLogger.debug("$name received ${response.ads.size} ad(s). [id = ${response.id}]")
    }

    fun name() = name

    fun description() = "$type [adUnitId = $adUnitId]"

    fun isLoading() = activeJob?.isActive() == true

    /** Waits until loadAd has registered this load as the active job. */
    suspend fun prepareLoad() {
        // With no active job, this returns at once.
        activeJob?.awaitStart()
    }

    /** Requests the ad (count i) and prepares it. */
    suspend fun fetchAd(i: Int): Any {
        // An exception from requestAd is logged and then handled like a null result, which becomes
        // ERROR_NETWORK.
        val result = try {
            requestAd(i)
        } catch (e: Exception) {
            AdFitLogger.error("$name request failed. [error = $e]")
            null
        }
        if (result !is AdLoadResponse) {
            // An Int result is used as the error code unchanged, so 404 is reported as 404. Any
            // other value that isn't a response, including null, becomes ERROR_NETWORK.
            return AdLoadFailure(result as? Int ?: ERROR_NETWORK)
        }
        if (result.ads.isEmpty()) {
            return AdLoadFailure(ERROR_NO_AD)
        }
        // onResponse runs only for a non-empty response and before the ad is built, so its log
        // line comes before any build failure.
        onResponse(result)
        val loaded = try {
            createLoadedAd(result)
        } catch (e: Exception) {
            AdFitLogger.error("$name could not create the ad. [error = $e]")
            return AdLoadFailure(ERROR_INVALID_RESPONSE)
        }
        // Only an AdLoadBaseCallback is prepared here. load() returning false becomes
        // ERROR_ASSET_LOAD, and exceptions from load() are not caught here, so they reach the
        // caller.
        if (loaded is AdLoadBase.AdLoadBaseCallback && loaded.load() == false) {
            return AdLoadFailure(ERROR_ASSET_LOAD)
        }
        return AdLoadSuccess(loaded)
    }

    /** Ends the load; true when it was still the active one and its result is to be reported. */
    fun finishLoad(job: LoadJobChannel, state: Any): Boolean {
        // This is an identity check: a load that a newer one has replaced, or one whose activeJob
        // was cleared, returns false and leaves activeJob unchanged.
        if (activeJob !== job) return false
        activeJob = null
        AdFitLogger.verbose("$name loading is finished. [state = ${state.javaClass.simpleName}]")
        // activeJob is cleared even when the owner is destroyed; only the report is suppressed.
        return !isOwnerDestroyed()
    }

    companion object {
        const val ERROR_NETWORK = 1
        const val ERROR_NO_AD = 2
        const val ERROR_INVALID_RESPONSE = 3
        const val ERROR_ASSET_LOAD = 4
    }
}
