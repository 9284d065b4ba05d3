/*
 * Wraps the user calls of UserDataBehavior for callers that hold a Context and an IBlockConfig.
 * Login sends a UserProfile's id, its gender value and its birth year as text, while User passes
 * profile updates, device ids and age checks through unchanged. Each behavior is built lazily from
 * behaviorContext on its first call. Every callback result goes through sendResponse before it
 * reaches the caller's response lambda.
 */
package com.zenrovel.cashblock.business.data.interact.service.user

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.user.UserDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.user.entity.UserLogin
import com.zenrovel.cashblock.domain.model.user.entity.UserProfile

internal object UserInteractor {
    class Login(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {
        /**
         * Built on first use, so behaviorContext from the base contract is read only when a
         * request is made.
         */
        private val behavior: UserDataBehavior.Login by lazy { UserDataBehavior.Login(behaviorContext) }
        fun putLogin(
            profile: UserProfile,
            deviceAdid: String = "",
            response: (InteractDataResult<UserLogin>) -> Unit,
        ) {
            // The birth year is sent as its decimal string. The lambda's labelled return hands the
            // BehaviorResult and the caller's callback to sendResponse.
            behavior.putLogin(
                profile.userId,
                deviceAdid,
                profile.gender.value,
                profile.birthYear.toString(),
            ) { it: BehaviorResult<UserLogin> -> return@putLogin sendResponse(it, response) }
        }
    }

    class User(context: Context, blockConfig: IBlockConfig) : InteractDataContract(context, blockConfig) {
        private val behavior: UserDataBehavior.User by lazy { UserDataBehavior.User(behaviorContext) }
        fun putMe(
            gender: Int? = null,
            birthDate: String? = null,
            response: (InteractDataResult<Unit>) -> Unit,
        ) {
            // A null gender or birthDate is passed on as null and is not given a default here.
            behavior.putMe(
                gender,
                birthDate
            ) { it: BehaviorResult<Unit> -> return@putMe sendResponse(it, response) }
        }

        fun postDeviceAdid(
            deviceAdid: String,
            response: (InteractDataResult<Unit>) -> Unit,
        ) {
            behavior.postDeviceAdid(deviceAdid) { it: BehaviorResult<Unit> -> return@postDeviceAdid sendResponse(it, response) }
        }

        fun postVerifyAge(
            birthDate: String,
            response: (InteractDataResult<Unit>) -> Unit,
        ) {
            behavior.postVerifyAge(birthDate) { it: BehaviorResult<Unit> -> return@postVerifyAge sendResponse(it, response) }
        }
    }
}
