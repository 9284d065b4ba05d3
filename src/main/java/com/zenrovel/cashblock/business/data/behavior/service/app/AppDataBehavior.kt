/*
 * Groups request objects by area. Each holder builds its request lazily from the BehaviorContext
 * it was given.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.app.contract.PostEventLog
import com.zenrovel.cashblock.business.data.behavior.service.app.contract.settings.RetrieveSetting

internal object AppDataBehavior {
    class App(private val behaviorContext: BehaviorContext) {
        /**
         * Kotlin's default lazy builds this once, on first access, and shares that instance across
         * threads for this App.
         */
        val postEventLog: PostEventLog by lazy {
            PostEventLog(behaviorContext)
        }
    }

    class Settings(private val behaviorContext: BehaviorContext) {
        val retrieveSetting: RetrieveSetting by lazy {
            RetrieveSetting(behaviorContext)
        }
    }
}
