/*
 * Runs the block session lifecycle on top of the values kept in BlockDataStore: credentials,
 * metadata and the user profile. checkSession is the main path. It checks the config and the
 * profile, logs out when the profile is invalid, and reuses an existing login or calls the login
 * interactor. After a login it stores the returned SDK user id and access token, then runs the
 * remote sync before reporting success. The callback clear methods, logout and
 * sessionClear(callback), clear the store asynchronously and then clear product sessions, while
 * the plain sessionClear clears products and the store without waiting. A change to the stored
 * profile forces a logout before the new values are saved.
 */
package com.zenrovel.cashblock.business.data.usecase.block.session

import android.content.Context
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.service.app.AppInteractor
import com.zenrovel.cashblock.business.data.interact.service.user.UserInteractor
import com.zenrovel.cashblock.business.data.store.block.BlockDataStore
import com.zenrovel.cashblock.business.data.usecase.block.R
import com.zenrovel.cashblock.business.data.usecase.block.Settings
import com.zenrovel.cashblock.business.data.usecase.block.remote.RemoteBlockSyncUseCase
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.connect.product.ProductConnector
import com.zenrovel.cashblock.domain.connect.product.ProductConnectorType
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import com.zenrovel.cashblock.domain.model.user.entity.UserProfile
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class SessionUseCase private constructor(
    val context: Context
) {

    /**
     * The constructor is private, so instances come only from this holder, which receives the
     * constructor reference.
     */
    companion object : SingletonContextHolder<SessionUseCase>(::SessionUseCase)

    val sourceName = "SessionUseCase"

    private val sessionStart = "block:session:start"
    private val sessionEnd = "block:session:end"
    /**
     * Lazy, so the store is looked up on first use rather than when the object is built.
     */
    private val config by lazy { BlockDataStore.instance(context) }

    /**
     * Each property reads the store on every access, so values written later through config.update
     * reach the interactors and the sync use case without rebuilding this object.
     */
    val blockConfig: IBlockConfig = object : IBlockConfig {

        override val blockAppId: String
            get() = config.blockAppId

        override val blockAppSecret: String
            get() = config.blockAppSecret

        override val blockAccessToken: String
            get() = config.blockAccessToken

        override val blockSdkUserId: String
            get() = config.blockSdkUserId

        override val blockMetaData: String
            get() = config.blockMetaData

        // Goes through logout, so the publisher product session is cleared too; the log line runs
        // only after the asynchronous store clear finishes.
        override fun clearBlockSession() {
            logout {
                Settings.pixel.info(tag = sourceName) {
                    "BlockConfig::clearBlockSession"
                }
            }
        }
    }

    /**
     * Rebuilt from the stored fields on every read, so it always shows the latest update;
     * checkSession reads it several times.
     */
    val profile: UserProfile
        get() = UserProfile(
            userId = config.blockUserId,
            gender = config.blockUserGender,
            birthYear = config.blockUserBirthYear,
            ageVerifiedType = config.blockUserAgeVerifiedType
        )

    /**
     * Sends the event through the app interactor with the current config, then logs the event
     * name.
     */
    private fun postSession(sessionName: String) {
        AppInteractor.App(context, blockConfig).postEventLog(sessionName)
        Settings.pixel.info(tag = sourceName) { sessionName }
    }

    /**
     * The checks run in this order: config, then profile, then existing login. An invalid profile
     * triggers a logout before the failure is reported, so the old SDK user id and token are not
     * reused.
     */
    fun checkSession(listener: IBlockLoginAction) {
        if (blockConfig.isValid().not()) {
            listener.onFailure(context.getString(R.string.acb_block_session_message_error))
            return
        }
        if (profile.isValid.not()) {
            Settings.pixel.error(tag = sourceName) {
                "login { profile: ${profile} }"
            }
            logout {
                listener.onFailure(context.getString(R.string.acb_block_session_message_profile_not_set))
            }
            return
        }
        // When already logged in, the network login is skipped and only the sync runs; onSuccess
        // fires inside the sync callback.
        if (isLogin()) {
            RemoteBlockSyncUseCase.instance(context).synchronization(blockConfig) {
                listener.onSuccess()
            }
            return
        }

        UserInteractor.Login(context, blockConfig).putLogin(profile) { result ->
            when (result) {
                is InteractDataResult.Success -> {
                    Settings.pixel.info(tag = sourceName) {
                        "postLogin::Success { result: ${result.contract} }"
                    }
                    // The id and token are saved before syncing because isLogin needs both to be
                    // non-empty, so the next checkSession takes the sync-only path.
                    config.update(
                        blockSdkUserId = result.contract.sdkUserID,
                        blockAccessToken = result.contract.blockAccessToken,
                        blockUserAgeVerifiedType = result.contract.ageVerifiedType// 결과로 받은 연령 인증 정보를 저장한다.
                    )
                    RemoteBlockSyncUseCase.instance(context).synchronization(blockConfig) {
                        listener.onSuccess()
                    }
                }
                is InteractDataResult.Failure -> {
                    Settings.pixel.error(tag = sourceName) {
                        "postLogin::Failure { result: ${result} }"
                    }
                    // Nothing is written to the store on failure, so any earlier credentials stay
                    // as they were.
                    listener.onFailure(result.message)
                }
            }
        }
    }

    /**
     * Returns quietly when the config is invalid or the user is not logged in, and any exception
     * is caught and logged, never rethrown.
     */
    fun endSession() {
        try {
            if (blockConfig.isValid().not()) {
                return
            }
            if (isLogin().not()) {
                return
            }
            postSession(sessionEnd)
        } catch (e: Throwable) {
            Settings.pixel.error(e, tag = sourceName) {
                "sessionEnd::exception"
            }
        }
    }

    /**
     * True only when the profile is valid and both the SDK user id and the access token are
     * non-empty; for example, a valid profile with an empty token gives false, so checkSession
     * performs a login.
     */
    fun isLogin(): Boolean = (profile.isValid && (config.blockSdkUserId.isNotEmpty() && config.blockAccessToken.isNotEmpty()))

    /**
     * The callback runs once the store clear completes; it does not wait for the publisher clear
     * result.
     */
    fun logout(callback: () -> Unit) {
        config.sessionClearAsync {
            Settings.pixel.info(tag = sourceName) {
                "logout::sessionClearAsync"
            }
            //PUBLISHER
            ProductConnector.clearProduct(context, ProductConnectorType.PUBLISHER) { completed ->
                Settings.pixel.info(tag = sourceName) {
                    "publisher::clearSession { completed: ${completed} }"
                }
            }

            callback.invoke()
        }
    }

    /**
     * The product clears are started without waiting for their results, and the store is cleared
     * synchronously right after.
     */
    fun sessionClear() {
        Settings.pixel.info(tag = sourceName) {
            "sessionClear"
        }
        //ROULETTE
        ProductConnector.clearProduct(context, ProductConnectorType.ROULETTE) { completed ->
            Settings.pixel.info(tag = sourceName) {
                "ROULETTE::clearSession { completed: ${completed} }"
            }
        }

        //OFFERWALL
        ProductConnector.clearProduct(context, ProductConnectorType.OFFERWALL) { completed ->
            Settings.pixel.info(tag = sourceName) {
                "OFFERWALL::clearSession { completed: ${completed} }"
            }
        }

        config.sessionClear()
    }

    fun startSession() {
        try {
            if (blockConfig.isValid().not()) {
                return
            }
            if (isLogin().not()) {
                return
            }
            postSession(sessionStart)
        } catch (e: Throwable) {
            Settings.pixel.error(e, tag = sourceName) {
                "sessionStart::exception"
            }
        }
    }

    fun updateAgeVerified(ageVerifiedType: AgeVerifiedType) {
        config.update(blockUserAgeVerifiedType = ageVerifiedType)
    }

    fun updateBlock(blockAppId: String, blockAppSecret: String) {
        config.update(blockAppId = blockAppId, blockAppSecret = blockAppSecret)
    }

    fun updateMetaData(metaData: String) {
        config.update(blockMetaData = metaData)
    }

    fun updateProfile(profile: UserProfile) {
        // A logout happens only when user id, gender or birth year differ; the age verification
        // type is not compared, and an identical profile does nothing.
        if (profile.userId != config.blockUserId || profile.gender != config.blockUserGender || profile.birthYear != config.blockUserBirthYear) {
            logout {
                // The new values are written inside the logout callback, that is, after the store
                // clear has finished.
                config.update(
                    blockUserId = profile.userId,
                    blockUserGender = profile.gender,
                    blockUserBirthYear = profile.birthYear
                )
            }
        }
    }

    /**
     * The clears are chained: the offerwall clear starts only after the roulette clear reports
     * back, and the callback fires only after the offerwall clear completes.
     */
    fun sessionClear(callback: () -> Unit) {
        config.sessionClearAsync {
            Settings.pixel.info(tag = sourceName) {
                "sessionClear"
            }
            //ROULETTE
            ProductConnector.clearProduct(context, ProductConnectorType.ROULETTE) { completed ->
                Settings.pixel.info(tag = sourceName) {
                    "ROULETTE::clearSession { completed: ${completed} }"
                }

                //OFFERWALL
                ProductConnector.clearProduct(context, ProductConnectorType.OFFERWALL) { completed ->
                    Settings.pixel.info(tag = sourceName) {
                        "OFFERWALL::clearSession { completed: ${completed} }"
                    }
                    callback.invoke()
                }
            }
        }
    }
}
