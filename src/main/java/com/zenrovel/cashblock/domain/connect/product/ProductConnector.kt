/*
 * Reports whether a product's connector class is present in the app. Both initializeProduct and
 * clearProduct call the listener synchronously with the same presence check and do nothing else.
 */
package com.zenrovel.cashblock.domain.connect.product

import android.content.Context

/**
 * Reaches the product modules (roulette, offerwall, publisher) that the host app bundles; a
 * product that is not bundled reports false.
 */
object ProductConnector {

    fun initializeProduct(context: Context, productType: ProductConnectorType, listener: (Boolean) -> Unit) {
        listener(isBundled(productType))
    }

    fun clearProduct(context: Context, productType: ProductConnectorType, listener: (Boolean) -> Unit) {
        listener(isBundled(productType))
    }

    /**
     * Class.forName succeeds only when the class named by the type's className can be loaded. Any
     * failure, such as ClassNotFoundException, becomes false.
     */
    private fun isBundled(productType: ProductConnectorType): Boolean =
        runCatching { Class.forName(productType.className) }.isSuccess
}
