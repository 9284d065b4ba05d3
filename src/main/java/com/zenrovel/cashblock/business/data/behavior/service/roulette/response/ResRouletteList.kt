/*
 * Maps a JSON array response into a list of RouletteData, one per array item, appended in array
 * order to result. For each item, mapper reads the text fields, gets the used item amount from
 * makeUseTicketAmount, and turns textColor into a color int. The color falls back to #212121 when
 * it cannot be parsed. Like the other mappers, it only fills result, and repeated calls keep
 * adding to it.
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

internal class ResRouletteList : BehaviorFactory() {

    val result: MutableList<RouletteData> = ArrayList()

    // amount of the ticket item among the participate items, 0 when absent
    private fun makeUseTicketAmount(participateItems: JSONArray?): Int {
        var useTicketAmount = 0
        // A null participateItems array skips the loop and yields 0. If several items carry the
        // matching itemID, the last one's amount wins.
        participateItems?.until {
            if (it.toStringValue("itemID") == "2cb21818f26346fbb86173ae6b39bd14") {
                useTicketAmount = it.toIntValue("amount")
            }
        }
        return useTicketAmount
    }

    override fun mapper(responseValue: String) {
        JSONArray(responseValue).until { jobItem ->
            val colorValue = jobItem.toStringValue("textColor", "#212121")
                .let {
                    // Adds a missing leading hash, so "FF0000" becomes "#FF0000" and "#FF0000" is
                    // kept as it is. The check is contains, not startsWith.
                    if (it.contains("#")) {
                        it
                    } else {
                        "#$it"
                    }
                }

            result.add(
                RouletteData(
                    jobItem.toStringValue("rouletteID"),
                    jobItem.toStringValue("title"),
                    jobItem.toStringValue("displayTitle"),
                    jobItem.toStringValue("imageUrl"),
                    jobItem.toStringValue("iconUrl"),
                    makeUseTicketAmount(jobItem.toJSONArrayValue("participateItems")),
                    try {
                        // parseColor throws IllegalArgumentException for text it does not
                        // recognise, such as "#GG0000". The catch then returns the parsed default
                        // instead, so the color is always set.
                        Color.parseColor(colorValue)
                    } catch (e: Exception) {
                        Color.parseColor("#212121")
                    }
                )
            )

        }
    }
}
