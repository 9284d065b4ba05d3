package com.zenrovel.pointhome.statehelper

import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * This class manages the coin state of the floating button (loading, success or error).
 * It allows observers to watch state changes and react accordingly.
 */
internal class FloatingButtonState {

    // [CoinState] Represents different states of coin data (Loading, Success, Error).
    internal sealed class CoinState {
        /**
         * Initial value of the flow, and set again at the start of every request so observers see
         * a reload.
         */
        object Loading : CoinState() // [CoinState.Loading] Represents the loading state.
        data class Success(
            val coinValue: String,
            val colorRes: String = "",
            val iconRes: String = "",
        ) : CoinState() // [CoinState.Success] Represents a successful fetch of coin data. It includes coin value, color resources, and icon resources.

        /**
         * Always carries a non-null error; a failed result without its own error is mapped to an
         * EXCEPTION error before this is built.
         */
        data class Error(val error: PointHomeError) : CoinState() // [CoinState.Error] Represents an error state. Contains error details if the coin fetch fails.
    }

    /**
     * StateFlow keeps only the latest value and skips equal ones, so two identical Success results
     * in a row reach collectors once.
     */
    internal val _coinState = MutableStateFlow<CoinState>(CoinState.Loading) // [_coinState] Internal mutable state flow to manage coin data state. It starts as Loading and can transition to Success or Error based on the fetch result.
    internal val coinState: StateFlow<CoinState> get() = _coinState // [coinState] StateFlow exposed for observers. It represents the current state of coin data.

    /**
     * Fetches coin data based on the given [serviceData], updates the [_coinState].
     * The coin is requested with channeling when the app is a channeling app and the login data needs agreement,
     * otherwise with the plain coin request.
     */
    internal fun buttonProfileRequest(serviceData: PointHomeServiceData) {
        LogTracer.d { "[FloatingButtonState] buttonProfileRequest called" }

        // [CoroutineScope] This launches a new coroutine on the IO dispatcher for non-blocking background tasks.
        CoroutineScope(Dispatchers.IO).launch {
            // Reset before collecting, so a previous Success or Error is replaced while the new
            // request runs.
            _coinState.value = CoinState.Loading // [_coinState] Set the coin state to Loading.
            LogTracer.d { "[FloatingButtonState] CoinState set to Loading" }
            // Each emitted result is handled in order by the collector, which writes Success or
            // Error back into this state.
            PointHomeDataValidate.handleResultRequests(serviceData).collect(CoinResultCollector(serviceData, this@FloatingButtonState))
        }
    }

    companion object {
        private const val TAG: String = "[FloatingButtonState]"
    }
}
