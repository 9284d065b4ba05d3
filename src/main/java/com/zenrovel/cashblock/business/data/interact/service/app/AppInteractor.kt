/*
 * Wraps app-level data behaviors behind InteractDataContract. Each nested class builds its
 * behavior from the inherited behaviorContext on first use and forwards calls to it. Settings
 * results pass through the inherited sendResponse before they reach the caller's callback, while
 * event logging gives nothing back to the caller.
 */
package com.zenrovel.cashblock.business.data.interact.service.app

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.app.AppDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.app.entity.SettingData

object AppInteractor {

    class App(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        /**
         * Created once per instance on its first use, so behaviorContext is read at that moment
         * rather than in the constructor.
         */
        private val behavior: AppDataBehavior.App by lazy {
            AppDataBehavior.App(behaviorContext)
        }

        /**
         * eventParam is forwarded as given, null included, and no callback is taken.
         */
        fun postEventLog(eventKey: String, eventParam: HashMap<String, Any>? = null) {
            behavior.postEventLog.invoke(eventKey, eventParam)
        }
    }

    class Settings(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {

        private val behavior: AppDataBehavior.Settings by lazy {
            AppDataBehavior.Settings(behaviorContext)
        }

        fun retrieveSettings(
            keys: List<String>? = null,
            response: ((result: InteractDataResult<SettingData>) -> Unit)
        ) {
            // keys is forwarded as given, so a null list reaches the behavior unchanged.
            behavior.retrieveSetting.invoke(keys) {
                sendResponse(it, response)
            }
        }
    }
}
