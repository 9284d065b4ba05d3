/*
 * Turns a reward postback into an RxJava Completable. An empty URL fails right away. Otherwise,
 * subscribing sends one request through the video event dispatcher, with the session id as its
 * only parameter, and the dispatcher's listener callbacks complete or fail the Completable.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.usecase

import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import retrofit2.Response

class RequestRewardPostbackUseCase(
    private val videoEventDispatcher: VideoEventDispatcher,
) {

    fun requestRewardPostback(
        postbackUrl: String,
        sessionId: String,
    ): Completable {
        // The check runs when the method is called, not on subscription, so an empty URL returns a
        // ready-made error and nothing is sent.
        if (TextUtils.isEmpty(postbackUrl)) {
            return Completable.error(IllegalStateException("Postback url is empty"))
        }
        // Completable.create delays the send until subscription, and each new subscription sends
        // its own postback.
        return Completable.create { emitter ->
            postRewardPostback(postbackUrl, sessionId, emitter)
        }
    }

    private fun postRewardPostback(
        postbackUrl: String,
        sessionId: String,
        emitter: CompletableEmitter,
    ) {
        videoEventDispatcher.sendPostback(
            VideoPostbackRequest(postbackUrl, buildPostbackParams(sessionId)),
            object : VideoPostbackRequest.Listener {
                override fun onSuccess(response: Response<Void>) {
                    emitter.onComplete()
                }

                override fun onFailure(error: RewardError) {
                    // tryOnError drops the error if the subscriber has already disposed, so it
                    // does not reach RxJava's global error handler.
                    emitter.tryOnError(error)
                }
            },
        )
    }

    private fun buildPostbackParams(
        sessionId: String,
    ): Map<String, String> {
        return HashMap<String, String>()
            .apply {
                // The map always has exactly one entry; for example, a sessionId of "abc" gives
                // {session_id=abc}.
                put("session_id", sessionId)
            }
    }
}
