/*
 * Turns the host's user profile into a session token. execute first disposes any earlier request,
 * then either uses the profile's own session key or posts the app id, user id, ad id as ifa and
 * device id to the auth server's sessions endpoint. onSession writes the key into the shared
 * AuthManager as the auth token, together with a copy of the profile that carries it, and then
 * publishes the events over RxBus. A failed request clears the token and only logs the error.
 */
package com.zenvitec.buzzad.benefit.core.auth

import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.createServiceApi
import com.zenvitec.buzzad.benefit.event.SessionChangedEvent
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Gets the session of the user that the host set: a profile carrying its session key has one,
 * else the SDK's auth server is asked for it. The session key becomes the auth token, and the
 * session events are posted.
 */
class CreateSessionUseCase(private val appId: String, private val authManager: AuthManager) {
    interface SessionServiceApi {
        @FormUrlEncoded
        @POST("sessions")
        fun createSession(@FieldMap params: Map<String, String>): Single<Session>
    }

    class Session(@SerializedName("session_key") val sessionKey: String)

    private var request: Disposable? = null

    fun execute(profile: UserProfile) {
        // Disposing first keeps a slower, earlier request from later overwriting the session of a
        // newer profile; this also happens before the early return below.
        request?.dispose()
        profile.sessionKey?.let { return onSession(profile, it) }
        val params = mapOf(
            "app_id" to appId,
            "user_id" to profile.userId,
            "ifa" to profile.adId,
            "device_id" to profile.userDeviceId.toString(),
        )
        request = createServiceApi<SessionServiceApi>(ServerDomain.AUTH).createSession(params)
            .subscribe(
                { onSession(profile, it.sessionKey) },
                {
                    authManager.authToken = null
                    BuzzLog.e(TAG, "Failure to create a session", it)
                },
            )
    }

    private fun onSession(profile: UserProfile, sessionKey: String) {
        val replaced = authManager.authToken
        authManager.authToken = sessionKey
        authManager.userProfile = UserProfile.Builder(profile).sessionKey(sessionKey).build()
        // Only a different key replacing an existing one counts as a change, so a first session or
        // the same key publishes SessionReadyEvent alone.
        if (replaced != null && replaced != sessionKey) RxBus.publish(SessionChangedEvent())
        RxBus.publish(SessionReadyEvent())
    }

    private companion object {
        const val TAG = "CreateSessionUseCase"
    }
}
