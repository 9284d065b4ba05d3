/*
 * Acts as a startup hook rather than a data source: when the system creates this provider,
 * onCreate initializes the roulette and offerwall product connectors. It then reads the app id and
 * secret from the application's manifest meta-data and, if both are present, forwards them to
 * Settings.initialize. Each step logs through the shared Settings.pixel logger. Every data
 * operation rejects its call with UnsupportedOperationException.
 */
package com.zenrovel.cashblock.basement

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.zenrovel.cashblock.domain.basement.block.BlockConfigType
import com.zenrovel.cashblock.domain.connect.product.ProductConnector
import com.zenrovel.cashblock.domain.connect.product.ProductConnectorType
import com.zenrovel.cashblock.domain.support.extension.metaDataValue

internal class CashBlockStartUp : ContentProvider() {

    /**
     * The source name.
     */
    private var sourceName: String = "CashBlockStartUp"

    override fun onCreate(): Boolean {
        // The cast throws ClassCastException if the provider's context is not an Application
        // instance.
        val currentContext = context as Application

        // Initialize blocks
        ProductConnector.initializeProduct(
            context = currentContext,
            productType = ProductConnectorType.ROULETTE,
            listener = { initialized ->
                Settings.pixel.info(
                    sourceName = sourceName,
                    message = { "onCreate::initBlocks { connector: roulette, initialized: $initialized }" }
                )
            }
        )
        // The two connector initializations do not depend on each other, and their listeners only
        // log the result, so a failed connector does not stop the meta-data step below.
        ProductConnector.initializeProduct(
            context = currentContext,
            productType = ProductConnectorType.OFFERWALL,
            listener = { initialized ->
                Settings.pixel.info(
                    sourceName = sourceName,
                    message = { "onCreate::initBlocks { connector: offerwall, initialized: $initialized }" }
                )
            }
        )

        // Initialize meta-data
        val blockAppId = currentContext.metaDataValue(BlockConfigType.APP_ID.value) ?: ""
        // A missing meta-data key becomes an empty string, which the check below treats as absent.
        val blockAppSecret = currentContext.metaDataValue(BlockConfigType.APP_SECRET.value) ?: ""
        // Both values must be non-empty: with an id of "abc" and no secret, nothing is initialized
        // here and the host app has to call CashBlockSDK.initialize itself.
        if (blockAppId.isNotEmpty() && blockAppSecret.isNotEmpty()) {
            Settings.initialize(
                context = currentContext,
                appId = blockAppId,
                appSecret = blockAppSecret
            )
            // The secret is masked in the log; only the app id is written out.
            Settings.pixel.info(
                sourceName = sourceName,
                message = { "onCreate::initialize { blockAppId: $blockAppId, blockAppSecret: *** }" }
            )
        }
        // Reports a successful load even when initialization was skipped.
        return true
    }

    /**
     * Exposes no data, so every query, type, insert, delete and update call throws.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        throw UnsupportedOperationException()
    }

    override fun getType(uri: Uri): String? {
        throw UnsupportedOperationException()
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException()
    }
}
