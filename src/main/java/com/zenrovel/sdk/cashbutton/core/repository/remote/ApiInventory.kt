/*
 * Wraps the inventory endpoints: fetching one item or the item list, reading, counting and posting
 * tickets, and marking an item as in use and then complete. Each request is a BEARER-authorized
 * Envelope at revision 1.0.0 enqueued with its response class. Most requests send appID from
 * CashButtonSetting and userID from AppConstants.Account, read at call time, rather than from
 * PrefRepository as the other remote objects do. getTouchTicketUser sends neither.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTouchTicketUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiInventory {
    /**
     * storeID selects the item; appID and userID scope it to the current app and account.
     */
    fun getItem(storeID: String, response: IEnvelopeCallback<ResInventoryItem>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/inventory/item",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        ).enqueue(ResInventoryItem::class.java, response)
    }

    /**
     * The type is fixed to the string "1", so callers can't ask for other item types through this
     * method.
     */
    fun getItems(response: IEnvelopeCallback<ResInventoryItems>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/inventory/items",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "type" to "1"
            )
        ).enqueue(ResInventoryItems::class.java, response)
    }

    /**
     * giveType defaults to 1 and goes into the map as an Int. With the default, itemID "abc" sends
     * appID, userID, itemID "abc" and giveType 1.
     */
    fun getTicket(itemID: String, giveType: Int = 1, response: IEnvelopeCallback<ResTicket>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/inventory/item/ticket",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "itemID" to itemID,
                "giveType" to giveType
            )
        ).enqueue(ResTicket::class.java, response)
    }

    /**
     * The IDs are joined with commas into one itemIDs value, for example ["a","b"] becomes "a,b".
     * An empty array gives an empty string.
     */
    fun getTicketCount(itemID: Array<String>, response: IEnvelopeCallback<ResTicketCount>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/inventory/item/ticket/count",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "itemIDs" to itemID.joinToString(",")
            )
        ).enqueue(ResTicketCount::class.java, response)
    }

    /**
     * Only giveType 1 is sent, with no appID or userID, unlike the other inventory calls.
     */
    fun getTouchTicketUser(response: IEnvelopeCallback<ResTouchTicketUser>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            api = "/inventory/item/ticket/ads",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf("giveType" to 1)
        ).enqueue(ResTouchTicketUser::class.java, response)
    }

    /**
     * This sends the same four parameters as getTicket, including the default giveType of 1, but
     * as a POST with a ResVoid response.
     */
    fun postTicket(itemID: String, giveType: Int = 1, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            api = "/inventory/item/ticket",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "itemID" to itemID,
                "giveType" to giveType
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * putItemUse and putItemUseComplete send identical parameters and differ only in path.
     */
    fun putItemUse(storeID: String, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            api = "/inventory/item/use",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * This goes to /inventory/item/use/complete with the same appID, userID and storeID as
     * putItemUse.
     */
    fun putItemUseComplete(storeID: String, response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            api = "/inventory/item/use/complete",
            revision = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            headers = null,
            parameters = hashMapOf(
                "appID" to CashButtonSetting.appID,
                "userID" to AppConstants.Account.userID,
                "storeID" to storeID
            )
        ).enqueue(ResVoid::class.java, response)
    }
}
