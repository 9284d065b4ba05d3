/*
 * Turns each validation result into a coin state on the given FloatingButtonState by writing its
 * mutable state flow directly. A failed result becomes an Error state and stops there. A
 * successful one triggers a coin fetch, whose outcome is published as Success with cash, color and
 * icon. A PointHomeError thrown during that fetch becomes an Error state instead.
 */
package com.zenrovel.pointhome.statehelper

import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.error.PointHomeErrorUnit
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.network.entity.ButtonFunctions
import com.zenrovel.pointhome.repository.settings.PointHomeServiceData

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

internal class CoinResultCollector(private val serviceData: PointHomeServiceData, private val buttonState: FloatingButtonState) :
    FlowCollector<PointHomeDataValidate.RequestResult> {
    /**
     * Delegates so the same handling also runs when handleResult is called directly.
     */
    override suspend fun emit(value: PointHomeDataValidate.RequestResult) {
        handleResult(value)
    }

    suspend fun handleResult(result: PointHomeDataValidate.RequestResult) {
        if (!result.isSuccess) {
            buttonState._coinState.value = when (val error = result.error) {
                // A failure without an attached error still reaches Error, using a generic
                // exception error.
                null -> FloatingButtonState.CoinState.Error(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
                else -> FloatingButtonState.CoinState.Error(error)
            }

            LogTracer.e { "[FloatingButtonState] CoinState set to Error due to failure result: ${result.error}" }
            return
        }

        try {
            // Short-circuits: a null appSettingData or a non-channeling app picks getCoin without
            // parsing loginRaw; needAgreement defaults to false when absent.
            val coin = when (serviceData.appSettingData?.isChanneling == true && JSONObject(serviceData.loginRaw).toBooleanValue("needAgreement", false)) {
                true -> {
                    LogTracer.d { "[FloatingButtonState] Using getCoinWithChanneling" }
                    ButtonFunctions.getCoinWithChanneling(serviceData)
                }

                else -> {
                    LogTracer.d { "[FloatingButtonState] Using getCoin" }
                    ButtonFunctions.getCoin(serviceData)
                }
            }
            // Replaces the Loading state set before collection, so observers see the coin.
            buttonState._coinState.value = FloatingButtonState.CoinState.Success(coin.cash, coin.colorRes, coin.iconRes)
            LogTracer.d { "[FloatingButtonState] CoinState set to Success with value ${coin.cash}" }

        } catch (e: PointHomeError) {
            // Only PointHomeError is caught here; the state uses the caught error.
            buttonState._coinState.value = when (val error: PointHomeError? = e) {
                null -> FloatingButtonState.CoinState.Error(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
                else -> FloatingButtonState.CoinState.Error(error)
            }

            LogTracer.e { "[FloatingButtonState] PointHomeError in Success block: ${e.message}" }
        }
    }
}
