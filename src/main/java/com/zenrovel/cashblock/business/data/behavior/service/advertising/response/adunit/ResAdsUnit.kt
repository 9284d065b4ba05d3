/*
 * Parses an ad-unit placement response into an AdsUnitData held in result. mapper reads the
 * top-level placement fields and the key inside the nested igaworks object, then passes the
 * placements array to makePlacements. makePlacements builds one AdsUnitPlacementData per element,
 * and through makeAdUnitHouse it attaches image and landing URLs only when isHouseUnit is true.
 * Malformed text makes the JSONObject constructor throw before result is replaced.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.adunit

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsPlacementUnit
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitData
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitHouseData
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitPlacementData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toJSONObjectValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray
import org.json.JSONObject

internal class ResAdsUnit : BehaviorFactory() {
    /**
     * Replaced as a whole on each successful mapper call; callers can read it but not assign it.
     */
    var result = AdsUnitData()
        private set

    private fun makeAdUnitHouse(isHouseUnit: Boolean, json: JSONObject): AdsUnitHouseData? {
        // Returns null for non-house units, so adHouse is filled only when the flag is set; the
        // URLs come from the same placement object.
        return if (isHouseUnit) {
            AdsUnitHouseData(
                imageURL = json.toStringValue("imageUrl"),
                landingURL = json.toStringValue("landingUrl")
            )
        } else null
    }

    private fun makePlacements(jsonArray: JSONArray?): MutableList<AdsUnitPlacementData> {
        val placements = mutableListOf<AdsUnitPlacementData>()
        // When the array is null the safe call skips the loop, and an empty list is returned.
        jsonArray?.until { item ->
            val unitId = item.toStringValue("unitID")
            val unitValue = item.toStringValue("unitValue")
            val networkName = item.toStringValue("networkName")
            // Defaults to false, so an item without the flag never gets house data.
            val isHouseUnit = item.toBooleanValue("isHouseUnit", false)
            val houseData = makeAdUnitHouse(isHouseUnit, json = item)
            placements.add(
                AdsUnitPlacementData(
                    unitId = AdsPlacementUnit.from(unitId),
                    unitValue = unitValue,
                    networkName = networkName,
                    isHouseUnit = isHouseUnit,
                    adHouse = houseData
                )
            )
        }
        return placements
    }

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        val placementId = json.toStringValue("placementID")
        val placementName = json.toStringValue("placementName")
        // When igaworks is absent the safe call yields null, and orEmpty turns that into an empty
        // string for placementAppKey.
        val iga = json.toJSONObjectValue("igaworks")?.toStringValue("key").orEmpty()
        val unitType = json.toStringValue("unitType")
        val placements = makePlacements(json.toJSONArrayValue("placements"))

        result = AdsUnitData(
            placementId = placementId,
            placementName = placementName,
            placementAppKey = iga,
            unitType = unitType,
            placementList = placements
        )
    }
}
