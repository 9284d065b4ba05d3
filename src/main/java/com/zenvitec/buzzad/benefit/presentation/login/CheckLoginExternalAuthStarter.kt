/*
 * Opens the external login view for one unit id and waits for the reactive result that the view
 * hands back. That result is observed on the main thread. The listener fires through a 500 ms
 * main-thread timer, but only if the context is still alive, the core auth manager has a session
 * and the view manager reports the user as logged in. The login subscription is disposed after its
 * first callback. The timer's Disposable is exposed as a public var so a holder can cancel the
 * pending notification.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class CheckLoginExternalAuthStarter(
    private val contextRef: WeakReference<Context>?,
    private val unitId: String,
    private val onLoggedInListener: OnLoggedInListener,
    var continueWithDelayTimer: Disposable? = null
): CheckLoginAction {

    /**
     * Kept in a field so the subscriber's own callback can dispose it.
     */
    private var loginSubscription: Disposable? = null

    override fun execute() {
        BuzzLog.d(TAG, "CheckLoginExternalAuthStarter is executed")
        launchLoginFlow()
    }

    private fun launchLoginFlow(){
        // Without a live context the login view is not opened, and the listener is never called.
        val context = contextRef?.get() ?: return
        val externalAuthViewManager = ExternalAuthViewManager(context, unitId)
        externalAuthViewManager.launchLoginView {
            loginSubscription = it.observeOn(AndroidSchedulers.mainThread())
                .subscribe { _, _ ->
                    if (contextRef?.get() != null && BuzzAdBenefitBase.getInstance().core.authManager.hasSession()) {
                        if (externalAuthViewManager.isLoggedIn()) {
                            startDelayTimer()
                        }
                    }
                    loginSubscription?.dispose()
                }
        }
    }

    private fun startDelayTimer() {
        // On timer error, the error is logged and onLoggedIn is not called.
        continueWithDelayTimer =
            Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                    { onLoggedInListener.onLoggedIn() },
                    { BuzzLog.e(TAG, it) }
                )
    }

    companion object {
        private const val TAG = "CheckLoginAction"
    }

}
