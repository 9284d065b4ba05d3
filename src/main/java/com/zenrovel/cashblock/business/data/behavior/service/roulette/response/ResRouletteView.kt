/*
 * Maps a single roulette JSON object into one RouletteData, held in result. It uses the same field
 * reading, hash prefixing and color fallback as the list mapper, but works on one object instead
 * of an array. Each mapper call replaces result, and a JSONObject parse failure throws before
 * result changes.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import android.graphics.Color
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray
import org.json.JSONObject

internal class ResRouletteView : BehaviorFactory() {

    var result = RouletteData()
        private set

    // amount of the ticket item among the participate items, 0 when absent
    private fun makeUseTicketAmount(participateItems: JSONArray?): Int {
        var useTicketAmount = 0
        // Returns 0 when participateItems is null or has no item with the matching itemID. When
        // there is more than one match, the later one overwrites the earlier.
        participateItems?.until {
            if (it.toStringValue("itemID") == "2cb21818f26346fbb86173ae6b39bd14") {
                useTicketAmount = it.toIntValue("amount")
            }
        }
        return useTicketAmount
    }

    override fun mapper(responseValue: String) {
        JSONObject(responseValue).run {

            val colorValue = this.toStringValue("textColor", "#212121")
                .let {
                    // Turns a bare hex such as "212121" into "#212121" so parseColor can read it.
                    if (it.contains("#")) {
                        it
                    } else {
                        "#$it"
                    }
                }

            result = RouletteData(
                this.toStringValue("rouletteID"),
                this.toStringValue("title"),
                this.toStringValue("displayTitle"),
                this.toStringValue("imageUrl"),
                this.toStringValue("iconUrl"),
                makeUseTicketAmount(this.toJSONArrayValue("participateItems")),
                try {
                    // Any parse failure falls back to #212121, so a bad textColor never stops the
                    // mapping.
                    Color.parseColor(colorValue)
                } catch (e: Exception) {
                    Color.parseColor("#212121")
                }
            )
        }
    }
}
