/*
 * Used where only success matters, because makeBody ignores the response body.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess

internal class ResVoid : EnvelopeSuccess() {

    override fun makeBody(responseValue: String) {

    }

}
