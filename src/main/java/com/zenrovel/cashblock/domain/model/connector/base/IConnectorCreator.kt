/*
 * Describes a creator of a connector of type T that can check first whether the connector's class
 * is present at runtime.
 */
package com.zenrovel.cashblock.domain.model.connector.base

import com.zenrovel.cashblock.domain.model.Settings

internal interface IConnectorCreator<T> {
    val connectorName: String
    val connectorClassName: String
    fun makeConnector(): T
    fun hasConnector(): Boolean {
        // Any lookup failure, such as ClassNotFoundException, is caught here and counted as
        // absent.
        val connectorClass = kotlin.runCatching { Class.forName(connectorClassName) }
        val result = connectorClass.isSuccess
        Settings.pixel.info(source = connectorName) {
            "Connector::hasConnector { " +
                "connectorClassName: $connectorClassName, " +
                "connectorName: $connectorName," +
                ", success: $result }"
        }
        // The check only reports presence; it never calls makeConnector.
        return result
    }
}
