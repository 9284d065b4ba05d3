/*
 * Names, for each product, the fully qualified class whose presence ProductConnector probes with
 * Class.forName.
 */
package com.zenrovel.cashblock.domain.connect.product

enum class ProductConnectorType(val className: String) {
    ROULETTE(className = "com.zenrovel.cashblock.product.roulette.Connector"),
    OFFERWALL(className = "com.zenrovel.cashblock.product.offerwall.Connector"),
    PUBLISHER(className = "com.zenrovel.cashblock.product.publisher.Connector"),
}
