/*
 * Groups the user requests into two holders, Login and User, each of which passes the one
 * BehaviorContext it was given to every request object it creates. The constructors are internal,
 * so only this module can build a holder.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PostDeviceAdid
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PostVerifyAge
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PutMe
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.login.PutLogin

object UserDataBehavior {

    class Login internal constructor(private val behaviorContext: BehaviorContext) {
        /**
         * Built on first access and then reused, so every call through one holder shares the same
         * request object.
         */
        val putLogin: PutLogin by lazy { PutLogin(behaviorContext) }
    }

    class User internal constructor(private val behaviorContext: BehaviorContext) {
        val putMe: PutMe by lazy { PutMe(behaviorContext) }
        val postVerifyAge: PostVerifyAge by lazy { PostVerifyAge(behaviorContext) }
        val postDeviceAdid: PostDeviceAdid by lazy { PostDeviceAdid(behaviorContext) }
    }
}
