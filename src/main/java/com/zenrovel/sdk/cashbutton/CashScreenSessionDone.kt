/*
 * Final step of the onCreate CashScreen chain: a stateless callback that only logs that the
 * session check finished.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal object CashScreenSessionDone : () -> Unit {

    override fun invoke() {
        this.logSessionFinished()
    }

    private fun logSessionFinished() {
        LogTracer.i(message = CashScreenSessionDoneMessage)
    }
}
