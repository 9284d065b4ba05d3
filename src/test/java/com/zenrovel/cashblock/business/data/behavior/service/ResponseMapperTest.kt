/*
 * Passes literal JSON to ResAdsUnit and ResSettings through of() and checks the result objects
 * they build. It covers a nested key object, a placement list mapped to AdsPlacementUnit values,
 * null handling and numeric conversion.
 */
package com.zenrovel.cashblock.business.data.behavior.service

import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.adunit.ResAdsUnit
import com.zenrovel.cashblock.business.data.behavior.service.app.response.settings.ResSettings
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsPlacementUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseMapperTest {

    @Test
    fun adUnitAndSettingsResponsesFillTheFieldsTheirReadersUse() {
        val adUnit = ResAdsUnit().apply {
            of(
                """{ "placementID": "p-1", "igaworks": { "key": "iga-key" }, "unitType": "native",
                    "placements": [ { "unitID": "native", "unitValue": "ssp-native-id", "networkName": "adpopcorn" },
                                    { "unitID": "banner", "unitValue": null, "isHouseUnit": false } ] }"""
            )
        }.result
        // placementAppKey is read from the key field of the nested object, not from placementID.
        assertEquals("iga-key", adUnit.placementAppKey)
        // unitID strings map to AdsPlacementUnit values and keep their list order.
        assertEquals(listOf(AdsPlacementUnit.Native, AdsPlacementUnit.Banner), adUnit.placementList.map { it.unitId })
        assertEquals("ssp-native-id", adUnit.placementList[0].unitValue)
        // A null unitValue becomes an empty string, and isHouseUnit set to false leaves adHouse
        // null.
        assertEquals("", adUnit.placementList[1].unitValue)
        assertNull(adUnit.placementList[1].adHouse)

        val settings = ResSettings().apply { of("""{ "updateDateTime": 42, "roulette": { "name": "r" } }""") }.result
        // The integer updateDateTime is read as a Long. The other members stay in the settings
        // JSON object, where roulette is read back.
        assertEquals(42L, settings.updateDateTime)
        assertEquals("r", settings.settings?.getJSONObject("roulette")?.getString("name"))
    }
}
